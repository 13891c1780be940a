/*
 * Renders study-circle posts in a recycler list: avatar, name, major, expandable body, time,
 * address, view and reply counts, an adopted-answer box, a red-bag amount and a picture grid. Edit
 * and delete actions appear only when the post's uid matches the logged-in user's id. One
 * lockRippleViewEvent flag, shared by all rows, coordinates clicks: inner controls set it so the
 * ripple on the row root does not open the detail screen, and a tap on the root clears it.
 * Deleting asks for confirmation, calls StudyCircleNetMaster, and removes the item only when the
 * server reports success.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.StudyCircleDetailActivity2;
import com.torbetro.hpx.activity.picture_viewer.ImagePagerActivity;
import com.torbetro.hpx.adapter.StudyCircleGridAdapter;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.SimpleMsgEditor;
import com.torbetro.hpx.view.ExpandableTextView;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CommonAskAndReplyAdapter extends BaseEasyRecyclerViewAdapter<StudyCircleListItemBean> {

    private static final String TAG = "CommonAskAndReplyAdapte";
    /**
     * Shows a placeholder both while an avatar loads and if loading fails. RGB_565 uses two bytes
     * per pixel instead of four.
     */
    private final BitmapUtils bitmapUtils;
    private final StudyCircleNetMaster studyCircleNetMaster;
    /**
     * Shared by every row, not kept per item. Taps on the text toggle, edit, delete, avatar or a
     * picture set it, and a tap on the row root clears it. It is checked when the ripple animation
     * completes.
     */
    private boolean lockRippleViewEvent = false;

    public CommonAskAndReplyAdapter(Context context) {
        super(context);
        studyCircleNetMaster = new StudyCircleNetMaster(context);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_study_circle_list;
    }

    @Override
    protected void bindData(final StudyCircleListItemBean item, final int position, EasyRecyclerViewHolder holder) {
        TextView tvBrowsedCount = (TextView) holder.findViewById(R.id.tv_browsed_count);
        tvBrowsedCount.setText(item.getLook_count()+"人浏览过");
        ViewGroup flWrapper = (ViewGroup) holder.findViewById(R.id.fl_wrapper);
        ImageView ivAvatar = (ImageView) flWrapper.findViewById(R.id.avatar);
        TextView tvUname = (TextView) flWrapper.findViewById(R.id.uname);
        TextView tvJobCategroy = (TextView) flWrapper.findViewById(R.id.tv_job_category);
        final ExpandableTextView tvContent = (ExpandableTextView) flWrapper.findViewById(R.id.content);
        // Expanding or folding the body sets the flag so the same touch does not also open the
        // detail screen.
        tvContent.setOnStateChangeListener(new ExpandableTextView.OnStateChangeListener() {
            @Override
            public void onExpand() {
                lockRippleViewEvent = true;
            }

            @Override
            public void onFold() {
                lockRippleViewEvent = true;
            }
        });
        TextView tvPublishTime = (TextView) flWrapper.findViewById(R.id.tv_publish_time);
        TextView tvAddress = (TextView) flWrapper.findViewById(R.id.tv_address);
        final GridView gridView = (GridView) flWrapper.findViewById(R.id.gridView);
        TextView tvTakedContent = (TextView) flWrapper.findViewById(R.id.tv_taked_cotent);
        TextView tvEditMyPub = (TextView) flWrapper.findViewById(R.id.tv_edit_my_pub);
        tvEditMyPub.setText("编辑");
        tvEditMyPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockRippleViewEvent = true;
                // Opens an editor prefilled with the post text. Both callbacks are empty.
                SimpleMsgEditor.show(mContext, item.getTitle(), new SimpleMsgEditor.MyCallBack() {
                    @Override
                    public void onSave(String str) {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        TextView tvDeleteMyPub = (TextView) flWrapper.findViewById(R.id.tv_delete_my_pub);
        tvDeleteMyPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockRippleViewEvent = true;
                // Reads the bean at the bound position from the current data rather than using the
                // captured item.
                final StudyCircleListItemBean bean = getmData().get(position);
                int uid = bean.getUid();
                if (User.hasLogin(mContext)) {
                    String id = User.getInstance().getU_id();
                    boolean isTheTopicByMyself = id.equals(String.valueOf(uid));
                }
                String title = bean.getTitle();
                // The positive button dismisses the dialog and then calls delMyPub. The negative
                // button has no listener.
                new DialogFactory.TipDialogBuilder(mContext).message("是否删除该帖子?")
                        .negativeButton("取消",null)
                        .positiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delMyPub(bean);
                            }
                        }).create();
            }
        });

        TextView tvReply = (TextView) flWrapper.findViewById(R.id.tv_reply);
        tvReply.setText("回复("+item.getReplycounts()+")");
        RippleViewByCZ rippleView = (RippleViewByCZ) flWrapper.findViewById(R.id.rippleview_root);
        // Clearing the flag here lets a plain tap on the row open the detail screen when the
        // ripple completes.
        rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            lockRippleViewEvent = false;
            }
        });
        rippleView.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleViewByCZ rippleView) {
                // An inner control set the flag, so no navigation happens.
                if (lockRippleViewEvent) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, StudyCircleDetailActivity2.class);
                // Passes the post as a Serializable extra, so the cast requires the bean to be
                // Serializable at runtime.
                intent.putExtra("head_data", ((Serializable) mData.get(position)));
                mContext.startActivity(intent);
            }
        });

        // Compares the post's uid, as text, with the current user's id. A match shows both the
        // edit and delete actions.
        boolean isOwnTopic = String.valueOf(item.getUid()).equals(User.getInstance().getId());
        Log.i(TAG, "setData: isTheTopicByMyself=" + isOwnTopic);
        tvEditMyPub.setVisibility(isOwnTopic ? View.VISIBLE : View.GONE);
        tvDeleteMyPub.setVisibility(isOwnTopic ? View.VISIBLE : View.GONE);
        // The adopted-answer block is shown only when adoptid is positive.
        flWrapper.findViewById(R.id.rl_taked_content).setVisibility(item.getAdoptid()>0 ? View.VISIBLE : View.GONE);
        tvTakedContent.setText(item.getAdoptinfo());
        TextView tvRedBagCount = (TextView) flWrapper.findViewById(R.id.tv_red_bag_count);
        // Shown only for asktype 1 with a positive money amount; its text is the amount followed
        // by the red-bag suffix.
        tvRedBagCount.setVisibility(item.getAsktype()==1&&item.getMoney()>0 ? View.VISIBLE : View.GONE);
        tvRedBagCount.setText(item.getMoney() + "元红包");
        // An empty name falls back to a default display name. getUname must not be null, since
        // equals is called on it.
        if (item.getUname().equals("")) {
            tvUname.setText("百通学员");
        } else {
            tvUname.setText(item.getUname());
        }
        // An empty major clears the field, so a recycled row doesn't keep its earlier text.
        if (!item.getMajor().isEmpty()) {
            tvJobCategroy.setText("| "+item.getMajor());
        } else {
            tvJobCategroy.setText("");
        }
        Log.i(TAG, "发布的内容: " + item.getTitle());
        tvContent.getContentTextView().setText(item.getTitle());
        tvPublishTime.setText(DateUtil.friendly_time(item.getCreatetime()));
        // An empty address shows placeholder text instead.
        if (item.getSend_addr().equals("")) {
            tvAddress.setText("暂无地址");
        } else {
            tvAddress.setText(item.getSend_addr());
        }
        Log.i(TAG, "setData: avatar = https://app.example/data/upload/avatar/"+item.getAvatar());
        // The avatar field is a path appended to a fixed upload base. The avatar click below
        // builds the same full address for the viewer.
        bitmapUtils.display(ivAvatar,"https://app.example/data/upload/avatar/"+item.getAvatar());
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockRippleViewEvent = true;
                // Wraps the single avatar address in a one-item list so the pager opens it at
                // index 0.
                List<String> imageList = Arrays.asList("https://app.example/data/upload/avatar/" + item.getAvatar());
                imageBrower(0,imageList);
            }
        });
        // The grid is shown only when there is at least one picture. Otherwise it is hidden, so a
        // recycled row drops its earlier pictures.
        final List picarrList = item.getPicarr();
        if (picarrList!=null && picarrList.size()>0) {
            Log.i(TAG, "setData: 图片数量"+picarrList.size());
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new StudyCircleGridAdapter(item.getPicarr(), mContext));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    lockRippleViewEvent = true;
                    imageBrower(pos,picarrList);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    private void delMyPub(final StudyCircleListItemBean item) {
        // The server result decides removal: true removes the item from the adapter, and false
        // leaves the row in place.
        studyCircleNetMaster.delMyPub(String.valueOf(item.getId()), new CacheManager.SingleBeanResultObserver<Boolean>() {
            @Override
            public void result(Boolean s) {
                if (s) {
                    remove(item);
                }
            }
        });
    }

    /**
     * Starts ImagePagerActivity with the address list and the start index. The list is cast to
     * Serializable, so the list passed in must implement it.
     */
    private void imageBrower(int position, List<String> urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", (Serializable) urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

}
