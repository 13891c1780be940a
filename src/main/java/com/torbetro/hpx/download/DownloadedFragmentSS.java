/*
 * Shows finished video downloads as an expandable list, grouped by each download's group id, built
 * from the shared DownloadController.downloadedList. The list is rebuilt from scratch when the
 * view is created, on every resume, after each delete, and whenever the host activity receives a
 * "demo.service.downloaded" broadcast. A long press on a row asks for confirmation and then
 * deletes one video or a whole group through DownloadController before rebuilding. Tapping a video
 * of cc type, or with no type, opens SpeedIjkMediaPlayActivity for local playback.
 */
package com.torbetro.hpx.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.DownloadInfoFinishBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.download.bean.ParentNode;
import com.torbetro.hpx.download.model.ChildItem;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.zshd_play.download.PlaySeekUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadedFragmentSS extends Fragment implements ExpandableListView.OnChildClickListener{

	private View downloadedFragment;
	private BaseActivity activity;
	private Context context;

	private FrameLayout titleView;

	private ExpandableListView expandlist;
	/**
	 * Kept in step with childData: the key i in childData is the index of that group's name in
	 * groupData. Both are handed to the adapter once and then cleared and refilled in place, so
	 * the adapter sees new contents after notifyDataSetChanged.
	 */
	private List<String> groupData = new ArrayList<>();
	private Map<Integer, List<ChildItem>> childData = new HashMap<>();
	private VideoP_BaseExpandableListAdapter videoP_adatper;
	private RelativeLayout rel_empty;
	private ImageView img_empty;
	private TextView tv_empty;


	final int CONTEXT_MENU_GROUP_DELETE = 0;
	final int CONTEXT_MENU_CHILD_DELETE = 3;

	/**
	 * parentNodeMap gathers children by groupId while the list is rebuilt; parentNodes is its
	 * entry set, read right after to fill groupData and childData.
	 */
	private Set<Map.Entry<String, ParentNode>> parentNodes;
	private Map<String, ParentNode> parentNodeMap = new HashMap<>();
	private DownloadedReceiverS receiver;
	private PlaySeekUtil mPlaySeekUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The cast needs the host to be a BaseActivity; the layout is inflated with the
		// application context.
		activity = (BaseActivity) getActivity();
		context = activity.getApplicationContext();
		downloadedFragment = View.inflate(context, R.layout.activity_video_packet, null);

		// 注册接收器
		receiver = new DownloadedReceiverS();
		// The receiver is registered on the activity here and unregistered in onDestroy, so every
		// broadcast with this action in between triggers a full rebuild.
		activity.registerReceiver(receiver,new IntentFilter("demo.service.downloaded"));
		mPlaySeekUtil = new PlaySeekUtil();
		// Views must be looked up before initDatas, because mReceiveData toggles expandlist and
		// the empty-state views.
		mInitView();
		initDatas();
		return downloadedFragment;
	}

	private void mInitView() {
		rel_empty = (RelativeLayout) downloadedFragment.findViewById(R.id.rel_empty);
		img_empty = (ImageView) downloadedFragment.findViewById(R.id.img_empty);
		tv_empty = (TextView) downloadedFragment.findViewById(R.id.tv_empty);
		titleView = (FrameLayout) downloadedFragment.findViewById(R.id.fl_title_root);
		titleView.setVisibility(View.GONE);
		expandlist = (ExpandableListView) downloadedFragment.findViewById(R.id.expandlist);
		expandlist.setGroupIndicator(null);
		expandlist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		expandlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int positions,
										   long id) {
				// For a group row getPackedPositionChild returns -1; that value is only used on
				// the child branch.
				int groupPosition = ExpandableListView.getPackedPositionGroup(id);
				int positionChild = ExpandableListView.getPackedPositionChild(id);
				// Child rows get a dialog that deletes one video; group rows get one that deletes
				// the whole group. In both dialogs the delete action sits on the negative button.
				if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					new DialogFactory.TipDialogBuilder(activity).message("确认删除该下载完的视频吗?").
							negativeButton("删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mDeleteChild(groupPosition, positionChild);
								}
							}).
							positiveButton("取消", null).
							create();
				} else if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
					new DialogFactory.TipDialogBuilder(activity).message("确认删除该组下载完的视频吗?").
							negativeButton("删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mDeleteGroup(groupPosition);
								}

							}).
							positiveButton("取消", null).create();
				}
				// Returning true consumes the long press so no other long-press handling runs for
				// it.
				return true;
			}
		});
	}


	private void initDatas() {
		mReceiveData();
		registerForContextMenu(expandlist);
		mInitEvents();
	}

	private void mInitEvents() {
		expandlist.setOnChildClickListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int positionGroup, int positionChild, long id) {
		ChildItem childItem = (ChildItem) videoP_adatper.getChild(positionGroup, positionChild);
		// A null, empty or "cc" type is all handled as a cc download. The title is sent as both
		// the videoId and videoName extras, along with isLocalPlay true, whereOpenMeTag 4 and the
		// chid.
		if (null==childItem.getVideoType() || "".equals(childItem.getVideoType()) || "cc".equals(childItem.getVideoType())) {
			Intent intent = new Intent(activity, SpeedIjkMediaPlayActivity.class);
			intent.putExtra("videoId", String.valueOf(childItem.getTitle()));
			intent.putExtra("isLocalPlay", true);
			intent.putExtra("whereOpenMeTag", 4);
			intent.putExtra("videoName", String.valueOf(childItem.getTitle()));
			intent.putExtra("chid", childItem.getChid());
			startActivity(intent);
		} else if("zshd".equals(childItem.getVideoType())){
			//TODO  智升缓存的视频
		}

		// Reports the click as handled even when no player was started.
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}


	private void mDeleteChild(int positionGroup, int positionChild) {
		Log.e("视频删除---","--positionGroup--"+positionGroup+"--positionChild--"+positionChild);
		ChildItem childItem = (ChildItem) videoP_adatper.getChild(positionGroup, positionChild);
		// 删除视频逻辑
		if (null==childItem.getVideoType() || "".equals(childItem.getVideoType()) || "cc".equals(childItem.getVideoType())) {
			// cc downloads are deleted by their URL.
			DownloadController.deleteDownloadedInfo(childItem.getUrl());
		} else if("zshd".equals(childItem.getVideoType())){
			//TODO  智升缓存的视频
		}
		// Rebuilds the list so the deleted row disappears.
		mNotifyDataSetChanged();
		ToastUtil.snakeBarToast(activity, "单个视频删除成功");
	}

	/**
	 * Reads the stored finished-download record; if parsing throws, list stays null and the
	 * group's downloads are still deleted.
	 */
	private void mDeleteGroup(int positionGroup) {
		// 删除视频逻辑
		String group = (String) videoP_adatper.getGroup(positionGroup);
		// If this stored record is empty it is left as it is, and the group's cc downloads are still
		// deleted.
		final String finishInfo = JsonUtil.getHistoryJsonFromSD(Constants.BJY_DOWNLOADED_INFO, false);
		List<DownloadInfoFinishBean> list = null;
		try {
			list = JSON.parseArray(finishInfo, DownloadInfoFinishBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// groupPosition indexes childData directly, since both were filled in the same loop in
		// mReceiveData.
		List<ChildItem> childItems = childData.get(positionGroup);
		for (ChildItem childItem : childItems) {
			if (null==childItem.getVideoType() || "".equals(childItem.getVideoType()) || "cc".equals(childItem.getVideoType())) {
				DownloadController.deleteDownloadedInfo(childItem.getUrl());
			} else if("zshd".equals(childItem.getVideoType())){
				//TODO  智升缓存的视频
			}
		}

		// The stored record is written back only when it was non-empty to begin with.
		if (!TextUtils.isEmpty(finishInfo)) {
			JsonUtil.saveHistoryJson(Constants.BJY_DOWNLOADED_INFO, JSONUtils.getJSONArrayByList(list), false);
		}
		// Persists the upload and download data through DataSet after the deletions.
		DataSet.saveUploadData();
		DataSet.saveDownloadData();
		mNotifyDataSetChanged();
		ToastUtil.snakeBarToast(activity, "该组视频删除成功");
	}


	public void onResume() {
		super.onResume();
		// Rebuilding on resume picks up downloads that finished while the fragment was hidden.
		mNotifyDataSetChanged();
	}

	private void mNotifyDataSetChanged() {
		// Rebuilds the group and child data, then asks the list to redraw.
		mReceiveData();
		expandlist.invalidate();
	}


	/**
	 * 是否存在下载完成的视频
	 * @param list
	 * @return
	 */
	private boolean hasFinishedDownloadInfo(List<DownloadInfo> list) {
		// Stops at the first entry whose status is 400; an empty list yields false.
		for (DownloadInfo info : list) {
			if (info.getStatus() == 400) {
				return true;
			}
		}
		return false;
	}

	/**
	 *  先不用
	 *  在删除数据的时候，把本地下载完的 bjp 视频删除掉
	 * @param videoId  删除页面的视频  id
	 */
	private void deletedBJPVideo(String videoId) {
		// Returns early on an empty id or an empty stored record, so no parsing or saving happens.
		if (TextUtils.isEmpty(videoId)) {
			return;
		}
		String finishInfo = JsonUtil.getHistoryJsonFromSD(Constants.BJY_DOWNLOADED_INFO, false);
		if (TextUtils.isEmpty(finishInfo)) {
			return;
		}
		List<DownloadInfoFinishBean> list = null;
		try {
			list = JSON.parseArray(finishInfo, DownloadInfoFinishBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (list != null && list.size() > 0) {
			for (DownloadInfoFinishBean bean : list) {
				// bean.videoId+"" compares ids as text. The loop breaks right after the remove
				// because going on with the for-each after a structural change would throw
				// ConcurrentModificationException, so only the first match is removed.
				if (bean!=null && videoId.equals(bean.videoId+"")) {
					list.remove(bean);
					break;
				}
			}
			JsonUtil.saveHistoryJson(Constants.BJY_DOWNLOADED_INFO, JSONUtils.getJSONArrayByList(list), false);
		}
	}

	private void mReceiveData() {
		// Reads the shared static downloadedList directly; this fragment keeps no copy of it.
		List<DownloaderWrapper> list = DownloadController.downloadedList;

		StringBuilder builder = new StringBuilder();
		// Writes a diagnostic line with the current date, the user's nickname and user id through
		// JsonUtil.saveErrorJson before the list is checked.
		builder.append(new Date() + "-----");
		builder.append(User.getInstance(getActivity()).user_nicename + "----");
		builder.append(User.getInstance(getActivity()).getU_id() + "----");
		builder.append("从数据库获取到已完成的视频有" + 0+ "个");
		builder.append("显示的完成视频有" + 0+ "个");
		JsonUtil.saveErrorJson(Constants.BJY_ERROR_MSG_NAME, builder.toString(), true);

		// With no finished downloads, the empty-state view is shown and the method returns before
		// any rebuild.
		if (list == null || list.size() == 0) {
			mEmptyView(true);
			return;
		}
		mEmptyView(false);
		// Clearing first keeps repeated refreshes from adding rows twice.
		parentNodeMap.clear();
		groupData.clear();
		childData.clear();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				DownloaderWrapper wrapper =  list.get(i);
				String chid = wrapper.getDownloadInfo().getChid();
				String groupId = wrapper.getDownloadInfo().getGroupId();
				String groupName = wrapper.getDownloadInfo().getGroupName();
				String videoId = wrapper.getDownloadInfo().getVideoId();
				String title = wrapper.getDownloadInfo().getTitle();
				// The first wrapper seen for a groupId creates its node with that wrapper's group
				// name. For example, wrappers with group ids A, B, A give node A two children and
				// node B one. Every child is tagged "cc".
				if (!parentNodeMap.containsKey(groupId)) {
					parentNodeMap.put(groupId, new ParentNode(groupId, groupName));
					parentNodeMap.get(groupId).getChilds()
							.add(new ChildItem(chid, title, videoId,"cc"));
				} else {
					parentNodeMap.get(groupId).getChilds()
							.add(new ChildItem(chid, title, videoId,"cc"));
				}
			}
		}

		builder.append("显示的完成视频有" + 0+ "个");
		JsonUtil.saveErrorJson(Constants.BJY_ERROR_MSG_NAME, builder.toString(), true);
		int i = 0;
		// Groups are numbered 0, 1, … in the HashMap's iteration order, so the order they appear
		// in follows the map, not the download order.
		parentNodes = parentNodeMap.entrySet();
		for (Map.Entry<String, ParentNode> entries : parentNodes) {
			ParentNode parentNode = entries.getValue();
			groupData.add(parentNode.getName());
			childData.put(i, parentNode.getChilds());
			i++;
		}
		// The adapter is created once with references to groupData and childData; later rebuilds
		// only notify it.
		if (videoP_adatper == null) {
			videoP_adatper = new VideoP_BaseExpandableListAdapter(activity, groupData, childData);
			expandlist.setAdapter(videoP_adatper);
		} else {
			videoP_adatper.notifyDataSetChanged();
		}
	}


	/**
	 * Shows either the list or the empty-state image and text, never both.
	 */
	private void mEmptyView(boolean show) {
		if (show) {
			expandlist.setVisibility(View.GONE);
			rel_empty.setVisibility(View.VISIBLE);
			img_empty.setBackgroundResource(R.mipmap.marked_no_download);
			tv_empty.setText(getResources().getString(R.string.marked_words_no_download_recoeds));
		} else {
			expandlist.setVisibility(View.VISIBLE);
			rel_empty.setVisibility(View.GONE);
		}
	}


	@Override
	public void onDestroy() {
		// Matches the registerReceiver call in onCreateView.
		activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Each broadcast received triggers mNotifyDataSetChanged, which rebuilds from downloadedList.
	 */
	private class DownloadedReceiverS extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mNotifyDataSetChanged();
		}
	}

}
