/*
 * Shows an exam submission summary in a white box 80% of the screen wide. The box holds a title,
 * the counts text built by setData and one button that closes it. builder() must be called before
 * the setters, because it creates the dialog and the text views they update. The button only
 * dismisses by default; setNegativeButton swaps in a handler that runs the caller's code first.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 交卷结果：总题数、已答、答对、答错与正确率
 */
public class AnswerResultDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtData;
    private TextView btnNegative;

    public AnswerResultDialog(Context context) {
        this.context = context;
    }

    public AnswerResultDialog builder() {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        txtTitle = text(17);
        txtData = text(15);
        btnNegative = text(16);
        // This first click handler only dismisses; setNegativeButton replaces it.
        btnNegative.setText("查看结果");
        btnNegative.setTextColor(Color.parseColor("#1C7FAF"));
        btnNegative.setPadding(0, padding, 0, 0);
        root.addView(txtTitle);
        root.addView(txtData);
        root.addView(btnNegative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The width is 80% of the screen width in pixels, so 1080 px gives 864 px; the height
        // wraps the content.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView text(int sp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    public AnswerResultDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    /**
     * The values are shown exactly as given and nothing is computed here. For example, setData(10,
     * 8, 6, 2, 60) yields three lines: 10 questions with 8 answered, then 6 right and 2 wrong,
     * then 60%.
     */
    public AnswerResultDialog setData(int total, int answered, int right, int wrong, int rightPercent) {
        txtData.setText("共" + total + "题，已答" + answered + "题\n答对" + right + "题，答错" + wrong + "题\n正确率" + rightPercent + "%");
        return this;
    }

    public AnswerResultDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AnswerResultDialog setNegativeButton(final View.OnClickListener listener) {
        // Replaces the dismiss-only handler that builder() set.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
