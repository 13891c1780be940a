/*
 * Adapter for a list of recommended courses. It always reports five rows and binds no data, so
 * each row shows the item_recommand_course layout exactly as inflated. A tap on any row calls
 * Callback.onClickCourse, without a position, when a callback is set.
 */
package com.torbetro.hpx.tab1_home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

public class RecommandCourseAdapter extends RecyclerView.Adapter<RecommandCourseAdapter.ViewHolder>{

    private Activity mActivity;
    private LayoutInflater mInflater;
    private Callback mCallback;
    public RecommandCourseAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View view = mInflater.inflate(R.layout.item_recommand_course, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Fixed count that is not tied to any data source.
        return 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mCourseTitleTv;
        private TextView mCourseDescTv;
        private TextView mLearnerCountTv;
        public ViewHolder(View rootView) {
            super(rootView);
            mCourseTitleTv = (TextView) rootView.findViewById(R.id.tv_course_title);
            mCourseDescTv = (TextView) rootView.findViewById(R.id.tv_course_desc);
            mLearnerCountTv = (TextView) rootView.findViewById(R.id.tv_learner_count);
            // The callback receives no row index, so the receiver cannot tell which course was
            // tapped.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallback != null){
                        mCallback.onClickCourse();
                    }
                }
            });
        }
    }

    /**
     * Package-private, so only classes in this package can implement it for setCallback.
     */
    interface Callback{
        void onClickCourse();
    }
}
