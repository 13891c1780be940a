/*
 * Robolectric tests of the download cache screens. Each test signs a user in, seeds downloads
 * through DownloadController or ThreadDaoImpl, and opens CacheActivity or the offline screen
 * through Host. It then checks the listed courses, file counts, free-space label, next screen and
 * deleted files. signIn fills every place a login writes to, and listed searches whichever tab
 * fragment is currently visible.
 */
package com.torbetro.hpx.UI.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.activity.DownloadedActivity;
import com.torbetro.hpx.activity.DownloadingActivity;
import com.torbetro.hpx.activity.OffLineDownloadActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/** A lesson queued for download starts the download service and is listed, by course, in the cache screen; a finished one under the finished tab, and a tap on its course opens it. */
@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    @Test
    public void aQueuedLessonIsListedUnderItsCourse() {
        signIn("{\"u_id\":\"502\",\"user_nicename\":\"小李\"}");
        DownloadController.insertDownloadInfo("G1", "CH1", "内科学精讲", "CCVID9", "内科学精讲-第1讲", 10,
                MediaUtil.DOWNLOAD_MODE, 4);
        // Robolectric only records startService, so the test checks the recorded intent and then
        // builds and starts DownloadService itself, passing the lesson title as an extra.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        Intent withTitle = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        withTitle.putExtra("title", "内科学精讲-第1讲");
        Robolectric.buildService(DownloadService.class, withTitle).create().startCommand(0, 1);
        Host.settle(0);

        CacheActivity activity = Host.start(CacheActivity.class, new Intent());
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Rows are bound only after layout: measure(0, 0) is unspecified mode, and a 1080x1920
        // frame gives the list room to create its children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("内科学精讲", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // "1个文件" means one file, matching the single queued lesson.
        assertEquals("1个文件", ((TextView) rv.getChildAt(0).findViewById(R.id.tvNumSize)).getText().toString());
    }

    @Test
    public void theDownloadingRowOfTheOfflineScreenListsTheQueuedLessons() throws Exception {
        signIn("{\"u_id\":\"503\",\"user_nicename\":\"小王\"}");
        DownloadController.insertDownloadInfo("G3", "CH3", "儿科学精讲", "CCVID3", "儿科学精讲-第2讲", 10,
                MediaUtil.DOWNLOAD_MODE, 4);

        OffLineDownloadActivity offline = Host.start(OffLineDownloadActivity.class, new Intent());
        // The tap only records the start request; Host.next then starts the recorded activity as
        // the system would.
        Host.tap(offline.findViewById(R.id.rlTop));
        Activity downloading = Host.next();
        assertEquals(DownloadingActivity.class, downloading.getClass());
        RecyclerView rv = downloading.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        boolean listed = false;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tvName);
            // The check uses endsWith, so a row whose name has text before the lesson title still
            // counts.
            listed |= name != null && name.getText().toString().endsWith("儿科学精讲-第2讲");
        }
        assertEquals(true, listed);
    }

    @Test
    public void theDownloadingScreenShowsTheFreeSpace() throws Exception {
        signIn("{\"u_id\":\"503\",\"user_nicename\":\"小王\"}");
        // 500 available blocks at ShadowStatFs's 4096-byte block size make 2,048,000 bytes, which
        // the screen must show as 2.05 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);

        OffLineDownloadActivity offline = Host.start(OffLineDownloadActivity.class, new Intent());
        Host.tap(offline.findViewById(R.id.rlTop));
        Activity downloading = Host.next();
        assertEquals("2.05 MB", ((TextView) downloading.findViewById(R.id.tv_space)).getText().toString());
    }

    @Test
    public void aFinishedLessonMovesToTheFinishedTab() {
        signIn("{\"u_id\":\"502\",\"user_nicename\":\"小李\"}");
        DownloadInfo info = new DownloadInfo("CCVID7", "外科学-第3讲", 400, 0, 0, new Date());
        info.setGroupId("G7");
        info.setGroupName("外科学");
        DownloadController.insertDownloadInfo(info);
        DownloadController.update();

        CacheActivity activity = Host.start(CacheActivity.class, new Intent());
        // The default tab must not list the course; it appears only after switching to rb_ed.
        assertNull(listed(activity, "外科学"));
        Host.tap(activity.findViewById(R.id.rb_ed));
        Host.settle(0);
        Host.tap(listed(activity, "外科学"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadedActivity.class.getName(), opened.getComponent().getClassName());
        // The course is opened by its group id, which arrives as the courseId extra.
        assertEquals("G7", opened.getStringExtra("courseId"));
    }

    @Test
    public void twoHandoutsBeingDownloadedCountAsTwoAndDeletingThemRemovesTheirFiles() throws Exception {
        signIn("{\"u_id\":\"502\",\"user_nicename\":\"小李\"}");
        ThreadDaoImpl dao = new ThreadDaoImpl(RuntimeEnvironment.getApplication());
        // DOWNLOAD_PATH must exist before the partial files are written into it.
        new File(DownloadService.DOWNLOAD_PATH).mkdirs();
        File[] parts = new File[2];
        for (int i = 0; i < 2; i++) {
            dao.insertThread(new LectureInfo("T" + i, "https://media.example/h" + i + ".pdf", 1000, "h" + i + ".pdf", 1,
                    "病理学讲义" + i, "C9", "病理学", "doc", "L" + i, 1));
            // Each file is named thread id, underscore, file name (for example T0_h0.pdf), and the
            // deletion must remove exactly these files.
            parts[i] = new File(DownloadService.DOWNLOAD_PATH, "T" + i + "_h" + i + ".pdf");
            try (FileOutputStream out = new FileOutputStream(parts[i])) {
                out.write(new byte[400]);
            }
        }

        CacheActivity activity = Host.start(CacheActivity.class, new Intent());
        TextView course = listed(activity, "病理学");
        // The count label sits in the same row as the name, so it is reached through the name's
        // parent. "2个文件" means two files.
        assertEquals("2个文件", ((TextView) ((View) course.getParent()).findViewById(R.id.tvNumSize)).getText().toString());
        Host.tap(course);
        LectureLoadingActivity loading = (LectureLoadingActivity) Host.next();
        // Taps tv_select and then tv_delete. Afterwards both files must be gone, and the dao query
        // with "1" must return nothing.
        Host.tap(loading.findViewById(R.id.tv_select));
        Host.tap(loading.findViewById(R.id.tv_delete));

        assertFalse(parts[0].exists());
        assertFalse(parts[1].exists());
        assertTrue(dao.getAllThreadsState("1").isEmpty());
    }

    /** The user of {@code json} is signed in, as after a login. */
    private static void signIn(String json) {
        // Writes the stored user data, the static User parsed by fastjson and the isLogin flag, so
        // any screen reading one of them sees a signed-in user.
        User.setUserDataAll(RuntimeEnvironment.getApplication(), json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
    }

    private static TextView listed(CacheActivity activity, String course) {
        RecyclerView rv = null;
        // If several fragments are visible, the last one wins, so the current tab decides which
        // list is searched.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                rv = fragment.getView().findViewById(R.id.rv);
            }
        }
        // This requires a visible fragment, because rv is used here without a null check.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tvName);
            if (course.equals(name.getText().toString())) {
                return name;
            }
        }
        // Only bound rows are searched. The null result lets aFinishedLessonMovesToTheFinishedTab
        // check that a course is absent.
        return null;
    }
}
