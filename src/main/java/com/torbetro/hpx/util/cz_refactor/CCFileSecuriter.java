/*
 * Hides and restores downloaded files by keeping state in each file's DownloadInfo row, looked up
 * by the file name minus its last four characters. encrypt hands the file to
 * FileUtil.replaceAndReturnFileFont100Bytes on a pool thread, stores the returned bytes on the row
 * and sets IsBroken to 1. decryp writes those saved bytes and then the file's current content to a
 * temp file, renames it over the original and sets IsBroken back to 0. Static flags let only one
 * run of each operation proceed at a time.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.util.Log;

import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.notice.NoticeManager;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.FileUtil;
import com.torbetro.hpx.util.ThreadPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CCFileSecuriter {

	private static final String TAG = "CCFileSecuriter";
	private static CCFileSecuriter instance = new CCFileSecuriter();
	/**
	 * Set on entry and cleared on each early return and at the end of the background task, so an
	 * encrypt call made in between returns with no callback.
	 */
	public static boolean isEncrypting;
	public static boolean isDcryping;

	private CCFileSecuriter() {
		isEncrypting = false;
		isDcryping = false;
	}

	public static CCFileSecuriter getInstance() {
		return instance;
	}

	/**
	 * 加密
	 * 
	 * @param file
	 * @param resultObserver
	 */
	public void encrypt(final File file,
			final CacheManager.SingleBeanResultObserver<Boolean> resultObserver) {
		if ( isEncrypting)
			return;
		isEncrypting = true;
		if (!file.exists()) {
			isEncrypting = false;
			return;// 待加密文件不存在
		}
		String fileName = file.getName();
		// Drops the last four characters, e.g. "clip.mp4" gives "clip". decryp derives the same
		// key, so both find the same row.
		final String title = fileName.substring(0, fileName.length() - 4);// 去除文件扩展名
		final DownloadInfo downloadInfo = DataSet
				.getDownloadInfo(title);
		if (downloadInfo == null) {
			isEncrypting = false;
			return; // 待加密文件对应的downLoadInfo不存在
		}

		// A row already marked 1 is skipped, which keeps its saved bytes intact.
		if (downloadInfo.getIsBroken() == 1) {
			isEncrypting = false;
			return; // 已加密
		}

		 ThreadPoolManager.getInstance().execute(new
		 Runnable() {
		
		 @Override
		 public void run() {
		 byte[] breakStr =FileUtil.replaceAndReturnFileFont100Bytes(file);
		
		 downloadInfo.setFontBreakFileStr(breakStr);
		 downloadInfo.setIsBroken(1);
		 // The saved bytes must reach the database, because decryp rebuilds the file from them.
		 DataSet.updateDownloadInfo(downloadInfo);// 破坏文件成功，直接将断头文件存入数据库
		
		 if (resultObserver != null)
		 resultObserver.result(true);
		
		 Log.e(TAG, "<<" + title + ">>加密成功");
			isEncrypting = false;
		 }
		 });
	}

	public void encrypt(File file) {
		encrypt(file, null);
	}

	/**
	 * 解密
	 * 
	 * @param file
	 * @param resultObserver
	 */
	public void decryp(final File file,
			final NoticeManager.SingleBeanResultObserver<Boolean> resultObserver) {
		if ( isDcryping)
			return;
		isDcryping = true;
		if (!file.exists()) {
			isDcryping = false;
			return;// 待解密文件不存在
		}
		String fileName = file.getName();
		final DownloadInfo downloadInfo = DataSet
				.getDownloadInfo(fileName.substring(0, fileName.length() - 4));
		if (downloadInfo == null) {
			isDcryping = false;
			return;// 待解密文件对应的downLoadInfo不存在
		}
		// An unmarked file needs no restore, so success is reported at once on the calling thread.
		if (downloadInfo.getIsBroken() == 0) {
			resultObserver.result(true); // 未加密
			isDcryping = false;
			return;
		}

		 ThreadPoolManager.getInstance().execute(new Runnable() {
		
		 @Override
		 public void run() {
		
		 InputStream ois = null;
		 FileOutputStream oos = null;
		 try {
		 ois = new FileInputStream(file);
		
		 File tempFile = FileUtil.createTempFile(file);
		 oos = new FileOutputStream(tempFile,false);// 新建临时文件用于解密
		 // The saved bytes go first, then the whole current file is appended after them.
		 oos.write(downloadInfo.getFontBreakFileStr());
		
		 byte[] b = new byte[1024];
		 int bytesRead;
		 while ((bytesRead = ois.read(b)) != -1) {
		 oos.write(b, 0, bytesRead);
		 }
		
		 // 完成解密后，直接把解密后的临时文件名改成原来的文件名，以供使用
		 if (!tempFile.renameTo(file)) {
		 // If the first rename fails, the original is deleted and the rename retried. A second
		 // failure throws, so false is reported and the row stays marked.
		 file.delete();
		 if (!tempFile.renameTo(file))
		 throw new IOException("rename failed: " + tempFile);
		 }
		 downloadInfo.setIsBroken(0);// 将是否加密state置为false
		 DataSet.updateDownloadInfo(downloadInfo);
		 Log.e(TAG, "解密成功");
		 resultObserver.result(true);
		
		 } catch (Exception e) {
		 e.printStackTrace();
		 resultObserver.result(false);
		 Log.e(TAG, "解密异常");
		 } finally {
		 if (ois != null) {
		 try {
		 ois.close();
		 } catch (IOException e) {
		 e.printStackTrace();
		 }
		 }
		
		 if (oos != null) {
		 try {
		 oos.close();
		 } catch (IOException e) {
		 e.printStackTrace();
		 }
		 }
			// Cleared in finally, so the next decryp can run even after a failed restore.
			isDcryping = false;
		 }
		
		 }
		 });
	}
}
