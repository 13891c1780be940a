/*
 * Builds and shows a set of custom-layout dialogs on the one AlertDialog each instance owns, and
 * reports taps back through listener interfaces the caller registers. Every show method follows
 * the same order: it calls show(), sizes and places the window, swaps in its own layout with
 * setContentView, and then wires click handlers on views found in that window. All show methods
 * reuse mDialog, so calling a second one on the same instance replaces the first dialog's content
 * and handlers. Listener fields are read only when a button is tapped, so a listener set after
 * showing is still used. Most option-style dialogs pass back the int tag given at show time so
 * that one listener can tell several callers apart.
 */
package com.torbetro.hpx.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.SendBookActivity;
import com.torbetro.hpx.loader.GlideHelper;

/**
 * Holds one dialog per instance; create a new DialogUtils to show two dialogs at once.
 */
public class DialogUtils {


    private DialogOptionListener dialogOptionListener;
    private DialogFeedbackDialogListener dialogFeedbackDialogListener;
    private MemberManagerListener memberManagerListener;
    private Context context;
    /**
     * Used only by the cancel button of showOptionDialog to post the dismissal.
     */
    private Handler handler;
    private ImageListener imageListener;
    /**
     * Shared by every show method; it is final, so its theme is fixed by whichever constructor
     * built it.
     */
    final AlertDialog mDialog;
    private ImageOptionCallBack imageOptionCallBack;
    /**
     * Assigned only by the transparent constructor; otherwise it stays null.
     */
    private AlertDialog.Builder mbuilder;

    /**
     * new Handler() binds to the calling thread's Looper, so construct this on the main thread; a
     * thread without a Looper makes the constructor throw.
     */
    public DialogUtils(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
        this.context = context;
        handler = new Handler();
    }

    /**
     * mustTransparent为true时使用透明样式的dialog
     *
     * @param context
     */
    public DialogUtils(Context context, boolean mustTransparent) {
        // The transparent style comes from the builder's theme; the non-transparent branch uses
        // the context's default dialog theme.
        if (mustTransparent) {
            mbuilder = new AlertDialog.Builder(context, R.style.transDialog);
            mDialog = mbuilder.create();
        } else {
            mDialog = new AlertDialog.Builder(context).create();
        }
        this.context = context;
        handler = new Handler();
    }

