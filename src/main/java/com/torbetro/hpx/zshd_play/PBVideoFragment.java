/*
 * Hosts a GSVideoView for a VODPlayer. onCreateView inflates the view, makes it transparent and
 * stacks it on top as a media overlay, then hands it to the player when one was passed in. The
 * no-argument constructor leaves no player, so in that case the view is never attached.
 */
package com.torbetro.hpx.zshd_play;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.torbetro.hpx.R;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSVideoView;

public class PBVideoFragment extends Fragment {
    private View mView;
    private GSVideoView mGSViedoView;
    private Spinner spinnerRate;
    private VODPlayer mPlayer;
    private Runnable handRun = null;

    public PBVideoFragment() {
    }

    public PBVideoFragment(VODPlayer player) {
        mPlayer = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imviedo, null);
        mGSViedoView = (GSVideoView) mView.findViewById(R.id.imvideoview);
        mGSViedoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Set before the player gets the view, so it starts drawn above other surfaces; setOnTop
        // can change this later.
        mGSViedoView.setZOrderOnTop(true);
        mGSViedoView.setZOrderMediaOverlay(true);
        if (mPlayer != null) {
            mPlayer.setGSVideoView(mGSViedoView);
        }
        return mView;
    }

    public void setVideoViewVisible(boolean bVisible) {
        // isAdded guards calls made before attach or after removal. setOnTop below has no such
        // guard and needs onCreateView to have run.
        if (isAdded()) {
            if (bVisible) {
                mGSViedoView.setVisibility(View.VISIBLE);
            } else {
                mGSViedoView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnTop(boolean onTop) {
        mGSViedoView.setZOrderOnTop(onTop);
        mGSViedoView.setZOrderMediaOverlay(onTop);
    }

}
