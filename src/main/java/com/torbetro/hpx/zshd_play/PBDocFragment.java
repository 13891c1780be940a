package com.torbetro.hpx.zshd_play;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetro.hpx.R;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSDocViewGx;

public class PBDocFragment extends Fragment {
    private View mView;

    private GSDocViewGx mGlDocView;

    private VODPlayer mPlayer;

    /**
     * Required by the framework when it re-creates the fragment; no player is attached then.
     */
    public PBDocFragment() {
    }

    /**
     * The player receives the document view in onCreateView when it is non-null before the
     * view is created.
     */
    public PBDocFragment(VODPlayer player) {
        mPlayer = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imdoc, null);
        mGlDocView = (GSDocViewGx) mView.findViewById(R.id.imGlDocView);
        mGlDocView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Touches are disabled so the document view only displays what the player draws.
        mGlDocView.setTouchforbidden(true);
        if (mPlayer != null) {
            mPlayer.setGSDocViewGx(mGlDocView);
        }
        return mView;
    }

    /**
     * Only valid after onCreateView, since the doc view is created there.
     */
    public void setOnTop(boolean onTop) {

        mGlDocView.setZOrderOnTop(onTop);
        mGlDocView.setZOrderMediaOverlay(onTop);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run when onCreateView never did, leaving the view null.
        if (mGlDocView != null) {
            mGlDocView.destroy();
        }
    }
}
