/*
 * Two tests cover the batch-download fragment shown by MyCourseDownloadActivity. A helper builds a
 * course with two lessons that are not yet downloaded, opens the activity with it as the data
 * extra, and returns the fragment's view. One test checks that 全选 turns into 取消全选 and that both
 * rows get the selected icon. The other picks the first lesson by hand, taps 全选, taps that lesson
 * again, and checks that only the second stays selected.
 */
package com.torbetro.hpx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MyCourseDownloadActivity;
import com.torbetro.hpx.util.threelist.TreePoint;
import com.torbetro.hpx.util.threelist.TreePointCourseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** In the batch-download screen, the first tap on 全选 selects every lesson that can still be downloaded. */
@RunWith(RobolectricTestRunner.class)
public class CoursDownloadFragmentTest {

    @Test
    public void theFirstTapOnSelectAllSelectsEveryLesson() {
        View page = openWithTwoLessons();
        TextView selectAll = page.findViewById(R.id.tvSelectAll);
        assertEquals("全选", selectAll.getText().toString());

        Host.tap(selectAll);

        assertEquals("取消全选", selectAll.getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Each row is scrolled into view and settled before its holder is read, because
            // findViewHolderForAdapterPosition returns null for a row that is not currently laid
            // out.
            list.scrollToPosition(i);
            Host.settle(0);
            ImageView mark = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgSelect);
            // getCreatedFromResId names the drawable resource the icon was set from, so it tells
            // the selected mark from the unselected one.
            assertEquals(R.mipmap.icon_select_right, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
    }

    /** A lesson picked by hand before 全选 is dropped by one more tap, so it is not downloaded with the rest. */
    @Test
    public void aLessonPickedBeforeSelectAllIsDroppedByOneTap() {
        View page = openWithTwoLessons();
        RecyclerView list = page.findViewById(R.id.recyclerView);

        // The first tap selects lesson V1 by hand. After 全选, a single further tap on V1 must clear
        // it.
        Host.tap(Host.find(list, "内科学-V1"));
        Host.tap(page.findViewById(R.id.tvSelectAll));
        Host.tap(Host.find(list, "内科学-V1"));
        Host.settle(0);

        ImageView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSelect);
        assertEquals(R.mipmap.icon_unselect, shadowOf(first.getDrawable()).getCreatedFromResId());
        list.scrollToPosition(1);
        Host.settle(0);
        ImageView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgSelect);
        assertEquals(R.mipmap.icon_select_right, shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    /** The batch-download screen of course 内科学精讲, with lessons V1 and V2 not yet downloaded; its page is returned. */
    private static View openWithTwoLessons() {
        TreePointCourseBean course = new TreePointCourseBean();
        course.sid = "S1";
        course.title = "内科学精讲";
        course.list = new ArrayList<>();
        for (String id : new String[]{"V1", "V2"}) {
            // The lesson titles are 内科学-V1 and 内科学-V2, which the second test uses to find the
            // first row; each lesson's cc_videoid is V1 or V2.
            TreePoint lesson = new TreePoint(1, "内科学-" + id, 0, "1", 1);
            lesson.route_video = "0";
            lesson.cc_videoid = id;
            course.list.add(lesson);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseDownloadActivity.class);
        intent.putExtra("data", course);
        MyCourseDownloadActivity activity = Host.start(MyCourseDownloadActivity.class, intent);
        // The activity's first managed fragment is the download list, and its root view is what
        // both tests search.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        return page;
    }
}
