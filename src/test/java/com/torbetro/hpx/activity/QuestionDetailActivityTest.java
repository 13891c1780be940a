/*
 * Answers the askDetail request for id 42 with one question and a single comment, then starts the
 * detail screen with that id. It checks that the title, content, author and like count fill their
 * views, and that the comment list's adapter holds one item.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** A question's detail, as the Q&A list opens it: the question, its author and its comments from the server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    @Test
    public void showsTheQuestionAndItsComments() throws Exception {
        StandIn.respond("v52.learning-site.example", "/find/ask/askDetail", "id=42",
                "{\"code\":200,\"message\":\"\",\"data\":{\"id\":42,\"title\":\"心肌梗死的首选检查？\",\"content\":\"请老师解答\","
                        + "\"createtime\":\"2026-12-01\",\"user_nicename\":\"小李\",\"likenum\":3,\"is_delete\":0,"
                        + "\"imglist\":[],\"commentlist\":[{\"id\":1,\"comment\":\"心电图\",\"user_nicename\":\"王老师\","
                        + "\"createtime\":\"2026-12-02\",\"type\":1}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class);
        // id is put as an int, and the reply is set up for the request carrying id=42.
        intent.putExtra("id", 42);
        QuestionDetailActivity activity = Host.start(QuestionDetailActivity.class, intent);
        Host.settle(0);

        assertEquals("心肌梗死的首选检查？", ((TextView) activity.findViewById(R.id.tvQTitle)).getText().toString());
        assertEquals("请老师解答", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("小李", ((TextView) activity.findViewById(R.id.tvPerson)).getText().toString());
        // likenum arrives as the number 3 and is shown as the text "3".
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvThumb)).getText().toString());
        // One entry in commentlist gives an adapter count of 1; imglist is empty.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
