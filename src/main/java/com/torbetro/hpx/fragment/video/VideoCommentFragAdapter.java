/*
 * Binds comment items into adapter_video_comment_frag rows. Each row gets a nickname with a fixed
 * fallback label, a reformatted timestamp, the comment text and a round avatar loaded through
 * xUtils BitmapUtils. One BitmapUtils is built per adapter and shared by all rows.
 */
package com.torbetro.hpx.fragment.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.VideoCommentItemBean;
import com.torbetro.hpx.view.CircleImageView;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.lidroid.xutils.BitmapUtils;

public class VideoCommentFragAdapter extends BaseEasyRecyclerViewAdapter<VideoCommentItemBean> {
    
    public VideoCommentFragAdapter(Context context) {
        super(context);
        // The default circle image serves as both the loading and the failure placeholder. RGB_565
        // decodes avatars at 2 bytes per pixel instead of the 4 used by ARGB_8888.
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_circle_src);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_circle_src);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void bindData(VideoCommentItemBean videoCommentItemBean, int i, EasyRecyclerViewHolder easyRecyclerViewHolder) {
        View divider = easyRecyclerViewHolder.findViewById(R.id.divider_view);
        // Only the last row hides its divider. With 5 items, position 4 has none and positions 0
        // to 3 show it.
        divider.setVisibility(i == getDataSize()-1 ? View.GONE :View.VISIBLE);
        
        TextView tv_name = (TextView) easyRecyclerViewHolder.findViewById(R.id.tv_name);
        
        if (!TextUtils.isEmpty(videoCommentItemBean.getUser_nicename())) {
            tv_name.setText(videoCommentItemBean.getUser_nicename());
        } else {
            tv_name.setText("示例学员");
        }
        
        TextView tv_comment_time = (TextView) easyRecyclerViewHolder.findViewById(R.id.tv_comment_time);
        String createtime = videoCommentItemBean.getCreatetime();
        // A value longer than 11 characters is split after its tenth character and rejoined with a
        // space. For example, 16 characters become the first 10, a space, then the remaining 6.
        // Null, empty or shorter values are shown unchanged.
        if (!TextUtils.isEmpty(createtime)&&createtime.length()>11){
            String data = createtime.substring(0, 10);
            String time = createtime.substring(10, createtime.length());
            tv_comment_time.setText(data+" "+time);
        }else {
            tv_comment_time.setText(createtime);
        }
        
        TextView tv_content = (TextView) easyRecyclerViewHolder.findViewById(R.id.tv_content);
        tv_content.setText(videoCommentItemBean.getContent());

        CircleImageView iv_avatar = (CircleImageView) easyRecyclerViewHolder.findViewById(R.id.iv_avatar);
        // An empty icon URL sets the default image explicitly, which replaces any avatar left in a
        // recycled holder.
        if (!TextUtils.isEmpty(videoCommentItemBean.getUser_icon())) {
            bitmapUtils.display(iv_avatar, videoCommentItemBean.getUser_icon());
        } else {
            iv_avatar.setImageResource(R.drawable.default_circle_src);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_video_comment_frag;
    }
    
    private BitmapUtils bitmapUtils;

}
