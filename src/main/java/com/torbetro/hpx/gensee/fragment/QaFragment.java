/*
 * Builds its screen in code as a list of asked questions above an input row. A tap on send trims
 * the text and rejects empty input with a message. Otherwise it posts the text, with a prefix,
 * through the Player's public chat, and only when the send callback reports success is the
 * question added to the list and the input cleared. Without a Player nothing is sent.
 */
package com.torbetro.hpx.gensee.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.torbetro.hpx.util.ToastUtil;

/**
 * 问答：向老师提问（以公聊发出），列出本次提过的问题
 */
public class QaFragment extends Fragment {

    private Player mPlayer;
    private ChatFragment.OnAvatorListenter mOnAvatorListenter;
    private ArrayAdapter<String> mAdapter;

    public QaFragment() {
    }

    /**
     * Only this constructor sets mPlayer; an instance made with the empty one ignores every send.
     */
    public QaFragment(Player player) {
        this.mPlayer = player;
    }

    public void setOnAvatorListenter(ChatFragment.OnAvatorListenter onAvatorListenter) {
        this.mOnAvatorListenter = onAvatorListenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        // The adapter is created for each new view, so the list holds only questions sent since
        // this view was built.
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        // Height 0 with weight 1 makes the list take all the space the input row leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getContext());
        final EditText etQuestion = new EditText(getContext());
        etQuestion.setHint("请输入您的问题");
        Button btnSend = new Button(getContext());
        btnSend.setText("提问");
        inputBar.addView(etQuestion, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(btnSend);
        root.addView(inputBar);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String question = etQuestion.getText().toString().trim();
                if (TextUtils.isEmpty(question)) {
                    ToastUtil.snakeBarToast(getActivity(), "请输入您的问题");
                    return;
                }
                if (mPlayer == null) {
                    return;
                }
                UserInfo self = mPlayer.getSelfInfo();
                // Falls back to "0" when the Player has no self info yet.
                String id = self == null ? "0" : String.valueOf(self.getChatId());
                mPlayer.chatToPublic(new ChatMsg("【提问】" + question, "【提问】" + question, 0, id), new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean success, int code, String message) {
                        if (success) {
                            mAdapter.add("问：" + question);
                            etQuestion.setText("");
                        } else {
                            ToastUtil.snakeBarToast(getActivity(), message);
                        }
                    }
                });
                // Runs right after the send is issued and before its result arrives, so it fires
                // whether the send later succeeds or fails.
                if (mOnAvatorListenter != null) {
                    mOnAvatorListenter.avatorIsShow(false);
                }
            }
        });
        return root;
    }
}
