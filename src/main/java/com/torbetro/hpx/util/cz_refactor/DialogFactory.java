/*
 * Builds styled alert dialogs in code. A fluent builder collects the title, message, buttons and
 * options. create() lays them out in a vertical panel, shows the dialog and returns it. Each
 * builder subclass overrides addContent or addExtraButton to insert its own views into the panel
 * at a fixed point between the title and the button row: a second message, an edit box, an image,
 * a list, a spinning icon or a password grid. A separate static helper inflates a layout into a
 * shown dialog and hands back both.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 各类对话框的构建器。builder.create() 或 builder.build().create() 生成并显示对话框。
 * 按钮没有监听时点击即关闭；有监听时先回调，再按 autoDissmiss 决定是否关闭（编辑框默认不关闭，由监听决定）
 */
public class DialogFactory {

    /**
     * All dialogs built here share this AppCompat light alert theme.
     */
    private static final int THEME = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    /**
     * The default colour for button text, highlighted words and link-style text, used whenever no
     * colour resource is given.
     */
    private static final int COLOR_BUTTON = Color.parseColor("#1C7FAF");

    /**
     * The configured builder. The factory reads its package-private fields directly while laying
     * out.
     */
    private final Builder<?> builder;

    private DialogFactory(Builder<?> builder) {
        this.builder = builder;
    }

    public AlertDialog create() {
        // By default the dialog can be closed with back or by touching outside.
        return create(true);
    }

    /**
     * @param cancelable 返回键与点击外部能否关闭
     */
    public AlertDialog create(boolean cancelable) {
        // The dialog exists before its views, so the close icon and button listeners can capture
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(builder.context, THEME).create();
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        // dp(16) becomes 32 px at density 2.0. The same value pads the panel and the top of the
        // button row.
        int padding = builder.dp(16);
        root.setPadding(padding, padding, padding, padding);
        // The close icon only dismisses; it never invokes the button listeners.
        if (builder.showCloseIcon) {
            ImageView close = new ImageView(builder.context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(builder.dp(24), builder.dp(24));
            lp.gravity = Gravity.END;
            root.addView(close, lp);
        }
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = builder.text(builder.title, 17, Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);
        }
        // Subclasses add their views here, after the close icon and title and before the buttons.
        builder.addContent(root, dialog);
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        // Negative is added first, so it sits to the left of positive. A button with null text is
        // skipped.
        builder.addButton(buttons, dialog, builder.negativeText, builder.negativeListener,
                DialogInterface.BUTTON_NEGATIVE, builder.negativeColor);
        builder.addButton(buttons, dialog, builder.positiveText, builder.positiveListener,
                DialogInterface.BUTTON_POSITIVE, builder.positiveColor);
        // Any extra button lands to the right of the other two, and all of them share the row's
        // width equally.
        builder.addExtraButton(buttons, dialog);
        // The row is left out entirely when no button was configured, so no empty padding shows.
        if (buttons.getChildCount() > 0) root.addView(buttons);
        dialog.setView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Shown immediately, so callers get back a dialog that is already visible.
        dialog.show();
        return dialog;
    }

    /**
     * 以布局生成并显示对话框
     */
    public static ViewHolder createDialog(Context context, int layoutId) {
        // Inflated with a null parent, so the layout's root layout_ attributes are dropped. The
        // caller finds its views through the returned holder.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        AlertDialog dialog = new AlertDialog.Builder(context, THEME).setView(contentView).create();
        dialog.show();
        return new ViewHolder(dialog, contentView);
    }

    /**
     * Pairs a shown dialog with its inflated content, so callers can look up views and dismiss the
     * dialog later.
     */
    public static class ViewHolder {
        public final AlertDialog dialog;
        public final View contentView;

        ViewHolder(AlertDialog dialog, View contentView) {
            this.dialog = dialog;
            this.contentView = contentView;
        }
    }

