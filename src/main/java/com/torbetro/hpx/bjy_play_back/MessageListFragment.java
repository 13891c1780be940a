/*
 * Shows the chat messages of a playback room in a plain ListView built in code. The room must be
 * passed to setRoom before the view is created. The adapter reads the count and each item straight
 * from the room's chat view model. An Rx subscription to that model's change stream, delivered on
 * the main thread, tells the adapter to refresh. The subscription is released in onDestroyView.
 */
package com.torbetro.hpx.bjy_play_back;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixtavan.player.playback.PBRoom;
import com.baijiahulian.livecore.models.LPMessageModel;
import com.baijiahulian.livecore.viewmodels.ChatVM;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 回放房间的聊天消息列表，随回放进度更新
 */
public class MessageListFragment extends Fragment {

    private PBRoom mRoom;
    private ListView mListView;
    private MessageAdapter mAdapter;
    private Subscription mSubscription;

    /**
     * Must be called before onCreateView, because the subscription is made only there; a later
     * call changes what the adapter reads but not the refresh trigger.
     */
    public void setRoom(PBRoom room) {
        this.mRoom = room;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(getContext());
        mListView.setDivider(null);
        // Always-scroll transcript mode keeps the list showing the newest message as items arrive.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        if (mRoom != null) {
            // The emitted list itself is ignored; each refresh makes the adapter pull its data
            // from the chat view model again.
            mSubscription = mRoom.getChatVM().getObservableOfNotifyDataChange()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<LPMessageModel>>() {
                        @Override
                        public void call(List<LPMessageModel> messages) {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        }
        return mListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops change notices from reaching an adapter whose list view has
        // been torn down.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private ChatVM chatVM() {
            return mRoom == null ? null : mRoom.getChatVM();
        }

        @Override
        public int getCount() {
            // With no room the list is empty.
            return chatVM() == null ? 0 : chatVM().getMessageCount();
        }

        @Override
        public LPMessageModel getItem(int position) {
            return chatVM().getMessage(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as TextViews. New rows get 8 dp horizontal and 4 dp
            // vertical padding, e.g. 24 px and 12 px at density 3.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
            }
            LPMessageModel message = getItem(position);
            // A message with no sender shows an empty name before the full-width colon and the
            // content.
            String name = message.from == null ? "" : message.from.name;
            textView.setText(name + "：" + message.content);
            return textView;
        }
    }
}
