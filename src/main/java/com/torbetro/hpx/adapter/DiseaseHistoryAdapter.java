/*
 * Edits a list of disease entries in place. Each row shows a name, a yes/no radio pair backed by
 * is_have (1 yes, 0 no) and a time text. Clicking yes or no writes straight into the entity, and
 * choosing no also clears its time. The time text opens a year–month picker only when the answer
 * is yes. The picked value is written to the same entity as yyyy.MM and all rows are redrawn, so
 * the list passed to setData is itself the edited data.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.IUtils.DateFormatUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.DiseaseEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiseaseHistoryAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<DiseaseEntity> list;
    /**
     * Holds the most recently built picker, so the custom buttons wired inside the builder can
     * reach it after build has returned.
     */
    private TimePickerView pvCustomLunar;
    private Context context;

    public DiseaseHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_disease_history);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DiseaseEntity entity = list.get(position);
        holder.setText(R.id.name, entity.getName());
        final RadioButton yes = (RadioButton) holder.getView(R.id.yes);
        final RadioButton no = (RadioButton) holder.getView(R.id.no);
        RadioGroup radioGroup = (RadioGroup) holder.getView(R.id.radioGroup);
        //0.无，1.有
        if (entity.getIs_have() == 1){
            yes.setChecked(true);
        }else if (entity.getIs_have() == 0){
            no.setChecked(true);
        }else {
            yes.setChecked(false);
            no.setChecked(false);
        }
        holder.setText(R.id.time, entity.getTime());
        holder.setOnClickListener(R.id.time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only for a yes answer; with no or an unset answer, tapping the
                // time does nothing.
                if (entity.getIs_have() == 1){
                    initLunarPicker(entity);
                }
            }
        });
        // Only is_have is written here; nothing is redrawn, so the time text stays as it was until
        // the next bind.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yes.isChecked()) {
                    entity.setIs_have(1);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no resets the time to an empty string and redraws every row, so the
                // time field empties at once.
                if (no.isChecked()) {
                    entity.setIs_have(0);
                    entity.setTime("");
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<DiseaseEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Builds a new picker on each call. The type flags enable only the year and month columns. The
     * range runs from January 1900 to the last day of the current month, and the picker opens on
     * today.
     */
    private void initLunarPicker(final DiseaseEntity entity) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Only year, month and day are set, so the start date keeps the current time of day.
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // The range ends on the last day of the current month.
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date goes onto the entity captured when the time text was tapped, so
                // only that row's entry changes.
                entity.setTime(DateFormatUtils.formateTime(date.getTime(), "yyyy.MM"));
                notifyDataSetChanged();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData is what fires onTimeSelect with the wheel's current
                                // value; cancel only dismisses, leaving the entity untouched.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();

        pvCustomLunar.show();
    }
}
