/*
 * Handles taps on two child views inside an answer item: one plays the question's video analysis
 * in a popup, the other opens a dialog for reporting an error in the question. Both cases read the
 * current question from the adapter, which must be an AnswerAdapter. The popup is kept in a field
 * so that a later tap can dismiss the old one before showing a new one.
 */
package dodo.module.answer.listener;

import android.view.View;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.cc_video.CCPlayPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulItemChildClickListener;
import dodo.module.answer.adapter.AnswerAdapter;
import dodo.module.answer.bean.AnswerBean;
import dodo.view.dialog.correct.DoDoCorrectErrorDialog;
import dodo.view.dialog.correct.DoDoCorrectErrorDialogBuilder;

public class AnswerItemChildClickListener extends MulItemChildClickListener {

    private final int PAGER_TYPE;

    /**
     * Last popup shown, kept so it can be dismissed before a replacement is created; null until
     * the first analysis tap.
     */
    private CCPlayPopupWindow mCcPlayPopupWindow;

    protected AnswerItemChildClickListener(DoDoDelegate mDelegate, int pagerType) {
        super(mDelegate);
        this.PAGER_TYPE = pagerType;
    }

    public static AnswerItemChildClickListener create(DoDoDelegate mDelegate,int pagerType) {
        return new AnswerItemChildClickListener(mDelegate, pagerType);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i, MulEntity entity, int viewId) {
        // The cast requires this listener to be attached only to an AnswerAdapter; any other
        // adapter type throws ClassCastException here.
        AnswerAdapter answerAdapter = (AnswerAdapter) adapter;
        AnswerBean bean = answerAdapter.getBean();
        switch (viewId) {
            //视频解析
            case R.id.iv_analysis:
                // Dismissing first means repeated taps leave at most one popup open from this
                // listener.
                if (mCcPlayPopupWindow != null) {
                    mCcPlayPopupWindow.dismiss();
                }
                ShortVideoBean shortVideoBean = new ShortVideoBean();
                // The question's video analysis value becomes the player's cc id, and the question
                // title becomes the popup title.
                shortVideoBean.setCc_id(bean.getVideo_analy());
                shortVideoBean.setTitle(bean.getTitle());
                mCcPlayPopupWindow = new CCPlayPopupWindow(DELEGATE.getActivity(), shortVideoBean);
                mCcPlayPopupWindow.show();
                break;
            //纠错
            case R.id.ll_correct_error:
                DoDoCorrectErrorDialogBuilder builder = DoDoCorrectErrorDialog.builder();
                // The dialog is 85% of the screen width with five fixed error categories, carries
                // the question id so the report is tied to this question, and cannot be closed by
                // tapping outside it.
                builder.context(DELEGATE.getActivity())
                        .widthScale(0.85f)
                        .radius(6)
                        .addItem("错别字")
                        .addItem("题干不全")
                        .addItem("答案错误")
                        .addItem("解析错误")
                        .addItem("其他")
                        .id(bean.getId())
                        .canceledOnTouchOutside(false)
                        .build()
                        .show();
                break;
        }
    }

}
