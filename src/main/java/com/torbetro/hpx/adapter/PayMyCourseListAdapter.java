/*
 * Backs an expandable list of paid course lessons grouped under titles, binding each lesson row to
 * a live-status label and to video and courseware cache controls. Each non-child row is classified
 * from the current time against its start and end seconds, or forced to replay when the course is
 * marked old, and that class decides the label, the click callback argument and whether a video
 * cache button appears. Cache state is read from DownloadController and PPTSaveUtils on every
 * bind, and clicks queue downloads there and then notify the host through CallBackListener.
 * Selection for edit mode is a group-to-child index map, computed by getDwonloadDataALL and
 * reshaped by selectAll and editReverse.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PPTSaveInfoBean;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 付费我的课程
 */
public class PayMyCourseListAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles; index i pairs with the lesson list at index i of mChilds, and
     * getDwonloadDataALL reads mChilds.get(i) for each title, so mChilds must have at least as
     * many entries.
     */
    private List<String> mGroups;
    private List<List<PayClassBean.PayCourseBean>> mChilds;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mIsEdit;//是否是编辑
    /**
     * Edit-mode selection keyed by group index, each value holding selected child indices;
     * selectAll and editReverse replace the map object rather than mutating it.
     */
    private Map<Integer, List<Integer>> mSelectMap;
    private CallBackListener mCallBackListener;

    /**
     * Position of the row currently playing; -1 matches no row, so no title is highlighted until
     * setVideoPlaying is called.
     */
    private int mPlayingGroupPos = -1;
    private int mPlayingChildPos = -1;

    /**
     * Subject id and chapter title are not used for display, only copied into video and courseware
     * download records.
     */
    private String mSid;//科目
    private String mStitle;//章节

    /**
     * Reports whether any bound row has shown an in-progress cache state; nothing in this class
     * resets the flag to false once set.
     */
    public boolean getIsHasDwonloading() {
        return mIsHasDownloading;
    }

    private boolean mIsHasDownloading = false;

    /**
     * Host hooks; CallClickTrySee receives the play type computed at bind time (0 not started, 1
     * live, 2 replay, 3 ended without replay).
     */
    public interface CallBackListener {
        void CallClickTrySee(int groupPos, int childPos, int playType);

        void clickDownloadVideoPPT();

        /**
         * 点击下载资料
         *
         * @param groupPos
         * @param childPos
         */
        void clickPPTDownload(int groupPos, int childPos);
    }

    public PayMyCourseListAdapter(List<String> groups, List<List<PayClassBean.PayCourseBean>> childs, Context context,
                                  String sid, String stitle) {
        this.mGroups = groups;
        this.mChilds = childs;
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        mSelectMap = new HashMap<>();
        this.mSid = sid;
        this.mStitle = stitle;
    }

    private boolean mIsOld = false;

    /**
     * 是否是过期课程
     *
     * @param isOld
     */
    public void setIsOld(boolean isOld) {
        this.mIsOld = isOld;
        getDwonloadDataALL();
    }

    private boolean mIsDownloading = false;

    /**
     * Clears or sets the gate on clickDownloadVideoPPT; while true, new cache requests queue work
     * but skip the callback, so the host must pass false to re-enable it.
     */
    public void setDownloadState(boolean isDownloading) {
        mIsDownloading = isDownloading;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 instead of throwing when the child list is shorter than the group list.
        return mChilds != null && mChilds.size() > groupPosition ? mChilds.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id repeats across groups; this matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_free_class_list_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupTitle);
            holder.imgExpand = (ImageView) convertView.findViewById(R.id.imgExpand);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvGroupName.setText(mGroups.get(groupPosition));
        if (isExpanded) {
            holder.imgExpand.setImageResource(R.mipmap.icon_return);

        } else {
            holder.imgExpand.setImageResource(R.mipmap.icon_xiangxia);

        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_free_class_list_group_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvChildName = (TextView) convertView.findViewById(R.id.tvGroupTitle);
            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.imgRight = (ImageView) convertView.findViewById(R.id.imgExpand);
            holder.llVideoItem = (LinearLayout) convertView.findViewById(R.id.llVideoItem);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.imgSelect);
            holder.rlSelect = (RelativeLayout) convertView.findViewById(R.id.rlCheckbox);
            holder.rlCourseItem = (RelativeLayout) convertView.findViewById(R.id.rlCourseItem);

            holder.rlCourseware = (RelativeLayout) convertView.findViewById(R.id.rlCourseware);
            holder.rlVideo = (RelativeLayout) convertView.findViewById(R.id.rlVideo);
            holder.tvCourseware = (TextView) convertView.findViewById(R.id.tvCourseware);
            holder.tvVideo = (TextView) convertView.findViewById(R.id.tvVideo);
            holder.imgCourseware = (ImageView) convertView.findViewById(R.id.imgCourseware);
            holder.imgVideo = (ImageView) convertView.findViewById(R.id.imgVideo);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // When the recycled view carries no holder tag, a fresh view and holder are built so every
        // later access has views to work on.
        if (null == holder) {
            convertView = mInflater.inflate(R.layout.layout_free_class_list_group_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvChildName = (TextView) convertView.findViewById(R.id.tvGroupTitle);
            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.imgRight = (ImageView) convertView.findViewById(R.id.imgExpand);
            holder.llVideoItem = (LinearLayout) convertView.findViewById(R.id.llVideoItem);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.imgSelect);
            holder.rlSelect = (RelativeLayout) convertView.findViewById(R.id.rlCheckbox);
            holder.rlCourseItem = (RelativeLayout) convertView.findViewById(R.id.rlCourseItem);

            holder.rlCourseware = (RelativeLayout) convertView.findViewById(R.id.rlCourseware);
            holder.rlVideo = (RelativeLayout) convertView.findViewById(R.id.rlVideo);
            holder.tvCourseware = (TextView) convertView.findViewById(R.id.tvCourseware);
            holder.tvVideo = (TextView) convertView.findViewById(R.id.tvVideo);
            holder.imgCourseware = (ImageView) convertView.findViewById(R.id.imgCourseware);
            holder.imgVideo = (ImageView) convertView.findViewById(R.id.imgVideo);
        }

        final PayClassBean.PayCourseBean payCourseBean = mChilds.get(groupPosition).get(childPosition);

        // The expand arrow belongs to group rows, so it is hidden on every child row.
        holder.imgRight.setVisibility(View.GONE);
        // Rows flagged isChild are plain headings: they show the title and left icon with no cache
        // buttons or click handling.
        if (payCourseBean.isChild) {
            holder.imgLeft.setVisibility(View.VISIBLE);
            holder.tvChildName.setText(payCourseBean.title);
            holder.rlVideo.setVisibility(View.GONE);
            holder.rlCourseware.setVisibility(View.GONE);
        } else {
            holder.imgLeft.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.VISIBLE);
            holder.rlCourseware.setVisibility(View.VISIBLE);

            int playType = -1;//播放类型，  0未开始 1直播中 2回放 3直播已结束没有回放
            String LiveLabel = "";

            //时间
            long localTimeStamp = System.currentTimeMillis() / 1000;
            // Start and end are compared in seconds against the device clock divided by 1000.
            long courseStartTime = Utils.parseInteger(payCourseBean.video_start_time);
            long courseEndTime = Utils.parseInteger(payCourseBean.video_end_time);

            //列表
            if (mIsOld) {
                LiveLabel = " [回放] ";
                playType = 2;
            } else {
                //判断是否过期
                if (localTimeStamp < courseStartTime) {
                    LiveLabel = " [未开始] ";
                    playType = 0;
                } else if (localTimeStamp < courseEndTime) {
                    LiveLabel = " [直播中] ";
                    playType = 1;
                } else if (payCourseBean.video_history_info != null && !TextUtils.isEmpty(payCourseBean.video_history_info.cc_videoid)) {
                    LiveLabel = " [回放] ";
                    playType = 2;
                } else {
                    LiveLabel = " [直播已结束] ";
                    playType = 3;
                }
            }

            // The playing row gets its label and title wrapped in an HTML font color and parsed
            // with Html.fromHtml; other rows get plain text.
            if (mPlayingGroupPos == groupPosition && mPlayingChildPos == childPosition) {
                String data = payCourseBean.position + "<font color='#3399FF'> " + LiveLabel.concat(payCourseBean.title) + "</font>";
                holder.tvChildName.setText(Html.fromHtml(data));
            } else {
                String realData = payCourseBean.position + LiveLabel.concat(payCourseBean.title);
                holder.tvChildName.setText(realData);
            }
            // The click handler captures the play type computed for this bind, so the callback
            // reports the state as of the last redraw, not the click time.
            final int finalPlayType = playType;
            holder.rlCourseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBackListener != null) {
                        mCallBackListener.CallClickTrySee(groupPosition, childPosition, finalPlayType);
                    }
                }
            });
            //下载

            //资料
            String finalPptStrTxt = "缓存";
            List<PayClassBean.PPTInfoBean> expensesPPTList = null;

            //视频
            int resId = 0;
            String videoStrTxt = "缓存";
            // Only replay rows with replay info get a video cache button; any other row hides it
            // and nulls the label so the click handler does nothing.
            if (finalPlayType == 2) {
                if (payCourseBean.video_history_info != null) {
                    DownloaderWrapper downloaderWrapper = DownloadController.getDownloaderWrapperByVideoIdALl(payCourseBean.video_history_info.cc_videoid);
                    // No downloader wrapper means the video is not queued yet; a wrapper with
                    // status 400 is shown as cached and any other status as in progress.
                    if (downloaderWrapper == null) {
                        resId = R.mipmap.icon_download_new;
                        videoStrTxt = "缓存";
                    } else {
                        if (downloaderWrapper.getStatus() == 400) {
                            videoStrTxt = "已缓存";
                            resId = R.mipmap.icon_download_finished;
                        } else {
                            videoStrTxt = "缓存中";
                            resId = R.mipmap.icon_downlaod_anim;
                        }
                    }
                    holder.tvVideo.setText(videoStrTxt);
                    holder.imgVideo.setImageResource(resId);
                    // A recycled row may still be running the spinner from a previous item, so it
                    // is cleared before deciding whether to start it again.
                    if (holder.imgVideo.getAnimation() != null) {
                        holder.imgVideo.clearAnimation();
                    }
                    if (videoStrTxt.equals("缓存中")) {
                        holder.imgVideo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading_animation));
                    }
                } else {
                    holder.rlVideo.setVisibility(View.GONE);
                    videoStrTxt = null;
                }
            } else {
                holder.rlVideo.setVisibility(View.GONE);
                videoStrTxt = null;
            }

            //资料
            if (payCourseBean != null && payCourseBean.ppt_info != null && payCourseBean.ppt_info.size() > 0) {
                holder.rlCourseware.setVisibility(View.VISIBLE);
                expensesPPTList = pptState(payCourseBean, 0);
                // Example with three courseware items: 0 returned shows cached, 3 returned shows
                // the default cache label, 1 or 2 returned shows in progress.
                if (expensesPPTList == null || expensesPPTList.size() == 0) {
                    resId = R.mipmap.icon_courseware_finish;
                    finalPptStrTxt = "已缓存";
                } else if (expensesPPTList.size() == payCourseBean.ppt_info.size()) {
                    resId = R.mipmap.icon_courseware;
                } else {
                    resId = R.mipmap.icon_downlaod_anim;
                    finalPptStrTxt = "缓存中";
                }

                holder.tvCourseware.setText(finalPptStrTxt);
                holder.imgCourseware.setImageResource(resId);
                if (holder.imgCourseware.getAnimation() != null) {
                    holder.imgCourseware.clearAnimation();
                }
                if (finalPptStrTxt.equals("缓存中")) {
                    holder.imgCourseware.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading_animation));
                }
            } else {
                holder.rlCourseware.setVisibility(View.GONE);
                finalPptStrTxt = null;
            }

            // The pending list captured here is what downloadPPT receives, so a click queues
            // exactly the items found at the last bind.
            final String finalPptText = finalPptStrTxt;
            final List<PayClassBean.PPTInfoBean> finalPptNoDownloadList = expensesPPTList;
            holder.rlCourseware.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(finalPptText)) {
                        // Only the cache and cached labels react; an in-progress label ignores
                        // clicks.
                        if (finalPptText.equals("缓存")) {
                            //下载资料
                            downloadPPT(finalPptNoDownloadList, payCourseBean);
                        } else if (finalPptText.equals("已缓存")) {
                            //打开资料
                            if (payCourseBean.ppt_info != null && payCourseBean.ppt_info.size() > 0) {
                                // Only the first courseware item is opened, located by the same id
                                // + name + extension key used for saving; the extension is passed
                                // without its leading dot.
                                PayClassBean.PPTInfoBean pptInfoBean = payCourseBean.ppt_info.get(0);
                                if (!TextUtils.isEmpty(pptInfoBean.ppt_url)) {
                                    String suffix = "";
                                    if (pptInfoBean.ppt_url.contains(".")) {
                                        suffix = pptInfoBean.ppt_url.substring(pptInfoBean.ppt_url.lastIndexOf("."), pptInfoBean.ppt_url.length());
                                    }
                                    String error = PPTSaveUtils.openPPT(mContext, payCourseBean.id + pptInfoBean.ppt_name + suffix,
                                            suffix.substring(1, suffix.length()));
                                    if (!TextUtils.isEmpty(error)) {
                                        ToastUtil.showToast(mContext, error, R.mipmap.cuo, 1000L);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            final String finalVideo = videoStrTxt;
            final ChildViewHolder finalChildHolder = holder;
            holder.rlVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(finalVideo)) {
                        // After queuing, the row is switched to the in-progress text and spinner
                        // directly through the captured holder, without waiting for a redraw.
                        if (finalVideo.equals("缓存")) {
                            DownloadController.insertDownloadInfo(mSid, payCourseBean.id,
                                    mStitle, payCourseBean.video_history_info.cc_videoid,
                                    payCourseBean.title, 0, MediaUtil.DOWNLOAD_MODE, 1);
                            ToastUtil.showToast(mContext, "课程文件已加入缓存列表", R.mipmap.dui, 1000L);
                            finalChildHolder.tvVideo.setText("缓存中");
                            finalChildHolder.imgVideo.setImageResource(R.mipmap.icon_downlaod_anim);
                            finalChildHolder.imgVideo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading_animation));
                            // The host is told only when no download round is marked active; the
                            // flag is set first so repeated clicks do not call back again.
                            if (mCallBackListener != null && !mIsDownloading) {
                                mIsDownloading = true;
                                mCallBackListener.clickDownloadVideoPPT();
                            }
                        }
                    }
                }
            });
            // Any row bound in an in-progress video or courseware state raises the shared flag
            // read by getIsHasDwonloading.
            if (!mIsHasDownloading && (!TextUtils.isEmpty(videoStrTxt) && videoStrTxt.equals("缓存中") || !TextUtils.isEmpty(finalPptStrTxt) && finalPptStrTxt.equals("缓存中"))) {
                mIsHasDownloading = true;
            }
        }

        return convertView;
    }

    /**
     * 返回尚未缓存的资料
     */
    private List<PayClassBean.PPTInfoBean> pptState(PayClassBean.PayCourseBean payCourseBean, int playType) {
        List<PayClassBean.PPTInfoBean> expensesPPTList = new ArrayList<>();
        for (PayClassBean.PPTInfoBean pptInfoBean : payCourseBean.ppt_info) {
            if (!TextUtils.isEmpty(pptInfoBean.ppt_url)) {
                String suffix = "";
                if (pptInfoBean.ppt_url.contains(".")) {
                    suffix = pptInfoBean.ppt_url.substring(pptInfoBean.ppt_url.lastIndexOf("."), pptInfoBean.ppt_url.length());
                }
                int pptState = PPTSaveUtils.getPPTStateBYURL(payCourseBean.id + pptInfoBean.ppt_name + suffix);
                if (pptState == 1) {
                    continue;
                } else if (pptState == 2) {
                    continue;
                } else if (pptState != 3) {
                    continue;
                } else {
                    //添加到集合
                    expensesPPTList.add(pptInfoBean);
                }
            }
        }
        return expensesPPTList;
    }

    /**
     * Queues each listed courseware item with an extension taken from its URL and the current
     * time, then toasts and redraws so the row picks up its new state from PPTSaveUtils.
     */
    private void downloadPPT(List<PayClassBean.PPTInfoBean> expensesPPTList, PayClassBean.PayCourseBean payCourseBean) {
        // A null list queues nothing and shows no toast; an empty list still toasts and redraws.
        if (expensesPPTList == null) {
            return;
        }

        for (PayClassBean.PPTInfoBean pptInfoBean : expensesPPTList) {
            if (!TextUtils.isEmpty(pptInfoBean.ppt_url)) {
                //路径
                String suffix = "";
                if (pptInfoBean.ppt_url.contains(".")) {
                    suffix = pptInfoBean.ppt_url.substring(pptInfoBean.ppt_url.lastIndexOf("."), pptInfoBean.ppt_url.length());
                }
                //添加到集合
                PPTSaveUtils.addDownload(new PPTSaveInfoBean(pptInfoBean.ppt_name,
                        pptInfoBean.ppt_url, mSid, mStitle, payCourseBean.title,
                        payCourseBean.id, System.currentTimeMillis(), 0, suffix));
            }
        }
        ToastUtil.showToast(mContext, "课程文件已加入缓存列表", R.mipmap.dui, 1000L);
        notifyDataSetChanged();
        // Same one-shot gate as the video click: the callback fires only while no download round
        // is marked active.
        if (mCallBackListener != null && !mIsDownloading) {
            mIsDownloading = true;
            mCallBackListener.clickDownloadVideoPPT();
        }
    }

    /**
     * Returns, per group index, the child indices of replay rows whose video has no downloader
     * wrapper, i.e. the rows still eligible for caching; groups with no such rows have no key.
     */
    public Map<Integer, List<Integer>> getDwonloadDataALL() {
        Map<Integer, List<Integer>> dataMap = new HashMap<>();
        if (mGroups != null && mGroups.size() > 0) {
            for (int i = 0; i < mGroups.size(); i++) {
                List<PayClassBean.PayCourseBean> itemClass = mChilds.get(i);
                for (int j = 0; j < itemClass.size(); j++) {
                    PayClassBean.PayCourseBean payCourseBean = itemClass.get(j);
                    // Classification repeats the rules in getChildView so the selectable set
                    // matches what rows display.
                    int playType = -1;//播放类型，  0未开始 1直播中 2回放 3直播已结束没有回放

                    //时间
                    long localTimeStamp = System.currentTimeMillis() / 1000;
                    long courseStartTime = Utils.parseInteger(payCourseBean.video_start_time);
                    long courseEndTime = Utils.parseInteger(payCourseBean.video_end_time);

                    //列表
                    if (mIsOld) {
                        playType = 2;
                    } else {
                        //判断是否过期
                        if (localTimeStamp < courseStartTime) {
                            playType = 0;
                        } else if (localTimeStamp < courseEndTime) {
                            playType = 1;
                        } else if (payCourseBean.video_history_info != null && !TextUtils.isEmpty(payCourseBean.video_history_info.cc_videoid)) {
                            playType = 2;
                        } else {
                            playType = 3;
                        }
                    }
                    if (playType == 2 && payCourseBean.video_history_info != null) {
                        //当前有无正在下载
                        DownloaderWrapper downloaderWrapper = DownloadController.getDownloaderWrapperByVideoIdALl(payCourseBean.video_history_info.cc_videoid);
                        if (downloaderWrapper == null) {
                            // Duplicate child indices are skipped, so each index appears at most
                            // once per group list.
                            if (dataMap.containsKey(i)) {
                                List<Integer> childSelect = dataMap.get(i);
                                if (!childSelect.contains(j)) {
                                    childSelect.add(j);
                                    dataMap.put(i, childSelect);
                                }
                            } else {
                                List<Integer> childSelect = new ArrayList<>();
                                childSelect.add(j);
                                dataMap.put(i, childSelect);
                            }

                        }
                    }
                }
            }
        }
        return dataMap;
    }

    /**
     * Holder cached in a group row's tag to avoid repeated findViewById calls.
     */
    class GroupViewHolder {
        TextView tvGroupName;
        ImageView imgExpand;
    }

    /**
     * Holder for lesson rows; the fields cover the status title, selection views and the separate
     * courseware and video cache controls.
     */
    class ChildViewHolder {
        TextView tvChildName;
        ImageView imgLeft;
        ImageView imgRight;
        LinearLayout llVideoItem;
        ImageView imgSelect;
        RelativeLayout rlSelect;

        TextView tvCourseware;//资料
        TextView tvVideo;//视频
        RelativeLayout rlCourseItem;
        RelativeLayout rlCourseware;
        RelativeLayout rlVideo;

        ImageView imgCourseware;//资料状态
        ImageView imgVideo;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * Marks one row as playing and redraws so its title is highlighted; passing positions that
     * match no row removes the highlight.
     */
    public void setVideoPlaying(int playingGroupPos, int playingChildPos) {
        mPlayingGroupPos = playingGroupPos;
        mPlayingChildPos = playingChildPos;
        this.notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param groups
     * @param childs
     * @param isUpdateSelect 是否更新选中列表
     */
    public void updateNotifiAll(List<String> groups, List<List<PayClassBean.PayCourseBean>> childs, boolean isUpdateSelect) {
        if (mGroups != null) {
            mGroups.clear();
        } else {
            mGroups = new ArrayList<>();
        }

        if (mChilds != null) {
            mChilds.clear();
        } else {
            mChilds = new ArrayList<>();
        }
        mGroups.addAll(groups);
        mChilds.addAll(childs);

        // A selection refresh empties the selection map and leaves edit mode; without it, existing
        // selections stay keyed to the old positions.
        if (isUpdateSelect) {
            if (mSelectMap != null) {
                mSelectMap.clear();
            } else {
                mSelectMap = new HashMap<>();
            }

            //select 每次刷新 重置编辑状态 重置选择
            mIsEdit = false;
        }

        this.notifyDataSetChanged();
    }

    /**
     * 编辑是否显示
     *
     * @param isEdit
     */
    public void editShow(boolean isEdit) {
        mIsEdit = isEdit;
        if (mSelectMap != null) {
            mSelectMap.clear();
        } else {
            mSelectMap = new HashMap<>();
        }
        this.notifyDataSetChanged();
    }

    /**
     * 编辑反选
     */
    public void editReverse() {
        if (mGroups == null || mGroups.size() <= 0) {
            return;
        }
        // The downloadable set defines the universe for inversion: groups absent from it drop out
        // of the new selection.
        Map<Integer, List<Integer>> mSelectAll = getDwonloadDataALL();
        if (mSelectAll == null || mSelectAll.size() < 0) {
            return;
        }
        getDwonloadDataALL();
        Map<Integer, List<Integer>> mSelectMapNew = new HashMap<>();
        // Example: downloadable {0:[1,2,3], 1:[0]} with selection {0:[2]} becomes {0:[1,3],
        // 1:[0]}; unselected groups take all their downloadable children.
        for (Integer key : mSelectAll.keySet()) {
            //如果不包含 key
            if (!mSelectMap.containsKey(key)) {
                mSelectMapNew.put(key, mSelectAll.get(key));
            } else {
                List<Integer> childSelectAll = mSelectAll.get(key);
                if (childSelectAll == null) {
                    break;
                }
                List<Integer> childSelect = mSelectMap.get(key);
                List<Integer> childSelectNew = new ArrayList<>();
                for (int i = 0; i < childSelectAll.size(); i++) {
                    if (!childSelect.contains(childSelectAll.get(i))) {
                        childSelectNew.add(childSelectAll.get(i));
                    }
                }
                mSelectMapNew.put(key, childSelectNew);
            }
        }
        // The map object is replaced, so a map obtained earlier from getSelectData no longer
        // reflects the selection.
        mSelectMap = mSelectMapNew;
        this.notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll() {
        if (mGroups == null || mGroups.size() <= 0) {
            return;
        }
        // Selecting all means selecting every row getDwonloadDataALL reports as still cacheable,
        // not every row in the list.
        mSelectMap = getDwonloadDataALL();
        this.notifyDataSetChanged();
    }

    /**
     * 获取选中的数据
     *
     * @return
     */
    public Map<Integer, List<Integer>> getSelectData() {
        // Returns the live map, not a copy; callers see later mutations until selectAll or
        // editReverse swaps the object.
        return mSelectMap;
    }

    /**
     * 获取父控件的数据
     *
     * @return
     */
    public List<String> getGroupData() {
        return mGroups;
    }

    /**
     * 获取二级控件的数据
     *
     * @return
     */
    public List<List<PayClassBean.PayCourseBean>> getChildData() {
        return mChilds;
    }
}
