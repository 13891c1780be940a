/*
 * Hosts the vote view in a fragment that starts hidden and is shown whenever a local broadcast
 * with action VOTE_ONPUBLIC arrives. The player passed to the constructor gets the vote view
 * attached, while the no-argument constructor leaves it unattached. The receiver is registered
 * when the view is created and unregistered in onDestroy. Show and hide are fragment transactions
 * that also report the new state to OnShowVoteListener.
 */
package com.torbetro.hpx.gensee.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetro.hpx.R;
import com.torbetro.hpx.gensee.dp_libary.GSImplVoteView;
import com.torbetro.hpx.util.ToastUtil;
import com.gensee.player.Player;

/**
 * 投票操作页面
 *
 */
@SuppressLint("ValidFragment")
public class VoteFragment extends Fragment {
    private View mView, btnhide;

    private OnShowVoteListener mOnShowVoteListener;
    private FragmentTransaction ft;
    private GSImplVoteView mGSImplVoteView;

    /**
     * 广播接收
     */
    public BroadcastReceiver mBroadcastManager;
    public LocalBroadcastManager mLocalBroadcastManager;
    /**
     * The action a sender must broadcast through LocalBroadcastManager to make the vote fragment
     * appear.
     */
    public static final String VOTE_ONPUBLIC = "vote_onVotePublic";
    private Player mPlayer;

    public VoteFragment() {
    }

    public VoteFragment(Player player) {
        mPlayer = player;
    }

    public void setOnShowVoteListener(OnShowVoteListener onShowVoteListener) {
        mOnShowVoteListener = onShowVoteListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any broadcast matching the filter shows the fragment; the intent's extras are ignored.
        mBroadcastManager = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showVoteFragment();
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mLocalBroadcastManager.registerReceiver(mBroadcastManager, new IntentFilter(VOTE_ONPUBLIC));

        mView = inflater.inflate(R.layout.imvote, null);
        mGSImplVoteView = (GSImplVoteView) mView.findViewById(R.id.impvoteview);
        // Skipped when the fragment was built with the no-argument constructor.
        if (mPlayer != null) {
            mPlayer.setGSVoteView(mGSImplVoteView);
        }
        btnhide = mView.findViewById(R.id.btn_vote_close);
        click(btnhide);
        // The fragment starts hidden, so only a broadcast reveals the vote view.
        hideVoteFragment();
        return mView;
    }

    protected void click(View v) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideVoteFragment();
            }
        });
    }

    /**
     * Commits a transaction that shows this fragment, then notifies the listener. Any exception is
     * caught and shown as a toast, and in that case the listener is not notified.
     */
    protected void showVoteFragment() {
        try {
            ft = getFragmentManager().beginTransaction();
            ft.show(this);
            ft.commit();
            if (null != mOnShowVoteListener)
                mOnShowVoteListener.isShowVote(true);
        } catch (Exception e) {
            ToastUtil.showLong(getActivity(), "发生未知错误");
        }
    }

    /**
     * Mirrors showVoteFragment with a hide transaction; the close button also triggers it.
     */
    protected void hideVoteFragment() {
        try {
            ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.commit();
            if (null != mOnShowVoteListener)
                mOnShowVoteListener.isShowVote(false);
        } catch (Exception e) {
            ToastUtil.showLong(getActivity(), "发生未知错误");
        }
    }

    public interface OnShowVoteListener {
        void isShowVote(boolean b);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastManager);
    }
}
