/*
 * Turns one spoken phrase into a paper lookup. show() creates a single SpeechRecognizer once, with
 * this object as its listener, builds a listening prompt and starts free-form Mandarin
 * recognition. The recognizer then calls onResults or onError, and each first dismisses the
 * prompt. The top transcript goes to OcrResultNavigator, and a matching paper leads to a confirm
 * dialog whose positive button opens the question screen. onDestroy must run when the host ends,
 * since it releases the recognizer.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.appcompat.app.AlertDialog;

import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;

/**
 * 语音搜索：用系统语音识别得到文字，再按标题查找试卷
 */
public class KDXFVoiceHelper implements RecognitionListener {

    private final Activity mActivity;
    private final OcrResultNavigator navigator;
    /**
     * Created at most once and reused by later show() calls until onDestroy; null means not yet
     * created or already destroyed.
     */
    private SpeechRecognizer recognizer;
    /**
     * Holds only the latest listening prompt, since each show() replaces it, and dismissListening
     * acts on this one alone.
     */
    private AlertDialog listeningDialog;

    public KDXFVoiceHelper(Activity activity) {
        mActivity = activity;
        navigator = new OcrResultNavigator(activity);
    }

    public void show() {
        // Checked first, so on a device without a recognition service nothing is created and only
        // a toast appears.
        if (!SpeechRecognizer.isRecognitionAvailable(mActivity)) {
            ToastUtil.showShort(mActivity, "当前设备不支持语音识别");
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(mActivity);
            recognizer.setRecognitionListener(this);
        }
        listeningDialog = new DialogFactory.TipDialogBuilder(mActivity)
                .message("请说出试卷名称")
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the current session but keeps the recognizer for the next show().
                        recognizer.cancel();
                    }
                }).create();
        // The free-form model with the zh-CN tag asks for open Mandarin dictation rather than
        // short command phrases.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    private void dismissListening() {
        if (listeningDialog != null && listeningDialog.isShowing()) listeningDialog.dismiss();
    }

    @Override
    public void onResults(Bundle results) {
        dismissListening();
        // Android lists candidate transcripts in decreasing confidence; only the one at index 0 is
        // searched, and a missing or empty list is handled like no match.
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        final TestPaperBean paper = texts == null || texts.isEmpty() ? null : navigator.hasPaper(texts.get(0));
        if (paper == null) {
            ToastUtil.showShort(mActivity, "抱歉，没有找到匹配的试卷!");
            return;
        }
        // The bean from hasPaper carries only id and title, so the dialog shows the matched title;
        // the negative button is given no action.
        new DialogFactory.TipDialogBuilder(mActivity).message("为您找到试卷《" + paper.p_title + "》")
                .negativeButton("再看看", null).positiveButton("立即做题", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigator.goToQuestionActivity(paper);
            }
        }).create();
    }

    @Override
    public void onError(int error) {
        // Every error code, such as silence or no match, gets the same retry toast; the code
        // itself is not inspected.
        dismissListening();
        ToastUtil.showShort(mActivity, "没有听清，请再说一遍");
    }

    /**
     * The remaining RecognitionListener callbacks are required by the interface but unused here.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * After destroy the field is nulled, so a later show() builds a fresh recognizer instead of
     * reusing a released one.
     */
    public void onDestroy() {
        dismissListening();
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
