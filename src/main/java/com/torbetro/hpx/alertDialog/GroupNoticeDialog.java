/*
 * Shows a group notice through DialogFactory.TipDialogBuilder, and its detail button opens
 * NoticeDetailActivity with the notice and a manager flag. setNoticeInfo must run first, because
 * show() returns without doing anything while info is null.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import im.entity.IMNoticeInfo;
import im.notice.NoticeDetailActivity;

/**
 * 群公告弹窗：显示发布人与公告内容，可进入公告详情
 */
public class GroupNoticeDialog {

    private final Context context;
    /**
     * The click handler reads these fields when tapped, so a later setNoticeInfo call changes what
     * an open dialog's detail button sends.
     */
    private IMNoticeInfo info;
    private boolean isManager;

    public GroupNoticeDialog(Context context) {
        this.context = context;
    }

    /**
     * @param isManager 是否群主或管理员，详情页据此显示删除
     */
    public void setNoticeInfo(IMNoticeInfo info, boolean isManager) {
        this.info = info;
        this.isManager = isManager;
    }

    public void show() {
        if (info == null) return;
        new DialogFactory.TipDialogBuilder(context)
                .message("群公告")
                .message2((info.getUser_nicename() == null ? "" : info.getUser_nicename() + "：") + info.getNotice_detail())
                .showCloseIcon(true)
                .negativeButton("知道了", null)
                .positiveButton("查看详情", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, NoticeDetailActivity.class);
                        intent.putExtra("info", info);
                        // The flag is sent as the String "1" or "0", not as a boolean extra.
                        intent.putExtra("isManager", isManager ? "1" : "0");
                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).create();
    }
}
