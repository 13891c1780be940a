/*
 * Shows the recorded lessons of one live-course group and opens a chosen lesson in a player.
 * initView reads the group from MApplication and uses its name, id and video_history to build the
 * list through setAdapter. A tap reads the first entry of the lesson's info list and, by its
 * type_video, starts either SpeedIjkMediaPlayActivity or ZSHDPBActivity. In both cases a finished
 * local download is played in preference to the online copy. onDestroy tears down the adapter's
 * download setup and clears the shared group only when the screen is finishing.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.adapter.HistoryClassAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.CourseItemLetterBean;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.MyCourseGroupBean;
import com.torbetro.hpx.bean.MyCourseItemBean;
import com.torbetro.hpx.tab5_my.activity.MyCurriculumScheduleActivity;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.zshd_play.ZSHDPBActivity;
import com.torbetro.hpx.zshd_play.download.ZSHDDownloadManager;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 我的课程详情
 * 
 */
public class MyDetailClassActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in setAdapter; onDestroy calls its download teardown and unbinds its service
	 * connection.
	 */
	private HistoryClassAdapter historyClassAdapter;
	private ListView listview_myclass;
	private ImageView img_live;
	private LinearLayout llBack;
	private TextView tv_title;
	/**
	 * Stays null unless the group has a non-empty video_history; the click handler indexes into it
	 * by list position.
	 */
	private List<MyCourseItemBean> items;
	/**
	 * Created in initView after the adapter; on tap it looks up finished downloads of type "2"
	 * lessons by their zs_videoid.
	 */
	private ZSHDDownloadManager zshdDownloadManager;// 展视频下载

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_my_detail_class);
		img_live = (ImageView) findViewById(R.id.img_live);
		listview_myclass = (ListView) findViewById(R.id.listview_myclass);
		llBack = (LinearLayout) findViewById(R.id.llBack);
		llBack.setOnClickListener(this);
		tv_title = (TextView) this.findViewById(R.id.tv_top_title);
		
		// The group comes from a static holder on MApplication. It is cleared in onDestroy when
		// finishing, so this screen shows whatever group was set before it was started.
		MyCourseGroupBean bean = MApplication.getBean();
		if(bean!=null){
			tv_title.setText(bean.livename);
		}else{
			Log.e("---", "--bean为null-");
		}
		
		// Defaults passed to the adapter when the group is missing or has no history: a fixed
		// title and group id "0".
		String videoName = "历史课程";
		String groupId = "0";
		if(bean!=null&&bean.video_history!=null&&bean.video_history.size()>0){
			 items = bean.video_history;
			 videoName = bean.livename;
			 groupId = bean.id;
		}
		
		setAdapter(videoName,groupId);
		zshdDownloadManager = new ZSHDDownloadManager(context);

	}

	/**
	 * 
	 * @param name 分组名称
	 * @param id 直播所属组id
	 */
	private void setAdapter(String name,String id) {
		// The adapter is built over the same list the click handler reads, so a row position maps
		// straight to an index in items.
		historyClassAdapter = new HistoryClassAdapter(this, items,name,id);
		listview_myclass.setAdapter(historyClassAdapter);
		
		listview_myclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(MyDetailClassActivity.this, "BTSJ_MYCOU_C_1");
				MyCourseItemBean bean = items.get(position);
				CourseItemLetterBean letterBean = null;
				// Only the first info entry decides how the lesson plays; a lesson with an empty
				// or null info list does nothing on tap.
				if (bean.info != null && bean.info.size() > 0) {
					letterBean = bean.info.get(0);
				}
				if (letterBean != null) {
					// Lessons whose type_video is neither "0" nor "2" match no branch and are not
					// opened.
					if (letterBean.type_video.equals("0")) {// open cc
						final String playurl = letterBean.cc_videoid;

						String videoName = bean.video_history_name;

						// The local record is keyed by the lesson name plus a quality suffix,
						// tried as "-清晰" first and "-高清" second; for a lesson named "Unit 1" that
						// is "Unit 1-清晰", then "Unit 1-高清". Whichever key matched is what the
						// local player receives as both videoId and videoName.
						String currentDefType = videoName + "-清晰";
						DownloadInfo downloadInfo = DataSet.getDownloadInfo(currentDefType);

						if (downloadInfo == null) {
							currentDefType = videoName + "-高清";
							downloadInfo = DataSet.getDownloadInfo(currentDefType);
						}

						// 400: download finished, play the local file
						if (downloadInfo != null && downloadInfo.getStatus() == 400) {
							Intent intent = new Intent(MyDetailClassActivity.this, SpeedIjkMediaPlayActivity.class);
							intent.putExtra("videoId", currentDefType);
							intent.putExtra("isLocalPlay", true);
							intent.putExtra("whereOpenMeTag", 4);
							intent.putExtra("videoName", currentDefType);
							intent.putExtra("chid", letterBean.cc_videoid);// 课件id
							startActivity(intent);
						} else {
							// Online play passes the cc_videoid as videoId and the plain lesson
							// name as videoName, without a quality suffix.
							Intent intent = new Intent(MyDetailClassActivity.this, SpeedIjkMediaPlayActivity.class);
							intent.putExtra("videoId", String.valueOf(playurl));
							intent.putExtra("isLocalPlay", false);
							intent.putExtra("whereOpenMeTag", 4);
							intent.putExtra("videoName", String.valueOf(videoName));
							intent.putExtra("chid", letterBean.cc_videoid);// 课件id
							startActivity(intent);
						}

					} else if (letterBean.type_video.equals("2")) {// zshd
						VodDownLoadEntity vodDownLoadEntity = zshdDownloadManager.getVodDownloadEntityById(letterBean.zs_videoid);
						// A download counts only when its status equals the FINISH status; any
						// other state, or no entry at all, falls back to online playback.
						if (vodDownLoadEntity != null && vodDownLoadEntity.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
							Intent intent = new Intent(MyDetailClassActivity.this, ZSHDPBActivity.class);
							intent.putExtra("play_id", vodDownLoadEntity.getDownLoadId());
							intent.putExtra("play_path", "/storage/emulated/0/GSVod/DownLoad/0/" + vodDownLoadEntity.getDownLoadId() + "/record.xml");
							intent.putExtra("play_title", bean.video_history_name);
							intent.putExtra("whereOpenMeTag", 4);
							intent.putExtra("isLocalPlay", true);
							startActivity(intent);
						} else {
							// Keys and values are paired by position: the lesson name as
							// play_title, the letter's number as play_id, its token as play_pass,
							// and 4 as whereOpenMeTag, the same tag the local branch uses.
							skip(new String[] { "play_title", "play_id", "play_pass", "whereOpenMeTag" }, new Serializable[] { bean.video_history_name, letterBean.number, letterBean.token, 4 }, ZSHDPBActivity.class, false);
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only llBack gets this listener in initView, so the other cases run only if a view with
		// that id is wired to it elsewhere.
		switch (v.getId()) {
		case R.id.llBack:
			finish();
			break;
		case R.id.tv_top_save_img:
			skip(MyCurriculumScheduleActivity.class, false);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The teardown is skipped when no adapter was created.
		if (historyClassAdapter != null) {
			historyClassAdapter.unBuildDownloadEnvironment();
		}
		unbindService(historyClassAdapter.serviceConnectionForDownloadAction);
		super.onDestroy();
		
		// This runs last so the next instance does not pick up this group. A screen destroyed
		// without finishing (e.g. recreated after rotation) still needs it, so it is kept then.
		if (isFinishing()) {
			MApplication.setBean(null);
		}
	}

}
