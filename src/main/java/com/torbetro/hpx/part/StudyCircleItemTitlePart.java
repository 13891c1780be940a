/*
 * Binds one study-circle post bean onto an inflated list-item view: the viewer count, author name
 * and major, content, publish time, address, reward badge, accepted-answer block, avatar and
 * picture grid. getView must run before setData and setOnCommentClickListener, because both work
 * on myView and tv_praise, which getView creates. Tapping the avatar or a grid picture goes
 * through imageBrower, which starts ImagePagerActivity with a URL list and a start index. The
 * BitmapUtils built in the constructor, with placeholder images, loads the remote avatar.
 */
package com.torbetro.hpx.part;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.picture_viewer.ImagePagerActivity;
import com.torbetro.hpx.adapter.StudyCircleGridAdapter;
import com.torbetro.hpx.base.BasePart;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.UserDefaultAvatars;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.view.ExpandableTextView;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 学友圈  / 朋友圈布局：无选择题部分 的title部分
 */
public class StudyCircleItemTitlePart extends BasePart<StudyCircleListItemBean> {
    private static final String TAG = "StudyCircleItem ";

    private TextView tv_praise;

    /**
     * Configured once in the constructor and reused by every setData call to load the remote
     * avatar with the same placeholders.
     */
    private final BitmapUtils bitmapUtils;

