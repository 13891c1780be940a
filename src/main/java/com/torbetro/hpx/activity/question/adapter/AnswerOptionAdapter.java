/*
 * Renders the answer options of one question and records the user's picks in that question's
 * QuestionEntity. setData supplies the option strings and the entity. Each row shows a label from
 * Constants.OPTION_NUMBER and the option's HTML, and handlerOptions styles the row from
 * user_select or, after setViewAnswer(true), from true_answer. A click adds or removes the row
 * position in user_select, tells the listener whether it was a pick or an unpick, and rebinds. The
 * entity and listener are read directly on bind and click, so setData and setListener must come
 * first.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.ImageGetterUtil;

import java.util.List;

public class AnswerOptionAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<String> data;
    /**
     * Switched through setViewAnswer; when true, rows show right and wrong marks and are disabled.
     */
    private boolean viewAnswer = false;//是否查看答案
    private QuestionEntity questionEntity;
    private RecyclerViewClickListener<Boolean> listener;
    private boolean select=false;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_answer_options);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label at the same index is put before the option text, the result goes through
        // AppUtils.unicodeToCn, and it is parsed as HTML with an ImageGetterUtil for this TextView
        // so image tags resolve into it.
        String option = data.get(position);
        ((TextView) holder.getView(R.id.option)).setText(Html.fromHtml(AppUtils.unicodeToCn(Constants.OPTION_NUMBER[position] + ". " + option), new ImageGetterUtil(holder.getContext(), ((TextView) holder.getView(R.id.option))), null));
        handlerOptions(holder, position);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks are stored as position strings, so position 2 is kept as "2"; indexOf on
                // that string decides between picking and unpicking.
                if (questionEntity.getUser_select().indexOf("" + position) == -1) {
                    listener.onItemOnclick(true);
                    // With select_type 0 the earlier picks are dropped first. Other types let
                    // picks build up, e.g. tapping 0 then 2 leaves ["0", "2"].
                    if (questionEntity.getSelect_type() == 0) {//单选清空之前数据
                        questionEntity.getUser_select().clear();
                    }
                    questionEntity.getUser_select().add("" + position);
                } else {
                    // remove gets the int index found by indexOf, so the remove(int) overload
                    // deletes by position, not by value.
                    questionEntity.getUser_select().remove(questionEntity.getUser_select().indexOf("" + position));
                    listener.onItemOnclick(false);
                }
                // The row is restyled at once. notifyDataSetChanged then rebinds every row, so
                // clearing a single-choice pick also removes the old row's mark.
                handlerOptions(holder, position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets icon and colour first because holders are reused, then applies one state. In answer
     * mode, a correct position turns green with the right icon, a wrong user pick turns red with
     * the error icon, and the row is disabled. Otherwise a picked row turns green with the
     * selected icon and stays enabled.
     */
    private void handlerOptions(ViewHolder holder, int position) {
        ((ImageView) holder.getView(R.id.status)).setImageResource(R.mipmap.icon_answer_normal);
        ((TextView) holder.getView(R.id.option)).setTextColor(0xff333333);
        if (viewAnswer) {//查看正确答案
            if (questionEntity.getTrue_answer().indexOf("" + position) != -1) {
                ((ImageView) holder.getView(R.id.status)).setImageResource(R.mipmap.icon_answer_right);
                ((TextView) holder.getView(R.id.option)).setTextColor(0xff43c04f);
            } else {
                if (questionEntity.getUser_select().indexOf("" + position) != -1) {//错误选项
                    ((ImageView) holder.getView(R.id.status)).setImageResource(R.mipmap.icon_answer_error);
                    ((TextView) holder.getView(R.id.option)).setTextColor(0xfff56a6a);
                }
            }
            // A disabled row view does not fire its click listener, so picks cannot change while
            // answers are shown.
            holder.getConvertView().setEnabled(false);
        } else {
            if (questionEntity.getUser_select().indexOf("" + position) != -1) {//已选
                ((ImageView) holder.getView(R.id.status)).setImageResource(R.mipmap.icon_answer_selected);
                ((TextView) holder.getView(R.id.option)).setTextColor(0xff43c04f);
            }
            holder.getConvertView().setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // Rows are capped at the label count so OPTION_NUMBER[position] stays in range; e.g. 6
        // options with 4 labels gives 4 rows.
        return data == null ? 0 : Math.min(data.size(), Constants.OPTION_NUMBER.length);
    }

    public void setData(List<String> data, QuestionEntity questionEntity) {
        this.data = data;
        this.questionEntity = questionEntity;
        notifyDataSetChanged();

    }


    public void setListener(RecyclerViewClickListener<Boolean> listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so all of them switch between picking mode and answer mode together.
     */
    public void setViewAnswer(boolean viewAnswer) {
        this.viewAnswer = viewAnswer;
        notifyDataSetChanged();
    }



}
