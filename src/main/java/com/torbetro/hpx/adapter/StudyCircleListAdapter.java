/*
 * Binds study-circle feed entries to list rows. Each bound row shows the poster's name, major,
 * text, time, address and avatar, an adopted-answer block, a red-envelope amount and a picture
 * grid, with images loaded through one shared BitmapUtils. Tapping the avatar or a grid picture
 * opens a pager activity over the image URLs, starting at the tapped index. The comment click
 * listener is kept in a field and attached to each praise view while rows are bound, so setting it
 * before binding reaches every later row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.picture_viewer.ImagePagerActivity;
import com.torbetro.hpx.base.BaseListAdapter;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.view.ExpandableTextView;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class StudyCircleListAdapter extends BaseListAdapter<StudyCircleListItemBean> {

    private static final String TAG = "StudyCircleListAdapter";

    /**
     * Holds the praise view of the row bound last. Each setData call overwrites it, so
     * setOnCommentClickListener can reach only that one view directly.
     */
    private TextView tv_praise;
    /**
     * This listener is given to every row's praise view in setData. It is null until
     * setOnCommentClickListener is called, so rows bound earlier get no comment handler.
     */
    private View.OnClickListener onCommentClickListener;
    /**
     * One image loader serves all rows and is configured only once, in the constructor.
     */
    private final BitmapUtils bitmapUtils;

    public StudyCircleListAdapter(Context mContext) {
        super(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        // Both the loading state and a failed load show the default news picture. RGB_565 uses two
        // bytes per pixel, half of ARGB_8888, which lowers memory use for feed images but drops
        // alpha.
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.adapter_study_circle_list;
    }


    @Override
    protected void bindData(ViewDataBinding binding, StudyCircleListItemBean item) {

        // Applies any pending binding updates now, so they do not later overwrite what setData
        // writes into the same row.
        binding.executePendingBindings();

        // All row widgets are looked up under the fl_wrapper group, so the layout must provide
        // that container.
        ViewGroup fl_wrapper = (ViewGroup) (binding.getRoot()).findViewById(R.id.fl_wrapper);
        setData(fl_wrapper,item);
    }

    /**
     * Fills one row from the item. Views are found by id on every call rather than cached, so any
     * view holding these ids can be passed in.
     */
    public void setData(final View myView, final StudyCircleListItemBean mStudyCircleListItemBean) {

        ImageView avator = (ImageView) myView.findViewById(R.id.avatar);
        tv_praise = (TextView) myView.findViewById(R.id.tv_praise);
        tv_praise.setOnClickListener(onCommentClickListener);
        TextView uname = (TextView) myView.findViewById(R.id.uname);
        TextView major = (TextView) myView.findViewById(R.id.tv_job_category);
        ExpandableTextView content = (ExpandableTextView) myView.findViewById(R.id.content);
        TextView tv_time = (TextView) myView.findViewById(R.id.tv_publish_time);
        TextView tv_address = (TextView) myView.findViewById(R.id.tv_address);
        GridView gridView = (GridView) myView.findViewById(R.id.gridView);
        /**已采纳**/
        TextView tv_taked_cotent = (TextView) myView.findViewById(R.id.tv_taked_cotent);
        View rl_taked_content = myView.findViewById(R.id.rl_taked_content);
        // The adopted-answer block is shown only for a positive adopt id; 0 or a negative id hides
        // it. Its text is set in either case.
        rl_taked_content.setVisibility(mStudyCircleListItemBean.getAdoptid() > 0 ? View.VISIBLE : View.GONE);
        tv_taked_cotent.setText(mStudyCircleListItemBean.getAdoptinfo());
        /**红包**/
        TextView tv_red_bag_count = (TextView) myView.findViewById(R.id.tv_red_bag_count);
        // The red-envelope label shows only when the ask type is 1 and the amount is above zero,
        // so type 1 with 0.0 hides it. The text is always built from the float amount followed by
        // a currency suffix.
        tv_red_bag_count.setVisibility(mStudyCircleListItemBean.getAsktype()==1&&mStudyCircleListItemBean.getMoney()>0f ? View.VISIBLE : View.GONE);
        tv_red_bag_count.setText(mStudyCircleListItemBean.getMoney()+"元红包");

        uname.setText(mStudyCircleListItemBean.getUname());
        // The label shows the major when it is non-empty and is cleared otherwise.
        if (!mStudyCircleListItemBean.getMajor().isEmpty()){
            major.setText("| "+mStudyCircleListItemBean.getMajor());
        } else {
            major.setText("");
        }
        Log.i(TAG, "发布的内容: "+mStudyCircleListItemBean.getTitle());
        content.getContentTextView().setText(mStudyCircleListItemBean.getTitle());

        tv_time.setText(DateUtil.friendly_time(mStudyCircleListItemBean.getCreatetime()));
        tv_address.setText(mStudyCircleListItemBean.getSend_addr());
        Log.i(TAG, "setData: avatar = http://img.example/data/upload/avatar/" +mStudyCircleListItemBean.getAvatar());
        // The avatar URL is a fixed upload path plus the item's avatar value. The same string is
        // logged, loaded here and handed to the full-screen viewer below.
        bitmapUtils.display(avator,"http://img.example/data/upload/avatar/" + mStudyCircleListItemBean.getAvatar());
        avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer on a one-item list holding the avatar URL, at index 0.
                imageBrower(0,Arrays.asList("http://img.example/data/upload/avatar/"+mStudyCircleListItemBean.getAvatar()));
            }
        });
        final List<String> picarrList = mStudyCircleListItemBean.getPicarr();
        // The grid is shown only for a non-null, non-empty picture list; otherwise it is hidden.
        if (picarrList!=null && picarrList.size()>0) {
            Log.i(TAG, "setData: 图片数量"+picarrList.size());
            gridView.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind. The click listener reads the picarrList
            // captured above, so a tapped position indexes the same pictures the grid shows.
            gridView.setAdapter(new StudyCircleGridAdapter(mStudyCircleListItemBean.getPicarr(), mContext));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageBrower(position, picarrList);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the picture pager with the URL list under "image_urls" and the start index under
     * "image_index". The list is cast to Serializable, so its runtime class must implement it or
     * the cast fails.
     */
    private void imageBrower(int position, List<String> imageUrls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", (Serializable) imageUrls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    /**
     * Stores the listener so every row's praise view gets it when bound, and attaches it to the
     * most recently bound praise view.
     */
    public void setOnCommentClickListener(View.OnClickListener onClickListener) {
        onCommentClickListener = onClickListener;
        // The null check covers a call made before any row has been bound.
        if (tv_praise != null) {
            tv_praise.setOnClickListener(onClickListener);
        }
    }
}
