/*
 * Covers the note book across its two screens and the framework DialogFragments they open. The
 * chapter list is loaded for the cid kept in preferences. Tapping a chapter opens its notes, and
 * the edit and delete dialogs are found by their tags "addNoteFragment" and "delNoteFragment".
 * Each test reads the last noteSave or noteDelete request to check the fields sent. The last test
 * recreates the notes screen while the edit dialog is open and saves from the restored dialog.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import standin.StandIn;

/** The note book: chapters with notes, a chapter's notes, a note edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class MyNoteListActivityTest {

    @Test
    public void opensAChapterAndSavesAnEditedNote() throws Exception {
        // The chapter list is asked for cid 12, the value stored here under "cid".
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        SPUtil.saveString(RuntimeEnvironment.getApplication(), "cid", "12");
        StandIn.respond("api.study.example", "/yixue/index/userNoteChapter", "cid=12",
                "{\"code\":200,\"data\":[{\"chid\":\"31\",\"chname\":\"第一章 细胞\",\"note_num\":2}]}");
        StandIn.respond("api.study.example", "/yixue/index/userNoteList", "chid=31",
                "{\"code\":200,\"data\":{\"list\":[{\"id\":\"n1\",\"qid\":\"q9\",\"content\":\"线粒体是能量工厂\","
                        + "\"qtitle\":\"细胞器的功能\"}]}}");
        // The save is answered on a different host from the list requests.
        StandIn.respond("api.example", "/yixue/index/noteSave", "id=n1", "{\"code\":200,\"data\":\"\"}");

        Activity list = Host.start(MyNoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNoteListActivity.class));
        Host.settle(0);
        RecyclerView chapters = list.findViewById(R.id.myNoteListRv);
        assertEquals(1, chapters.getAdapter().getItemCount());
        assertEquals("第一章 细胞", ((TextView) chapters.getChildAt(0).findViewById(R.id.myNoteListAdapterTitle)).getText());
        // note_num 2 is shown as "2 条笔记".
        assertEquals("2 条笔记", ((TextView) chapters.getChildAt(0).findViewById(R.id.myNoteListAdapterSubTitle)).getText());
        Host.tap(chapters.getChildAt(0).findViewById(R.id.myNoteListAdapterTitle));

        Activity notes = Host.next();
        assertTrue(notes instanceof MyNoteActivity);
        Host.settle(0);
        RecyclerView rows = notes.findViewById(R.id.myNoteRv);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row names its question as "来自：" followed by qtitle.
        assertEquals("来自：细胞器的功能", ((TextView) rows.getChildAt(0).findViewById(R.id.myNoteFrom)).getText());
        Host.tap(rows.getChildAt(0).findViewById(R.id.myNoteEdit));

        // The dialog lives in the framework fragment manager, so getFragmentManager is used rather
        // than a support one.
        DialogFragment dialog = (DialogFragment) notes.getFragmentManager().findFragmentByTag("addNoteFragment");
        EditText text = dialog.getView().findViewById(R.id.addNoteEt);
        // Editing starts from the note's saved content.
        assertEquals("线粒体是能量工厂", text.getText().toString());
        assertEquals("编辑笔记", ((TextView) dialog.getView().findViewById(R.id.addNoteTitle)).getText());
        text.setText("线粒体产生ATP");
        Host.tap(dialog.getView().findViewById(R.id.addNoteSubmit));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/yixue/index/noteSave").getJSONObject("fields");
        assertEquals("n1", sent.getString("id"));
        assertEquals("q9", sent.getString("qid"));
        assertEquals("线粒体产生ATP", sent.getString("content"));
        // The save carries the note's id and qid along with the new content, and sync "0".
        assertEquals("0", sent.getString("sync"));
        // Passes if the dialog is being removed, has no dialog, or is no longer showing, so it is
        // not left open after saving.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void deletingANoteDropsItsRowAndShowsTheEmptyView() throws Exception {
        StandIn.respond("api.study.example", "/yixue/index/userNoteList", "chid=32",
                "{\"code\":200,\"data\":{\"list\":[{\"id\":\"n5\",\"qid\":\"q1\",\"content\":\"记住\",\"qtitle\":\"题\"}]}}");
        StandIn.respond("api.study.example", "/yixue/index/noteDelete", "id=n5", "{\"code\":200,\"data\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNoteActivity.class);
        // Opened directly on chapter 32, without the chapter list.
        intent.putExtra("chid", "32");
        Activity notes = Host.start(MyNoteActivity.class, intent);
        Host.settle(0);
        RecyclerView rows = notes.findViewById(R.id.myNoteRv);
        assertEquals(1, rows.getAdapter().getItemCount());
        Host.tap(rows.getChildAt(0).findViewById(R.id.myNoteDel));

        DialogFragment dialog = (DialogFragment) notes.getFragmentManager().findFragmentByTag("delNoteFragment");
        // Deletion happens only after confirming in the delete dialog.
        Host.tap(dialog.getView().findViewById(R.id.delNoteSubmit));
        Host.settle(0);

        assertEquals("n5", Host.lastRequest("/yixue/index/noteDelete").getJSONObject("fields").getString("id"));
        // The deleted row leaves the list at once and the empty view shows.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, notes.findViewById(R.id.myNoteNoData).getVisibility());
    }

    @Test
    public void aNoteBeingEditedStaysOpenWhenTheScreenTurnsAndIsSaved() throws Exception {
        StandIn.respond("api.study.example", "/yixue/index/userNoteList", "chid=33",
                "{\"code\":200,\"data\":{\"list\":[{\"id\":\"n7\",\"qid\":\"q3\",\"content\":\"记住\",\"qtitle\":\"题\"}]}}");
        StandIn.respond("api.example", "/yixue/index/noteSave", "id=n7", "{\"code\":200,\"data\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNoteActivity.class);
        intent.putExtra("chid", "33");
        ActivityController<MyNoteActivity> notes = Robolectric.buildActivity(MyNoteActivity.class, intent).setup();
        Host.settle(0);
        RecyclerView rows = notes.get().findViewById(R.id.myNoteRv);
        // The edit dialog is opened before recreation, so the restored screen must bring it back.
        Host.tap(rows.getChildAt(0).findViewById(R.id.myNoteEdit));

        notes.recreate();
        Host.settle(0);

        // Looked up again on the new activity, since recreate replaces the old one.
        DialogFragment dialog = (DialogFragment) notes.get().getFragmentManager().findFragmentByTag("addNoteFragment");
        assertEquals("编辑笔记", ((TextView) dialog.getView().findViewById(R.id.addNoteTitle)).getText());
        Host.tap(dialog.getView().findViewById(R.id.addNoteSubmit));
        Host.settle(0);
        JSONObject sent = Host.lastRequest("/yixue/index/noteSave").getJSONObject("fields");
        assertEquals("n7", sent.getString("id"));
        // The unchanged content "记住" is sent, so the edit survives recreation with the note's
        // data.
        assertEquals("记住", sent.getString("content"));
    }

}