    /**
     * 编辑框内容变化回调
     */
    public interface TxtCallBack {
        void text(String txt);
    }

    /**
     * Self-typed so that setters inherited from the base return the concrete subclass. This lets
     * chains mix shared and subclass methods, as in new TipDialogBuilder(c).title(t).message2(m).
     */
    public static abstract class Builder<T extends Builder<T>> {
        final Context context;
        CharSequence title;
        CharSequence message;
        int messageGravity = Gravity.CENTER;
        String positiveText;
        String negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        /**
         * Colour resource ids; 0 means use COLOR_BUTTON.
         */
        int positiveColor;
        int negativeColor;
        boolean showCloseIcon;
        /**
         * True by default, while EditDialogBuilder starts with it false.
         */
        boolean autoDismiss = true;

        Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        T self() {
            // The unchecked cast holds as long as each subclass passes itself as T.
            return (T) this;
        }

        public T title(CharSequence title) {
            this.title = title;
            return self();
        }

        public T message(CharSequence message) {
            this.message = message;
            return self();
        }

        public T positiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return self();
        }

        public T negativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return self();
        }

        public T showCloseIcon(boolean show) {
            showCloseIcon = show;
            return self();
        }

        /**
         * Each factory wraps the same builder and reads its fields at create time. Setter calls
         * made after build but before create still take effect.
         */
        public DialogFactory build() {
            return new DialogFactory(this);
        }

        /**
         * Shortcut for build().create(), which also shows the dialog.
         */
        public AlertDialog create() {
            return build().create();
        }

        public AlertDialog create(boolean cancelable) {
            return build().create(cancelable);
        }

        void addContent(LinearLayout root, AlertDialog dialog) {
            // The base content is just the message, when it is non-empty, laid out with
            // messageGravity.
            if (!TextUtils.isEmpty(message)) root.addView(text(message, 16, messageGravity));
        }

        /**
         * Empty by default; only FindDialogBuilder adds a third button.
         */
        void addExtraButton(LinearLayout buttons, AlertDialog dialog) {
        }

        void addButton(LinearLayout buttons, final AlertDialog dialog, String text,
                       final DialogInterface.OnClickListener listener, final int which, int colorRes) {
            // Null text means the button is not wanted. An empty string still makes a blank,
            // clickable button.
            if (text == null) return;
            TextView button = text(text, 16, Gravity.CENTER);
            // colorRes is a resource id resolved through getColor, not a colour value.
            button.setTextColor(colorRes != 0 ? context.getResources().getColor(colorRes) : COLOR_BUTTON);
            button.setPadding(0, dp(10), 0, dp(10));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // autoDismiss is read at click time, after the listener has run. This lets the
                    // listener act on the still-open dialog first.
                    if (listener == null) {
                        dialog.dismiss();
                        return;
                    }
                    listener.onClick(dialog, which);
                    if (autoDismiss) dialog.dismiss();
                }
            });
            // Zero width with weight 1 splits the row equally among the buttons present.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        /**
         * Shared text factory: a fixed dark colour, the size in sp, and 6 dp of vertical padding.
         */
        TextView text(CharSequence content, int sp, int gravity) {
            TextView textView = new TextView(context);
            textView.setText(content);
            textView.setTextColor(COLOR_TEXT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            textView.setGravity(gravity);
            textView.setPadding(0, dp(6), 0, dp(6));
            return textView;
        }

        int dp(int value) {
            // Converts dp to pixels with this context's display metrics, truncated; for example,
            // 10 dp at density 1.5 gives 15 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }

    /**
     * 提示框：主提示、副提示与两个按钮
     */
    public static class TipDialogBuilder extends Builder<TipDialogBuilder> {
        private CharSequence message2;
        private int message2Gravity = Gravity.CENTER;

        public TipDialogBuilder(Context context) {
            super(context);
        }

        public TipDialogBuilder message2(CharSequence message2) {
            this.message2 = message2;
            return this;
        }

        public TipDialogBuilder messageTxtGravity(int gravity) {
            // Sets the shared messageGravity that the base message uses.
            messageGravity = gravity;
            return this;
        }

        public TipDialogBuilder message2TxtGravity(int gravity) {
            message2Gravity = gravity;
            return this;
        }

        public TipDialogBuilder positiveButtonTxtColor(int colorRes) {
            positiveColor = colorRes;
            return this;
        }

        public TipDialogBuilder negativeButtonTxtColor(int colorRes) {
            negativeColor = colorRes;
            return this;
        }

        /**
         * 点击按钮后是否自动关闭
         */
        public TipDialogBuilder autoDissmiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * The second message goes below the first, in smaller 14 sp text.
         */
        @Override
        void addContent(LinearLayout root, AlertDialog dialog) {
            super.addContent(root, dialog);
            if (!TextUtils.isEmpty(message2)) root.addView(text(message2, 14, message2Gravity));
        }
    }

    /**
     * 提示中的关键词高亮
     */
    public static class ColorTipDialogBuilder extends Builder<ColorTipDialogBuilder> {

        public ColorTipDialogBuilder(Context context) {
            super(context);
        }

        public ColorTipDialogBuilder message(String message, String colorText) {
            SpannableString span = new SpannableString(message);
            // Only the first occurrence is coloured, and a null or absent keyword leaves the
            // message plain. For example, "剩余3次" with "3" colours the span from index 2 to 3.
            int start = colorText == null ? -1 : message.indexOf(colorText);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(COLOR_BUTTON), start, start + colorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Stored as a spannable, so the shared text view keeps the colour span.
            this.message = span;
            return this;
        }
    }

    /**
     * 标题、内容与一个按钮
     */
    public static class FindDialogBuilder extends Builder<FindDialogBuilder> {
        private String clickText;
        private View.OnClickListener clickListener;

        public FindDialogBuilder(Context context) {
            super(context);
        }

        /**
         * @param alignLeft 内容是否左对齐
         */
        public FindDialogBuilder message(String message, boolean alignLeft) {
            this.message = message;
            // START aligns the text to the start edge of the layout direction.
            messageGravity = alignLeft ? Gravity.START : Gravity.CENTER;
            return this;
        }

        public FindDialogBuilder click(String text, View.OnClickListener listener) {
            clickText = text;
            clickListener = listener;
            return this;
        }

        @Override
        void addExtraButton(LinearLayout buttons, final AlertDialog dialog) {
            // Skipped unless click() supplied text.
            if (clickText == null) return;
            TextView button = text(clickText, 16, Gravity.CENTER);
            button.setTextColor(COLOR_BUTTON);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike addButton, this always closes first and then calls the listener with
                    // the clicked view. autoDismiss has no effect here.
                    dialog.dismiss();
                    if (clickListener != null) clickListener.onClick(v);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * 带输入框；输入内容通过 TxtCallBack 实时回传，按钮监听自行决定是否关闭
     */
    public static class EditDialogBuilder extends Builder<EditDialogBuilder> {
        private String txt;
        private String hint;
        private TxtCallBack txtCallBack;

        public EditDialogBuilder(Context context) {
            super(context);
            // Buttons keep the dialog open, so a listener can check the text and dismiss the
            // dialog itself.
            autoDismiss = false;
        }

        public EditDialogBuilder txt(String txt) {
            this.txt = txt;
            return this;
        }

        public EditDialogBuilder etHint(String hint) {
            this.hint = hint;
            return this;
        }

        public EditDialogBuilder txtCallBack(TxtCallBack callBack) {
            txtCallBack = callBack;
            return this;
        }

        @Override
        void addContent(LinearLayout root, AlertDialog dialog) {
            super.addContent(root, dialog);
            EditText editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setHint(hint);
            if (txt != null) {
                editText.setText(txt);
                // Places the cursor at the end of the prefilled text.
                editText.setSelection(txt.length());
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reports the trimmed text after every edit. The prefilled text does not
                    // trigger it, because the watcher is attached after setText. Buttons receive
                    // only the dialog, so this callback is how the typed value reaches the caller.
                    if (txtCallBack != null) txtCallBack.text(s.toString().trim());
                }
            });
            root.addView(editText);
        }
    }

    /**
     * 图片对话框
     */
    public static class ImageDialogBuilder extends Builder<ImageDialogBuilder> {
        /**
         * Drawable resource id; 0 leaves the image empty.
         */
        private int src;

        public ImageDialogBuilder(Context context) {
            super(context);
        }

        public ImageDialogBuilder src(int src) {
            this.src = src;
            return this;
        }

        @Override
        void addContent(LinearLayout root, AlertDialog dialog) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(src);
            root.addView(imageView);
            // The base message is added after the image, so it appears below it.
            super.addContent(root, dialog);
        }
    }

    /**
     * 列表对话框
     */
    public static class ListDialogBuilder extends Builder<ListDialogBuilder> {
        private ListAdapter adapter;

        public ListDialogBuilder(Context context) {
            super(context);
        }

        public ListDialogBuilder adapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        @Override
        void addContent(LinearLayout root, AlertDialog dialog) {
            super.addContent(root, dialog);
            ListView listView = new ListView(context);
            listView.setAdapter(adapter);
            // A fixed 300 dp height regardless of item count; the list scrolls inside it.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        }
    }

    /**
     * 加载中：图标（可旋转）与文字
     */
    public static class LoginDialogBuilder extends Builder<LoginDialogBuilder> {
        private int imageViewId;
        private boolean hasAnimation;

        public LoginDialogBuilder(Context context) {
            super(context);
        }

        public LoginDialogBuilder imageViewId(int imageViewId) {
            this.imageViewId = imageViewId;
            return this;
        }

        public LoginDialogBuilder hasAnimation(boolean hasAnimation) {
            this.hasAnimation = hasAnimation;
            return this;
        }

        @Override
        void addContent(LinearLayout root, AlertDialog dialog) {
            // 0 means no icon, and the message still shows.
            if (imageViewId != 0) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(imageViewId);
                if (hasAnimation) {
                    // One full turn per second around the image centre, repeated forever at
                    // constant speed.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1000);
                    rotate.setRepeatCount(Animation.INFINITE);
                    rotate.setInterpolator(new LinearInterpolator());
                    imageView.startAnimation(rotate);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(40), dp(40));
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                root.addView(imageView, lp);
            }
            super.addContent(root, dialog);
        }
    }

    /**
     * 支付密码输入
     */
    public static class PasswordInputDialogBuilder extends Builder<PasswordInputDialogBuilder> {
        /**
         * Public handles that stay null until create() runs addContent. Each create replaces them
         * with the new dialog's views.
         */
        public GridPasswordView et_gpv;
        public View btn_forget_password;
        private GridPasswordView.OnPasswordChangedListener passwordChangedListener;

        public PasswordInputDialogBuilder(Context context) {
            super(context);
        }

        public PasswordInputDialogBuilder passwordChangedListener(GridPasswordView.OnPasswordChangedListener listener) {
            passwordChangedListener = listener;
            return this;
        }

        @Override
        void addContent(LinearLayout root, AlertDialog dialog) {
            super.addContent(root, dialog);
            et_gpv = new GridPasswordView(context);
            et_gpv.setOnPasswordChangedListener(passwordChangedListener);
            root.addView(et_gpv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            TextView forget = text("忘记密码？", 14, Gravity.END);
            forget.setTextColor(COLOR_BUTTON);
            // Hidden by default. Callers make btn_forget_password visible and attach its click
            // handler themselves.
            forget.setVisibility(View.GONE);
            btn_forget_password = forget;
            root.addView(forget);
        }
    }
}
