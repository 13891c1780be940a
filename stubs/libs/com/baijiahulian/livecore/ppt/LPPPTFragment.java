// Stand-in for LPPPTFragment of the BaiJiaYun live SDK: no slides are drawn; it follows the room's documents and shows the name and page of the one shown.
package com.baijiahulian.livecore.ppt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.viewmodels.PPTVM;

import java.util.ArrayList;
import java.util.List;

public class LPPPTFragment extends Fragment implements PPTVM.LPPPTFragmentInterface {
    private LiveRoom liveRoom;
    private PPTVM pptVM;
    private TextView pageView;
    private List<LPDocumentModel> docList = new ArrayList<>();
    private boolean touchAble;

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setFlingEnable(boolean enable) {
    }

    public void setAnimPPTEnable(boolean enable) {
    }

    public void changePPTTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        if (pageView != null) pageView.setClickable(touchAble);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = new TextView(inflater.getContext());
        pageView.setClickable(touchAble);
        return pageView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (liveRoom != null && pptVM == null) {
            pptVM = liveRoom.newPPTVM(this);
            pptVM.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pptVM != null) {
            pptVM.destroy();
            pptVM = null;
        }
    }

    @Override
    public void onDocListChanged(List<LPDocumentModel> docList) {
        this.docList = docList;
    }

    @Override
    public void onPageChanged(String docId, int page) {
        if (pageView == null) return;
        for (LPDocumentModel doc : docList) {
            if (doc.id != null && doc.id.equals(docId)) {
                pageView.setText(doc.name + " " + (page + 1));
                return;
            }
        }
        pageView.setText(String.valueOf(page + 1));
    }
}
