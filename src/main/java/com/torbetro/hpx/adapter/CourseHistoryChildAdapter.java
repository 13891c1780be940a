/*
 * Shows watched course videos as RecyclerView rows, each with a title, a subtitle, a progress bar
 * and a text label showing how far the video was watched. setData swaps the list and refreshes
 * every row. onBindViewHolder turns the recorded and total values into a rounded percent through
 * two parallel helpers, one for the label and one for the bar. Tapping a row hands its entity to
 * the listener set through setListener.
 */
package com.torbetro.hpx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.CourseHistoryListEntity;

import java.util.List;

public class CourseHistoryChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<CourseHistoryListEntity.CourseHistoryEntity> data;
    private CourseHistoryItemClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_course_history_child);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CourseHistoryListEntity.CourseHistoryEntity entity = data.get(position);
        holder.setText(R.id.name, entity.getLivename());
        holder.setText(R.id.second_title, entity.getVideo_name());
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        TextView textView = holder.getView(R.id.tvThreePro);

        progressBar.setProgress(entity.getVideo_recoed());
        // Both values must be positive. Otherwise the row reads 未观看 (not watched) with an empty
        // bar, and the helpers never divide by a zero total.
        if (entity.getVideo_total() > 0 && entity.getVideo_recoed() > 0) {
            String lookState = getLookState(entity.getVideo_total(),entity.getVideo_recoed());
            if ("已观看".equals(lookState)){
                progressBar.setProgress(100);
            }
            // getLookStateInt uses the same thresholds as the label, so the bar and the text
            // agree; a fully watched row also gets 100 here.
            progressBar.setProgress(getLookStateInt(entity.getVideo_total(),entity.getVideo_recoed()));
            textView.setText(lookState);
        }else {
            textView.setText("未观看");
            progressBar.setProgress(0);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCourseHistoryItemClick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<CourseHistoryListEntity.CourseHistoryEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Works in tenths of a percent, truncated, then rounds half up to a whole percent. For 57 of
     * 200, the value is 285; its last digit 5 rounds up, giving 观看至29%. Below 10 (under 1%) still
     * shows 1%, and 995 or more shows 已观看.
     */
    private String getLookState(int totalTime, int playTime) {
        int playFloat = (int) (playTime * 1.0 / totalTime * 1000);
        if (playFloat < 10) {
            return "观看至1%";
        } else if (playFloat >= 995) {
            return "已观看";
        } else {
            if (playFloat % 10 >= 5) {
                return "观看至" + ((playFloat / 10) + 1) + "%";
            } else {
                return "观看至" + (playFloat / 10) + "%";
            }
        }
    }

    /**
     * Same thresholds and rounding as getLookState, but returns the number: 57 of 200 gives 29, 1
     * of 200 gives 1, and 199 of 200 (995) gives 100.
     */
    private int getLookStateInt(int totalTime, int playTime) {
        int playFloat = (int) (playTime * 1.0 / totalTime * 1000);
        if (playFloat < 10) {
            return 1;
        } else if (playFloat >= 995) {
            return 100;
        } else {
            if (playFloat % 10 >= 5) {
                return (playFloat / 10) + 1;
            } else {
                return playFloat / 10;
            }
        }
    }

    public void setListener(CourseHistoryItemClickListener listener) {
        this.listener = listener;
    }

    public interface CourseHistoryItemClickListener {
        void onCourseHistoryItemClick(CourseHistoryListEntity.CourseHistoryEntity entity);
    }
}
