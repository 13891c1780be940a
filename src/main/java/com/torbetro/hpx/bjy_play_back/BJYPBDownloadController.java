/*
 * Manages playback downloads for the current user. One shared instance is rebuilt whenever the
 * user-specific download folder changes. A PlaybackDownloader creates and starts new tasks, and
 * the DownloadManager lists and deletes them. Tasks are matched by room id and session id. Each
 * download has a video file and a companion file with an "s_" prefix, both under DOANLOAD_PATH,
 * and deleting a task also removes both files.
 */
package com.torbetro.hpx.bjy_play_back;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixtavan.player.playback.LivePlaybackSDK;
import com.ixtavan.player.playback.downloader.PBDownloader;
import com.ixtavan.player.playback.downloader.PlaybackDownloader;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadService;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.download.constant.VideoDefinition;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class BJYPBDownloadController {

	/**
	 * Per-user folder under external storage, for example ".../bjy_playback_downloaded/42/", or
	 * ".../default/" when no user id is set; getInstance rewrites it when the user changes.
	 */
	public static String DOANLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/bjy_playback_downloaded/"
			+ (TextUtils.isEmpty(User.getInstance().getU_id()) ? "default" : User.getInstance().getU_id()) + "/";

	/**
	 * Every definition from SD to 1080P is passed to downloadRoomPackage with each request.
	 */
	private List<VideoDefinition> mDefinitionList = new ArrayList<>(
			Arrays.asList(VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD,
					VideoDefinition._720P, VideoDefinition._1080P));

	private PlaybackDownloader mPBDownloader;
	private DownloadManager mDownloadManager;
	private Context mContext;
	private static BJYPBDownloadController mController;
	private PBDownloader mDownloader;
	private CustomDialogUtil mDialog;

	private BJYPBDownloadController(Context context) {
		this.mContext = context;
		// Both downloaders get the same app id and the folder current at construction, so a
		// controller built for one user keeps writing to that user's folder.
		mPBDownloader = new PlaybackDownloader(context, 37096089L, DOANLOAD_PATH);// 传入appID
		mDownloader = new PBDownloader(context, 37096089L, LivePlaybackSDK.deployType.getType()); // 传入APP id
		mDownloader.setTargetFolder(DOANLOAD_PATH);
		mDownloadManager = DownloadService.getDownloadManager(context);// 传入上下文对象（需在application中已经初始化）
	}

	/**
	 * Returns the shared controller, building a new one when none exists or when the computed path
	 * differs from DOANLOAD_PATH. For example, a switch from user 42 to user 7 changes the path,
	 * so the old controller is replaced. If construction throws, the exception is only printed and
	 * the previous controller is returned.
	 */
	public static BJYPBDownloadController getInstance(Context mContext) {
		synchronized (BJYPBDownloadController.class) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bjy_playback_downloaded/"
					+ (TextUtils.isEmpty(User.getInstance().getU_id()) ? "default" : User.getInstance().getU_id())
					+ "/";
			if (mController == null || !DOANLOAD_PATH.equals(path)) {
				synchronized (BJYPBDownloadController.class) {
					try {
						// The path is assigned before the constructor runs because the constructor
						// reads DOANLOAD_PATH.
						DOANLOAD_PATH = path;
						mController = new BJYPBDownloadController(mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return mController;
		}
	}

	/**
	 * 判断是否已经存在要下载
	 */
	public DownloadTask playBackDownloadInfo(long roomId, long sessionId) {
		// Scans every task and returns the first match, or null when the list is null, empty or
		// has no match.
		List<DownloadTask> list = getPBDownloadTaskAll();
		if (list == null || list.size() < 1) {
			return null;
		} else {
			for (DownloadTask task : list) {
				DownloadModel downloadModel = task.getDownloadInfo();
				if (sessionId == 0) {
					// sessionId 为 0 时只按 roomId 匹配
					if (downloadModel.roomId == roomId) {
						return task;
					}
				} else {
					if (downloadModel.roomId == roomId && downloadModel.sessionId == sessionId) {
						return task;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取所有的任务(包括正在下载、等待、暂停、完成)
	 */
	public List<DownloadTask> getPBDownloadTaskAll() {
		return mDownloadManager.getAllTasks();
	}

	/**
	 * 获取指定任务，在任务管理界面回刷列表
	 * 
	 * @param isFinish
	 */
	public List<DownloadTask> getPBDownloadTaskALL(boolean isFinish) {
		// Returns null only when there is no manager; an empty or null task list gives an empty
		// list.
		if (mDownloadManager == null) {
			return null;
		} else {
			List<DownloadTask> infos = new ArrayList<>();
			List<DownloadTask> taskList = null;
			taskList = mDownloadManager.getAllTasks();
			if (taskList == null || taskList.size() < 1) {
				return infos;
			} else {
				for (DownloadTask task : taskList) {
					// A finished task is listed only while both its video file and its "s_"
					// companion file exist on disk, so tasks whose files were removed drop out of
					// the finished view.
					if (isFinish && task != null) {
						// 视频文件的路径
						String videoFilePath = DOANLOAD_PATH + task.getVideoDownloadInfo().targetName;
						// 视频文件的同步课件路径
						String signalFilePath = DOANLOAD_PATH + "s_" + task.getVideoDownloadInfo().targetName;
						if (task.getTaskStatus() == TaskStatus.Finish && new File(videoFilePath).exists()
								&& new File(signalFilePath).exists()) {
							infos.add(task);
						}
					} else if (!isFinish && task != null) {
						// Any status other than Finish (downloading, waiting or paused) goes into
						// the unfinished view.
						if (task.getTaskStatus() != TaskStatus.Finish) {
							infos.add(task);
						}
					}

				}
				return infos;
			}
		}
	}

	/**
	 * 删除一个下载任务
	 */
	public void deleteDownloadTask(DownloadTask task) {
		// The target name is read from the task after the manager deletes it, and both file paths
		// are built from that name.
		mDownloadManager.deleteTask(task);

		String title = task.getVideoDownloadInfo().targetName;
		// 视频文件的路径
		String videoFilePath = DOANLOAD_PATH + title;
		// 视频文件的同步课件路径
		String signalFilePath = DOANLOAD_PATH + "s_" + title;
		deleteFile(videoFilePath);
		deleteFile(signalFilePath);
	}

	/**
	 * 删除文件
	 */
	private void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			// The boolean result of delete is ignored, so a file that cannot be removed is skipped
			// without notice.
			file.delete();
		}
	}

	/**
	 * 删除一个下载任务
	 */
	public void deleteDownloadTask(long roomId, long sessionId) {
		// Returns quietly when no task matches; with sessionId 0, the lookup matches by room id
		// alone.
		if (playBackDownloadInfo(roomId, sessionId) == null) {
			return;
		}
		// Each call to playBackDownloadInfo rescans the full task list.
		String title = playBackDownloadInfo(roomId, sessionId).getDownloadInfo().targetName;
		mDownloadManager.deleteTask(playBackDownloadInfo(roomId, sessionId));
		// 视频文件的路径
		String videoFilePath = DOANLOAD_PATH + title;
		// 视频文件的同步课件路径
		String signalFilePath = DOANLOAD_PATH + "s_" + title;
		deleteFile(videoFilePath);
		deleteFile(signalFilePath);

	}

	public void playBackDownload(final long roomId, final long sessionId, final String token, final String strack_info,
			final String videoName, final Context context) {
		// The loading dialog is dismissed on the UI thread once the new task has been emitted and
		// started, or once the request fails.
		mDialog = new CustomDialogUtil();
		mDialog.showDialog(context);
		// The 1 and the track info are passed straight to the SDK. Success emits the new task, and
		// errors reach the second Action1.
		mPBDownloader.downloadRoomPackage(videoName, roomId, sessionId, token, mDefinitionList, 1, strack_info)
				.subscribe(new Action1<DownloadTask>() {
					@Override
					public void call(DownloadTask task) {
						// 启动新加的下载任务
						task.start();
						MApplication.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mDialog.dismissDialog();
								ToastUtil.showToast(context, "已添加至缓存列表", R.mipmap.dui, 1000L);
							}
						});
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(final Throwable e) {
						MApplication.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mDialog.dismissDialog();
								ToastUtil.showToast(context, e.getMessage(), R.mipmap.cuo, 1000L);
							}
						});
						// The stack trace is printed after the toast is posted, so the failure is
						// logged even when no toast appears.
						e.printStackTrace();
					}
				});
	}

}