    /**
     * 关闭dialog
     */
    public void dismissDilaog() {

        // The isShowing check makes repeated calls harmless, for example from both a listener and
        // a button handler.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setImageOptionCallBack(ImageOptionCallBack imageOptionCallBack) {
        this.imageOptionCallBack = imageOptionCallBack;
    }
    public void setImageClick(ImageListener imageListener){
        this.imageListener = imageListener;
    }
    /**
     * 显示常规的选择dialog
     */
    public void showOptionDialog(String title, String content, String confirmTitle, String cancelTitle, final int tag) {
        // show() runs before the window setup below, and setContentView replaces the window's
        // content with the custom layout.
        mDialog.show();

        // Width is 80% of the screen width, truncated to int; for example, a 1080 px screen gives
        // 864 px.
        mDialog.getWindow().setLayout((int) (SystemUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_common_option);
        // With both flags false, the back key and outside touches do nothing, so only the two
        // buttons close this dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);


        TextView tvCancel = mDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tvConfirm = mDialog.getWindow().findViewById(R.id.tv_confirm);
        TextView tvContent = mDialog.getWindow().findViewById(R.id.tv_content);
        TextView tvTitle = mDialog.getWindow().findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvConfirm.setText(confirmTitle);
        tvCancel.setText(cancelTitle);
        tvContent.setText(content);


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm dismisses synchronously before calling the listener, so the listener may
                // show a new dialog on this same instance.
                mDialog.dismiss();
                if (null != dialogOptionListener) {
                    dialogOptionListener.confirm(tag);
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel posts the dismissal to the handler, so cancel(tag) below runs first and
                // the dialog closes after the click returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
                if (null != dialogOptionListener) {
                    dialogOptionListener.cancel(tag);
                }

            }
        });
    }

    public void setDialogOptionListener(DialogOptionListener dialogOptionListener) {
        this.dialogOptionListener = dialogOptionListener;
    }

    /**
     * 显示章节测试分享的dialog
     */
    public void showShareTestDialog(String content, final int tag) {
        // The share dialog is 70% of the screen width, for example 756 px on a 1080 px screen.
        mDialog.show();

        mDialog.getWindow().setLayout((int) (SystemUtil.getScreenWidth(context) * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_share_test);
        // This dialog can be cancelled by the back key or an outside touch, and those paths call
        // no listener; only tv_confirm reports confirm(tag).
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);


        TextView tvConfirm = mDialog.getWindow().findViewById(R.id.tv_confirm);
        TextView tvContent = mDialog.getWindow().findViewById(R.id.tv_content);
        tvContent.setText(content);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != dialogOptionListener) {
                    dialogOptionListener.confirm(tag);
                }

            }
        });


    }

    /**
     * 显示意见反馈的dialog
     */
    public void showFeedbackDialog() {
        mDialog.show();
        // Fills the width and is two thirds of the screen height minus dp2px(60); for example, a
        // 1920 px screen with dp2px returning 180 gives 1280 - 180 = 1100 px.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, SystemUtil.getScreenHeight(context) * 2 / 3 - DensityUtil.dp2px(context, 60f));
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_feedback);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.getWindow().setWindowAnimations(R.style.dialog_anim2); //设置窗口弹出动画
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许dialog获取焦点并弹出软键盘


        // Views are declared final because the anonymous listeners below capture them.
        final ImageView ivClose = mDialog.getWindow().findViewById(R.id.iv_close);


        final RadioGroup rgType = mDialog.getWindow().findViewById(R.id.rg);
        final EditText etContent = mDialog.getWindow().findViewById(R.id.et_content);
        final TextView tvSize = mDialog.getWindow().findViewById(R.id.tv_size);
        final TextView tvSumit = mDialog.getWindow().findViewById(R.id.tv_submit);
        // Caps input at 200 characters and applies filterText, which rejects an insert that
        // contains a character it does not allow.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), EditFilter.filterText()});


        // A one-element array lets the anonymous listeners change the chosen type; "1" stays the
        // value when no radio button is checked or an unlisted id is checked.
        final String[] type = { "1" };
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps cb_class to "2" and cb_function to "3"; any other checked id resets the
                // type to "1".
                switch (i) {
                    case R.id.cb_class:
                        type[0] = "2";
                        break;
                    case R.id.cb_function:
                        type[0] = "3";
                        break;
                    default:
                        type[0] = "1";
                        break;
                }
            }
        });


        // Submit hides the soft keyboard before validating, so the toast is not covered by the
        // keyboard.
        tvSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                // Requires at least 5 characters after trimming; for example, "  abcd " trims to 4
                // characters and is rejected with a toast while the dialog stays open.
                if (StringUtil.isNull(etContent.getText().toString().trim()) || etContent.getText().toString().trim().length() <= 4) {
                    ToastUtil.showShort(context, "请详细描述您的问题");
                    return;
                }

                String content = etContent.getText().toString().trim();
                // The trimmed text is sent with the current type, and the dialog closes whether or
                // not a listener is set.
                if (null != dialogFeedbackDialogListener) {
                    dialogFeedbackDialogListener.confirm(type[0], content);
                }


                mDialog.dismiss();
            }
        });

        // Close hides the keyboard and dismisses without calling the feedback listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                mDialog.dismiss();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter counts untrimmed characters, for example 12 typed characters show
                // "12/200", while submit validates the trimmed text.
                int textSize = charSequence.length();
                tvSize.setText(textSize + "/200");
                // Submit is enabled whenever any character is present, including only spaces; the
                // trimmed-length check in the submit handler still rejects such input.
                if (textSize > 0) {
                    if (!tvSumit.isEnabled()) {
                        tvSumit.setEnabled(true);
                    }
                } else {
                    if (tvSumit.isEnabled()) {
                        tvSumit.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void setFeedbackDialogOptionListener(DialogFeedbackDialogListener dialogFeedbackDialog) {
        this.dialogFeedbackDialogListener = dialogFeedbackDialog;
    }


    /**
     * 显示通知内容的dialog
     */
    public void showNoticeDialog(String content) {
        mDialog.show();
        // Uses the same bottom-sheet size and animation as the feedback dialog.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, SystemUtil.getScreenHeight(context) * 2 / 3 - DensityUtil.dp2px(context, 60f));
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_notice);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.getWindow().setWindowAnimations(R.style.dialog_anim2); //设置窗口弹出动画
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许dialog获取焦点并弹出软键盘


        ImageView ivClose = mDialog.getWindow().findViewById(R.id.iv_close);
        TextView tvContent = mDialog.getWindow().findViewById(R.id.tv_content);
        tvContent.setText(content);
        // The close icon is the only way out, because back and outside touches are disabled above.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });



    }

    /**
     * 显示大图
     * @param url
     */
    public void showBigPic(String url) {
        // The dialog fills the whole screen on a transparent background.
        mDialog.show();

        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_big_pic);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);


        ImageView close = mDialog.getWindow().findViewById(R.id.iv_close);
        ImageView picGraph = mDialog.getWindow().findViewById(R.id.iv_pic);
        // A string starting with "http", which includes "https", is loaded as a URL string;
        // anything else, such as a file or content path, is parsed into a Uri first; both branches
        // pass the same corner value 5.
        if(!url.startsWith("http")){
            Uri parse = Uri.parse(url);
            GlideHelper.loadRoundImage2(context,parse,picGraph,5);
        }else {
            GlideHelper.loadRoundImage2(context,url,picGraph,5);
        }



        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });



    }
    /**
     * 成员管理（移除/禁言）
     */
    public void showMemberManagerDialog() {
        // A full-width bottom sheet whose height follows its content.
        mDialog.show();
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_manage_member);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.getWindow().setWindowAnimations(R.style.dialog_anim2); //设置窗口弹出动画
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许dialog获取焦点并弹出软键盘

        //移除
        mDialog.getWindow().findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (null != memberManagerListener) {
                    memberManagerListener.manage(3);
                }
            }
        });

        //解除禁言
        mDialog.getWindow().findViewById(R.id.tv_relieve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (null != memberManagerListener) {
                    memberManagerListener.manage(1);
                }
            }
        });

        //禁言
        mDialog.getWindow().findViewById(R.id.tv_shut_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (null != memberManagerListener) {
                    memberManagerListener.manage(2);
                }
            }
        });

        //取消
        mDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


    }

    public void setOnMemberManage(MemberManagerListener memberManagerListener) {
        this.memberManagerListener = memberManagerListener;
    }


    /**
     * Shows one button that only closes the dialog; no listener is called and tag is not read.
     */
    public void showHintDialog(String title, String content, String confirmTitle, final int tag) {
        mDialog.show();

        mDialog.getWindow().setLayout((int) (SystemUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_common_hint);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);


        TextView tvConfirm = mDialog.getWindow().findViewById(R.id.tv_confirm);
        TextView tvContent = mDialog.getWindow().findViewById(R.id.tv_content);
        TextView tvTitle = mDialog.getWindow().findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvConfirm.setText(confirmTitle);
        tvContent.setText(content);


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });

    }

    /**
     * 预约成功的dialog
     */
    public void showAppointmentDialog(String url,String content,final int tag){
        mDialog.show();

        mDialog.getWindow().setLayout((int) (SystemUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_appointment_sucess);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        ImageView iv = mDialog.getWindow().findViewById(R.id.iv);
        TextView tvContent = mDialog.getWindow().findViewById(R.id.tv_content);
        TextView tvCancel = mDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tvShare = mDialog.getWindow().findViewById(R.id.tv_share);

        // The image is loaded only when StringUtil.isNull(url) is false; otherwise the layout's
        // own image stays.
        if(!StringUtil.isNull(url)){
            GlideHelper.loadNormalImage(context,url,iv);

        }
        tvContent.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });

        // Share reports confirm(tag) through the shared option listener; cancel only dismisses.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (null != dialogOptionListener) {

                    dialogOptionListener.confirm(tag);
                }
            }
        });
    }

    /**
     * 显示协议
     */
    public void showProtocolDialog() {
        mDialog.show();

        mDialog.getWindow().setLayout((int) (SystemUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_protocol);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);


        TextView tvCancel = mDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tvConfirm = mDialog.getWindow().findViewById(R.id.tv_confirm);
        TextView tvContent = mDialog.getWindow().findViewById(R.id.content);

        //指定超链接
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The whole agreement text comes from a string resource, and both link ranges are computed
        // from positions inside it.
        String allContent = context.getResources().getString(R.string.user_agreement);
        stringBuilder.append(allContent);

        // Both links are placed relative to the first "《" in the text. The first covers 6
        // characters from it, and the second starts 7 characters later and is the same length; for
        // example, userStart 10 gives the ranges [10,16) and [17,23).
        int userStart = allContent.indexOf("《");
        int userEnd = userStart + 6;
        //超链接的点击事件用于跳转
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens SendBookActivity with a "url" extra pointing at the HTML file bundled in
                // the app's assets.
                Intent intent = new Intent(context, SendBookActivity.class);
                intent.putExtra("url", "file:///android_asset/protocol.html");
                context.startActivity(intent);
            }
        };
        // Each range gets a ClickableSpan and a ForegroundColorSpan with the same fixed color;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at their
        // edges.
        stringBuilder.setSpan(userSpan,userStart,userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#208FF8")),userStart,userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privateSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The second link opens the same activity with a remote page in the "url" extra.
                Intent intent = new Intent(context, SendBookActivity.class);
                intent.putExtra("url","http://m.protocol-site.example/Appprotocal/info.html");
                context.startActivity(intent);
            }
        };
        int privateStart = userStart + 7;
        int privateEnd = userEnd + 7;
        stringBuilder.setSpan(privateSpan,privateStart,privateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#208FF8")),privateStart,privateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 没加这句超链接不能点
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(stringBuilder);




        // Both buttons report tag 0 and leave the dialog showing; a caller closes it with
        // dismissDilaog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dialogOptionListener) {
                    dialogOptionListener.cancel(0);
                }

            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dialogOptionListener) {
                    dialogOptionListener.confirm(0);
                }

            }
        });
    }


    /**
     * No cancelable flags are set here, so back and outside touch keep AlertDialog's default
     * behaviour.
     */
    public void showXsActivityDialog(final int price) {
        mDialog.show();

        mDialog.getWindow().setLayout((int) (SystemUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setContentView(R.layout.dialog_st);


        TextView tvCancel = mDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tvConfirm = mDialog.getWindow().findViewById(R.id.tv_confirm);
        TextView tvContent = mDialog.getWindow().findViewById(R.id.content);
        View centerLine = mDialog.getWindow().findViewById(R.id.center_line);

        // A price of 0 hides the cancel button and its divider, leaving one confirm button; any
        // other price shows both.
        if (price == 0){
            tvCancel.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
            tvConfirm.setText("立即购买");
        }else {
            tvConfirm.setText("立即免费听");
            tvCancel.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        }
        // The content view shows only the price as a decimal number, for example 30 shows "30".
        tvContent.setText(String.format("%d",price));



        // Here the listener is called before dismissal, the reverse of showOptionDialog; cancel
        // reports 0 and confirm reports the price.
        tvCancel.setOnClickListener(view -> {
            if (null != dialogOptionListener) {
                dialogOptionListener.cancel(0);
            }
            dismissDilaog();

        });

        tvConfirm.setOnClickListener(view -> {
            if (null != dialogOptionListener) {
                dialogOptionListener.confirm(price);
            }
            dismissDilaog();

        });
    }


    public interface ImageListener {
        void imageClick();
    }

    /**
     * 点击了常规dialog的回调接口
     */
    public interface DialogOptionListener {
        /**
         * tag is the value the caller passed to the show method, or a fixed value where that
         * method supplies one.
         */
        void confirm(int tag);

        void cancel(int tag);

    }

    /**
     * 点击了意见反馈dialog的回调接口
     */
    public interface DialogFeedbackDialogListener {
        /**
         * type is "1", "2" or "3" as chosen in the radio group, and text is the trimmed feedback
         * of at least 5 characters.
         */
        void confirm(String type, String text);

    }

    public interface ImageOptionCallBack {
        void cameraPath(String pic);
    }

    /**
     * memberManagerListener  禁言管理
     */
    public interface MemberManagerListener {
        /**
         * index is 1, 2 or 3, set by which action button was tapped.
         */
        void manage(int index);
    }
}
