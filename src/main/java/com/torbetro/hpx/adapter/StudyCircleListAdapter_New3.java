/*
 * Binds a study-circle feed: a header row that lists pinned posts, and one card per post showing
 * the author, content, images, reward, accepted reply and counts. Each card bind also wires its
 * click handlers. The shared lockRippleViewEvent flag decides whether the card's ripple completion
 * opens the detail screen: taps on child controls set it, and a tap on the card root clears it.
 * Both the header list and the card open StudyCircleDetailActivity2 with the post bean as a
 * Serializable extra under head_data. Deleting goes through a confirm dialog, then
 * StudyCircleNetMaster, and removes the row only when the server result is true.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.StudyCircleDetailActivity2;
import com.torbetro.hpx.activity.picture_viewer.ImagePagerActivity;
import com.torbetro.hpx.base.BaseHeaderEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.tab5_my.UserDefaultAvatars;
import com.torbetro.hpx.util.BannerUtil;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.SimpleMsgEditor;
import com.torbetro.hpx.view.ExpandableTextView;
import com.torbetro.hpx.view.NoScrollListView;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class StudyCircleListAdapter_New3 extends BaseHeaderEasyRecyclerViewAdapter<StudyCircleListItemBean, List<StudyCircleListItemBean>>
            implements OnItemClickListener {

    private static final String TAG = "StudyCircleListAdapter_New3";
    private        ConvenientBanner                       banner;
    /**
     * These hold views from the most recently bound card; each setNormalData call overwrites them,
     * so they refer to one row at a time.
     */
    private        View.OnClickListener                   skipDetailListener;
    private        TextView                               tv_praise,tv_reply;
    private        TextView tv_edit,tv_delete;
    private final  BitmapUtils                            bitmapUtils;
    private final  StudyCircleNetMaster                   studyCircleNetMaster;
    private        String                                 imgs1 = "http://t10.baidu.com/it/u=2565424359,3856609610&fm=58";
    private        String                                 imgs2 = "http://t10.baidu.com/it/u=2565424359,3856609610&fm=58#http://t10.baidu.com/it/u=374721516,1427740298&fm=58";
    /**
     * Set true by taps on child controls (expand or fold, edit, delete, avatar, image grid) and
     * cleared only by a tap on the card root. It is checked when the ripple completes, so a child
     * tap does not also open the detail screen. There is one flag for the whole adapter, not one
     * per row.
     */
    private        boolean                                lockRippleViewEvent = false;
    private        SystemUtil                             systemUtil;

    public StudyCircleListAdapter_New3(Context context) {
        super(context);

        systemUtil = new SystemUtil(context);

        // Loading and failure use the same placeholder; RGB_565 stores two bytes per pixel instead
        // of the four of ARGB_8888, but it drops transparency.
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        lockRippleViewEvent = false;
        studyCircleNetMaster = new StudyCircleNetMaster(context);
    }

    @Override
    protected void bindNormalData(StudyCircleListItemBean item, int position, EasyRecyclerViewHolder holder) {
        // Every view that setNormalData fills is looked up under this wrapper.
        ViewGroup wrapper = holder.findViewById(R.id.fl_wrapper);
        setNormalData(wrapper,item,position);
    }

    @Override
    protected void bindHeadData(final List<StudyCircleListItemBean> headData, EasyRecyclerViewHolder holder) {
        NoScrollListView nsListView = holder.findViewById(R.id.no_scroll_lv);
        nsListView.setAdapter(new StudyCircleDingAdapter(headData, mContext));

        nsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClass(mContext, StudyCircleDetailActivity2.class);
                // The list position indexes headData directly, so the header list and its adapter
                // must keep the same order.
                intent.putExtra("head_data",(Serializable) headData.get(position));
                mContext.startActivity(intent);
            }
        });

    }

    private void initBanner() {

        banner.setOnItemClickListener(this);
        // The banner fills the screen width at a 2:1 ratio; for example, a 1080-pixel-wide screen
        // gives a 540-pixel-high banner, with the cast truncating any fraction.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width  = systemUtil.screenSize()[0];
        layoutParams.height = (int)(layoutParams.width / 2.0f);
        banner.setLayoutParams(layoutParams);

        //假数据，待请求之
        List<String> bannerimg = Arrays.asList("http://upload.taihainet.com/2016/1113/1479031011166.jpeg",
                "http://img1.imeee.cn/allimg/c161106/14N39E25632Z-3161M.jpg",
                "http://a1.att.hudong.com/40/89/300001062059131423898974850_950.jpg");
        BannerUtil.getInstance(mContext).setUpBanner(banner, bannerimg);
    }

    /**
     * Fills one card from a bean and installs its click handlers. The delete and detail handlers
     * capture position and read whatever bean sits at that index when they are tapped.
     */
    public void setNormalData(View view, final StudyCircleListItemBean mStudyCircleListItemBean, final int position){

        TextView tv_browsed_count = (TextView) view.findViewById(R.id.tv_browsed_count);
        // For example, a look count of 12 shows 12人浏览过.
        tv_browsed_count.setText(mStudyCircleListItemBean.getLook_count() + "人浏览过");
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);//头像
        tv_praise = (TextView) view.findViewById(R.id.tv_praise);
        TextView uname = (TextView) view.findViewById(R.id.uname);
        TextView tv_job_category = (TextView) view.findViewById(R.id.tv_job_category);
        ExpandableTextView tv_content = (ExpandableTextView) view.findViewById(R.id.content);
        // Expanding or folding the text counts as a child tap, so the ripple completion that
        // follows must not navigate.
        tv_content.setOnStateChangeListener(new ExpandableTextView.OnStateChangeListener() {
            @Override
            public void onExpand() {
                //锁住点击事件,防止收起或者展开的时候，点击也会响应“点击事件”
                lockRippleViewEvent = true;
            }

            @Override
            public void onFold() {
                //锁住点击事件,防止收起或者展开的时候，点击也会响应“点击事件”
                lockRippleViewEvent = true;
            }
        });
        TextView tv_publish_time = (TextView) view.findViewById(R.id.tv_publish_time);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        TextView tv_taked_content = (TextView) view.findViewById(R.id.tv_taked_cotent);

        //编辑自己的帖子
        tv_edit = (TextView)view.findViewById(R.id.tv_edit_my_pub);
        tv_edit.setText("编辑");
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockRippleViewEvent = true;
                SimpleMsgEditor.show(mContext, mStudyCircleListItemBean.getTitle(), new SimpleMsgEditor.MyCallBack() {
                    @Override
                    public void onSave(String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        //删除自己的贴子
        tv_delete = (TextView)view.findViewById(R.id.tv_delete_my_pub);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockRippleViewEvent = true;
                // The bean is read back from the adapter data at the index captured at bind time,
                // not taken from mStudyCircleListItemBean.
                final int i = position;
                final StudyCircleListItemBean item = getmData().get(i);
                final int uid = item.getUid();
                boolean isMine = false;
                if (User.hasLogin(mContext)){
                    User user = User.getInstance();
                    final String u_id = user.getU_id();
                    isMine = u_id.equals(String.valueOf(uid));
                }

                final String title = item.getTitle();

                new DialogFactory.TipDialogBuilder(mContext).message("是否删除该帖子?")
                        .negativeButton("取消",null)
                        .positiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog closes before the network call; the row disappears
                                // later, and only when delMyPub receives a true result.
                                delMyPub(item);
                            }
                        }).create();

            }
        });

        //回复
        tv_reply = (TextView)view.findViewById(R.id.tv_reply);
        // For example, 3 replies shows 回复(3).
        tv_reply.setText("回复("+mStudyCircleListItemBean.getReplycounts()+")");
        //给条目设置点击事件
        RippleViewByCZ ripple_root = (RippleViewByCZ) view.findViewById(R.id.rippleview_root);
        ripple_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不锁定事件，这样可以回调RippleView的OnComplete方法
                lockRippleViewEvent = false;
            }
        });
        ripple_root.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleViewByCZ rippleView) {
                // Returns early when a child control set the flag during this tap, so only plain
                // card taps open the detail screen.
                if (lockRippleViewEvent){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, StudyCircleDetailActivity2.class);
                intent.putExtra("head_data",(Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });

        // Ownership compares the post's numeric uid, turned into a string, with the current user's
        // id; only the owner sees the delete button.
        boolean isTheTopicByMyself = String.valueOf(mStudyCircleListItemBean.getUid())
                                            .equals(User.getInstance().getId());
        Log.i(TAG, "setData: isTheTopicByMyself=" + isTheTopicByMyself);
        tv_edit.setVisibility(View.GONE);//隐藏编辑按钮
        tv_delete.setVisibility(isTheTopicByMyself ? View.VISIBLE : View.GONE);//自己的帖子才有删除功能，别人的帖子没有这个功能
        //采纳回复
        view.findViewById(R.id.rl_taked_content).setVisibility(mStudyCircleListItemBean.getAdoptid().intValue() > 0 ? View.VISIBLE : View.GONE);

        tv_taked_content.setText(mStudyCircleListItemBean.getAdoptinfo());

        //红包，设置个数
        TextView tv_red_bag_count = (TextView) view.findViewById(R.id.tv_red_bag_count);
        // asktype 0 hides the reward label, 1 shows the money amount and 2 the score amount, each
        // only when above zero; for example, money 5 gives 5元红包. For any other asktype the label
        // keeps the visibility and text from the card's previous bind.
        if (mStudyCircleListItemBean.getAsktype() == 0) {
            //普通贴子
            tv_red_bag_count.setVisibility(View.GONE);

        } else if (mStudyCircleListItemBean.getAsktype() == 1) {
            tv_red_bag_count.setVisibility(mStudyCircleListItemBean.getMoney() > 0 ? View.VISIBLE : View.GONE);
            tv_red_bag_count.setText(mStudyCircleListItemBean.getMoney() + "元红包");

        } else if (mStudyCircleListItemBean.getAsktype() == 2) {
            tv_red_bag_count.setVisibility(mStudyCircleListItemBean.getScore() > 0 ? View.VISIBLE : View.GONE);
            tv_red_bag_count.setText(mStudyCircleListItemBean.getScore() + "个积分");

        }


        //用户名
        if (mStudyCircleListItemBean.getUname() == null || mStudyCircleListItemBean.getUname().equals("")) {
            uname.setText("云帆学员");
        } else{
            uname.setText(mStudyCircleListItemBean.getUname());
        }

        //专业
        if (!mStudyCircleListItemBean.getMajor().isEmpty()) {
            tv_job_category.setText("| " + mStudyCircleListItemBean.getMajor());
        } else {
            tv_job_category.setText("");
        }

        //内容
        Log.i(TAG, "发布的内容: " + mStudyCircleListItemBean.getTitle());
        tv_content.getContentTextView().setText(mStudyCircleListItemBean.getTitle());


        //发表时间
        tv_publish_time.setText(DateUtil.friendly_time(mStudyCircleListItemBean.getCreatetime().longValue()));

        //发表地点
        if (mStudyCircleListItemBean.getSend_addr().equals("")) {
            tv_address.setText("暂无地址");
        } else {
            tv_address.setText(mStudyCircleListItemBean.getSend_addr());
        }

        //头像
        final String avatarStr = mStudyCircleListItemBean.getAvatar();
        Log.i(TAG, "setData: avatar = https://app.example/data/upload/avatar/" + avatarStr);
        if (avatarStr != null && !avatarStr.isEmpty()) {
            // A non-empty avatar name is appended to the upload avatar path and loaded with the
            // placeholders set in the constructor.
            bitmapUtils.display(avatar, "https://app.example/data/upload/avatar/" + avatarStr);
        }else{
            // With no avatar name, the index stored under default_person_avatar_position (0 when
            // missing) picks an entry of UserDefaultAvatars.avatars.
            int avatarIndex = SPUtil.getInt(mContext,"default_person_avatar_position",0);
            avatar.setImageResource(UserDefaultAvatars.avatars[avatarIndex]);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the empty check, so tapping a default avatar also blocks
                // navigation; only a real avatar opens the pager, at index 0 of a one-item list.
                lockRippleViewEvent = true;
                if (TextUtils.isEmpty(avatarStr)){
                    return;
                }
                imageBrower(0, Arrays.asList("https://app.example/data/upload/avatar/" + avatarStr));
            }
        });


        //大图数量
        final List<String> picarrList = mStudyCircleListItemBean.getPicarr();
        // A null or empty picture list hides the grid, so a recycled card does not show another
        // post's images.
        if (picarrList != null && picarrList.size() > 0) {
            Log.i(TAG, "setData: 图片数量" + picarrList.size());
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new StudyCircleGridAdapter(mStudyCircleListItemBean.getPicarr(), mContext));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    lockRippleViewEvent = true;
                    // Opens the pager at the tapped image within this post's full picture list.
                    imageBrower(position, picarrList);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }

    }

    private void delMyPub(final StudyCircleListItemBean item) {
        // The post id is sent as a string; a true result removes this same bean instance from the
        // adapter data, and a false one leaves the row.
        studyCircleNetMaster.delMyPub(String.valueOf(item.getId()), new CacheManager.SingleBeanResultObserver<Boolean>() {
            @Override
            public void result(Boolean t) {
                if (t){
                    remove(item);
                }
            }
        });
    }

    /**
     * 大图浏览
     */
    private void imageBrower(int position, List<String> urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // The URL list goes in as a Serializable extra under image_urls, and the starting page
        // goes under image_index.
        intent.putExtra("image_urls", (Serializable) urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    /**
     * Attaches to the praise view of the card bound last, so call it only after at least one card
     * is bound; tv_praise is null before that.
     */
    public void setOnCommentClickListener(View.OnClickListener listener){
        tv_praise.setOnClickListener(listener);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.study_circle_list_head;
    }

    @Override
    protected int getNormalLayoutId() {
        return R.layout.adapter_study_circle_list;
    }
}
