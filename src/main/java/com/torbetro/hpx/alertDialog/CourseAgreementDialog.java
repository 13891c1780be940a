/*
 * Collects class and live-session values through chained setters, then builds a tip dialog in
 * show(). The tip dialog's confirm button opens the agreement-signing screen and passes those
 * values as extras. The fields are read only when confirm is tapped, so the values at tap time are
 * the ones sent. The cancel button passes a null listener.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torbetro.hpx.activity.MakeNewAgreementActivity;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

/**
 * 上课前提示签署课程服务协议，确认后进入签署页
 */
public class CourseAgreementDialog {

    private final Context context;
    /**
     * Stays 0 when setForm is never called; the String fields stay null and go into the intent as
     * null.
     */
    private int form;
    private String classId;
    private String className;
    private String liveId;
    private String intoLive;
    private String protocolId;

    public CourseAgreementDialog(Context context) {
        this.context = context;
    }

    /**
     * 签署后的去向，签署页按它决定返回哪里
     */
    public CourseAgreementDialog setForm(int form) {
        this.form = form;
        return this;
    }

    public CourseAgreementDialog setClassId(String classId) {
        this.classId = classId;
        return this;
    }

    public CourseAgreementDialog setClassName(String className) {
        this.className = className;
        return this;
    }

    public CourseAgreementDialog setLiveId(String liveId) {
        this.liveId = liveId;
        return this;
    }

    /**
     * "1" 直播，"0" 回放
     */
    public CourseAgreementDialog setIntoLive(String intoLive) {
        this.intoLive = intoLive;
        return this;
    }

    public CourseAgreementDialog setProtocol_id(String protocolId) {
        this.protocolId = protocolId;
        return this;
    }

    public void show() {
        new DialogFactory.TipDialogBuilder(context)
                .message("上课前请先签署课程服务协议")
                .negativeButton("取消", null)
                .positiveButton("去签署", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // These extra keys are what the signing screen receives; some differ from
                        // the setter names, such as "classesId" and "intolive".
                        Intent intent = new Intent(context, MakeNewAgreementActivity.class);
                        intent.putExtra("classesId", classId);
                        intent.putExtra("className", className);
                        intent.putExtra("live_id", liveId);
                        intent.putExtra("intolive", intoLive);
                        intent.putExtra("protocol_id", protocolId);
                        intent.putExtra("form", form);
                        // A non-Activity context, such as the application context, has no task of
                        // its own, so starting an activity from it needs NEW_TASK.
                        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).create();
    }
}
