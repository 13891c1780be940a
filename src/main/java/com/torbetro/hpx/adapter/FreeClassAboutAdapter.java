/*
 * Lists related free courses in a RecyclerView: each TeacherGoodLessonBean becomes one row with
 * thumbnail, title, price and learner count, and a tap on the row hands that bean to an optional
 * CallClickBack. updataAll swaps in a new list and redraws every row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FreeClassAboutAdapter extends RecyclerView.Adapter<FreeClassAboutAdapter.ViewHodler> {

    private LayoutInflater mInflater;
    private List<TeacherGoodLessonBean> mDatas;
    private Context mContext;
    private CallClickBack mCallClickBack;
    public FreeClassAboutAdapter(List<TeacherGoodLessonBean> datas, Context context) {
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Keeps the given list by reference, so later changes to it show only after another notify
     * call.
     */
    public void updataAll(List<TeacherGoodLessonBean> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setmCallClickBack(CallClickBack callClickBack) {
        this.mCallClickBack = callClickBack;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_free_class_about_item, parent, false);
        ViewHodler hodler = new ViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        final TeacherGoodLessonBean bean = mDatas.get(position);
        String thumbPicUrl = bean.thumb;
        // A null or empty thumb skips ImageLoader, leaving imgIcon as it was.
        if(!TextUtils.isEmpty(thumbPicUrl))
            ImageLoader.getInstance().displayImage(thumbPicUrl, holder.imgIcon);
        holder.tvTitle.setText(bean.d_title);
        // Price and count are built as strings, e.g. d_price "99" shows "¥ 99" and bk_count 12
        // shows "12人在学习".
        holder.tvPrice.setText("¥ " + bean.d_price);
        holder.tvStudyNum.setText(bean.bk_count+"人在学习");
        holder.rlCourseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallClickBack is read at tap time, so a callback set after binding still
                // receives taps; bean is captured per bind.
                if(mCallClickBack != null){
                    mCallClickBack.callClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvStudyNum;
        private ImageView imgIcon;
        private RelativeLayout rlCourseItem;

        /**
         * Looks up each child view once per inflated row so binding reuses the cached references.
         */
        public ViewHodler(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvStudyNum = (TextView) view.findViewById(R.id.tvStudyNum);
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            rlCourseItem = (RelativeLayout) view.findViewById(R.id.rlCourseItem);
        }
    }

    public interface CallClickBack{
        public void callClick(TeacherGoodLessonBean bean);
    }
}
