// Stand-in for PPTVM of the BaiJiaYun live SDK: hands a slide view the room's documents and the page shown.
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.LPDocumentModel;

import java.util.List;

public interface PPTVM {
    interface LPPPTFragmentInterface {
        void onDocListChanged(List<LPDocumentModel> docList);

        void onPageChanged(String docId, int page);
    }

    void start();

    void destroy();
}