    public StudyCircleItemTitlePart(Context mContext) {
        super();
        this.mContext = mContext;
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);//加载中图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);//加载失败图片
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, so decoded avatars
        // take half the memory but lose alpha.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public View getView() {
        // Each call inflates a fresh view and replaces myView and tv_praise, so later setData and
        // listener calls act on the newest view only.
        myView = View.inflate(mContext, R.layout.friends_circle_list_item, null);
        tv_praise = myView.findViewById(R.id.tv_praise);
        return myView;
    }

    /**
     * @param mStudyCircleListItemBean 包含的属性：
     *                                 major 专业名称
     *                                 asktype 	问题类型 0采纳（0学币），1采纳（红包），2采纳（积分）
     *                                 money 	红包（问题类型为1时，才有值）
     *                                 score	积分（问题类型为2时，才有值）
     */
    @Override
    public void setData(final StudyCircleListItemBean mStudyCircleListItemBean) {

        TextView tv_browsed_count = myView.findViewById(R.id.tv_browsed_count);
        try {
            // If building or setting this text throws, the item falls back to a fixed count text
            // so the view is never left unset.
            tv_browsed_count.setText(mStudyCircleListItemBean.getLook_count() + "人浏览过");
        } catch (Exception e) {
            e.printStackTrace();
            tv_browsed_count.setText("100人浏览过");
        }
        //头像
        ImageView avatar = myView.findViewById(R.id.avatar);
        //账号
        TextView uname = myView.findViewById(R.id.uname);
        //专业
        TextView tv_job_category = myView.findViewById(R.id.tv_job_category);
        //内容
        ExpandableTextView content = myView.findViewById(R.id.content);
        //  发布时间
        TextView tv_publishe_time = myView.findViewById(R.id.tv_publish_time);

        TextView tv_address = myView.findViewById(R.id.tv_address);
        // 图片宫格
        final GridView gridView = myView.findViewById(R.id.gridView);
        // 采纳内容
        TextView tv_taked_content = myView.findViewById(R.id.tv_taked_cotent);

        TextView tv_reply = myView.findViewById(R.id.tv_reply);
        tv_reply.setText("回复(" + mStudyCircleListItemBean.getReplycounts() + ")");

        // The uid is turned into a string and compared with the current user's id; for example,
        // uid 42 and id "42" match, but "042" does not. The result only decides whether the delete
        // button shows.
        boolean isTheTopicByMyself = String.valueOf(mStudyCircleListItemBean.getUid()).equals(User.getInstance().getId());
        Log.i(TAG, "setData: isTheTopicByMyself="+isTheTopicByMyself);
        TextView tv_edit_my_pub = myView.findViewById(R.id.tv_edit_my_pub);
        TextView tv_delete_my_pub = myView.findViewById(R.id.tv_delete_my_pub);
        tv_edit_my_pub.setVisibility(View.GONE);  // 目前不支持编辑我的文章
        tv_delete_my_pub.setVisibility(isTheTopicByMyself ? View.VISIBLE : View.GONE);

        // The accepted-answer block shows only for a positive adoptid, but its text is set either
        // way, so a hidden block still holds the text.
        myView.findViewById(R.id.rl_taked_content).setVisibility(mStudyCircleListItemBean.getAdoptid() > 0 ? View.VISIBLE : View.GONE);
        tv_taked_content.setText(mStudyCircleListItemBean.getAdoptinfo());

        TextView tv_red_bag_count = myView.findViewById(R.id.tv_red_bag_count);
        // Asktype picks the badge: 0 hides it, 1 shows money and 2 shows score. Any other value
        // leaves the badge's visibility and text as they were. For example, asktype 1 with money 5
        // shows "5元红包", while money 0 hides it even though the text becomes "0元红包".
        if (mStudyCircleListItemBean.getAsktype() == 0) {
            tv_red_bag_count.setVisibility(View.GONE);
        } else if (mStudyCircleListItemBean.getAsktype() == 1) {
            tv_red_bag_count.setVisibility(mStudyCircleListItemBean.getMoney() > 0 ? View.VISIBLE : View.GONE);
            tv_red_bag_count.setText(mStudyCircleListItemBean.getMoney() + "元红包");
        } else if (mStudyCircleListItemBean.getAsktype() == 2) {
            tv_red_bag_count.setVisibility(mStudyCircleListItemBean.getScore() > 0 ? View.VISIBLE : View.GONE);
            tv_red_bag_count.setText(mStudyCircleListItemBean.getScore() + "个积分");
        }

        uname.setText(mStudyCircleListItemBean.getUname());
        // isEmpty is called directly, so a null major throws here; an empty major leaves the
        // category view with its earlier text.
        if (!mStudyCircleListItemBean.getMajor().isEmpty()) {
            tv_job_category.setText("| " + mStudyCircleListItemBean.getMajor());
        }
        Log.i(TAG, "发布的内容: " + mStudyCircleListItemBean.getTitle());
        content.getContentTextView().setText(mStudyCircleListItemBean.getTitle());
        tv_publishe_time.setText(DateUtil.friendly_time(mStudyCircleListItemBean.getCreatetime()));
        tv_address.setText(mStudyCircleListItemBean.getSend_addr());

        String url = mStudyCircleListItemBean.getAvatar();
        Log.i(TAG, "setData: avatar = https://media.example/data/upload/avatar/" + url);
        // A null or empty avatar path shows a local default avatar. Its index comes from SPUtil (0
        // if unset) and must fall inside UserDefaultAvatars.avatars, or the array lookup throws.
        if (url == null || url.isEmpty()) {
            //随机一张头像
            int position = SPUtil.getInt(mContext, "default_person_avatar_position", 0);
            avatar.setImageResource(UserDefaultAvatars.avatars[position]);
        } else {
            bitmapUtils.display(avatar, "https://media.example/data/upload/avatar/" + url);
        }
        // The listener is attached in both branches, so a tap opens the viewer even when the local
        // default image is shown. It reads the bean's avatar at click time.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets a single entry at index 0: the same URL used for display above.
                imageBrower(0, Arrays.asList("https://media.example/data/upload/avatar/"+mStudyCircleListItemBean.getAvatar()));
            }
        });

        //动态添加图像
        final List<String> picarr = mStudyCircleListItemBean.getPicarr();
        // With a null or empty list, the grid's visibility is not touched and keeps whatever the
        // layout or an earlier bind set.
        if (picarr != null && picarr.size() > 0) {
            Log.i(TAG, "setData: 图片数量" + picarr.size());
            gridView.setVisibility(View.VISIBLE);
            StudyCircleGridAdapter imgsAdapter = new StudyCircleGridAdapter(mStudyCircleListItemBean.getPicarr(), mContext);
            gridView.setAdapter(imgsAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is built from the same bean's picture list, so the tapped
                    // position maps straight into picarr; for example, the third picture opens the
                    // viewer at index 2.
                    imageBrower(position, picarr);
                }
            });
        }
    }

    /**
     * 放大浏览多张图片
     *
     * @param position 打开图片的位置
     * @param urls2    图片地址路径
     */
    private void imageBrower(int position, List<String> urls2) {
        // ImagePagerActivity has to read the "image_urls" and "image_index" extras set here.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // The cast needs the list to be Serializable at runtime, or it throws ClassCastException;
        // lists from Arrays.asList are.
        intent.putExtra("image_urls", (Serializable) urls2);
        intent.putExtra("image_index", position);
        // No new-task flag is added, so mContext needs to be an Activity context for this start to
        // work.
        mContext.startActivity(intent);
    }

    public void setOnCommentClickListener(View.OnClickListener onCommentClickListener) {
        // tv_praise is set only by getView, so calling this first would fail on a null view.
        tv_praise.setOnClickListener(onCommentClickListener);
    }


}
