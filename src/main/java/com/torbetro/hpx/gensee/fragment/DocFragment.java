/*
 * Hosts the Gensee document view, hands it to the player when one was given, blocks touch on it,
 * and destroys it together with the fragment.
 */
package com.torbetro.hpx.gensee.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetro.hpx.R;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;

public class DocFragment extends Fragment {

    private Player mPlayer;
    
	private GSDocViewGx mGlDocView ;

    private View mView;

    public DocFragment() {
    }

    public DocFragment(Player player) {
		this.mPlayer = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imdoc, null);
        mGlDocView = (GSDocViewGx) mView.findViewById(R.id.imGlDocView);
        mGlDocView.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
		mGlDocView.setTouchforbidden(true);
		if (mPlayer != null) {
			mPlayer.setGSDocViewGx(mGlDocView);
		}
        return mView;
    }
    /**
     * Must be called only after onCreateView has run, since mGlDocView is set only there.
     */
    public void setOnTop(boolean onTop) {
		mGlDocView.setZOrderOnTop(onTop);
		mGlDocView.setZOrderMediaOverlay(onTop);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment that is destroyed before its view was created.
        if (mGlDocView != null) {
            mGlDocView.destroy();
        }
    }
}
