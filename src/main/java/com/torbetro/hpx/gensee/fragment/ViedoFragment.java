/*
 * Inflates the video layout, hands its GSVideoView to the Player and lets the host show, hide or
 * layer that view.
 */
package com.torbetro.hpx.gensee.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetro.hpx.R;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;

public class ViedoFragment extends Fragment {

    private Player mPlayer;

    private GSVideoView mGSViedoView;

    /**
     * Remembers the requested visibility so a call made before onCreateView still applies when the
     * view is built.
     */
    private boolean mVisible = true;

    public ViedoFragment() {
    }

    public ViedoFragment(Player player) {
        this.mPlayer = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imviedo, null);
        mGSViedoView = (GSVideoView) view.findViewById(R.id.imvideoview);
        mGSViedoView.setVisibility(mVisible ? View.VISIBLE : View.GONE);
        if (mPlayer != null) {
            // Skipped when the fragment was made with the empty constructor, which leaves the view
            // unattached to any Player.
            mPlayer.setGSVideoView(mGSViedoView);
        }
        return view;
    }

    public void setVideoViewVisible(boolean visible) {
        mVisible = visible;
        if (mGSViedoView != null) {
            mGSViedoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs onCreateView to have run first, since mGSViedoView is assigned only there.
     */
    public void setOnTop(boolean onTop) {
        mGSViedoView.setZOrderOnTop(onTop);
        mGSViedoView.setZOrderMediaOverlay(onTop);
    }
}
