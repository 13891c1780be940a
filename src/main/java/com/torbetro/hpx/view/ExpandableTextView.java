/*
 * Wraps a content TextView and a tip TextView that folds the content to a set number of lines and
 * expands it to its full line count when the tip is tapped. The constructor reads the attributes,
 * inflates one of two layouts and wires the tip click. It counts lines once at start and again
 * after every text change. The counted lineNum drives both the tip's visibility and the click
 * handling, and fold and expand swap the tip text and report to an optional state listener.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

public class ExpandableTextView extends LinearLayout {
    private final View rootView;
    /**
     * Tip text shown while folded; the constructor replaces it with attribute 0 or keeps this
     * default when that attribute is missing or empty.
     */
    private String allTipText = "全文";// 全文时，按钮显示的文字
    private String partTipText = "收起";// 收起时，按钮显示的文字
    private boolean reverse = false;// 是否颠倒顺序，这决定了使用哪个定义好的布局
    /**
     * contentText holds only the text read from attribute 1 at construction; later changes go
     * straight to contentTextView.
     */
    String contentText, tag = "ExpandableTextView";// 内容文字，与TAG名字
    TextView contentTextView, tipTextView;// 内容、操作文字按钮
    /**
     * Line limit while folded, read from attribute 2 with 3 as the default.
     */
    int initLines = 3;// 初始化时的行数,保留用于收起
    /**
     * Stays 0 until the first posted count runs, so a tap before layout is ignored because 0 <=
     * initLines.
     */
    int lineNum;// 文字的总行数
    boolean PICK_UP = true;// 收起
    boolean SEE_ALL = false;// 全文
    /**
     * false (SEE_ALL) means folded and the tip offers the full text; true (PICK_UP) means expanded
     * and the tip offers to collapse.
     */
    boolean flag = false;// 标志着是显示状态，还是收缩状态
    Context context;
    View.OnClickListener tipTextViewOnClickListener;
    View.OnClickListener contentTextViewOnClickListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index: 0 folded tip text, 1 content, 2 initLines, 3 expanded tip
        // text, 4 reverse.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        contentText = typedArray.getString(1);
        allTipText = typedArray.getString(0);
        if (allTipText == null || allTipText.isEmpty()) {
            allTipText = "全文";
        }
        partTipText = typedArray.getString(3);
        if (partTipText == null || partTipText.isEmpty()) {
            partTipText = "收起";
        }
        initLines = typedArray.getInt(2, 3);

        reverse = typedArray.getBoolean(4, false);
        // reverse only chooses which of the two layouts is inflated into this view; both must
        // contain tipTextView and contentTextView.
        if (reverse) {
            rootView = LayoutInflater.from(context).inflate(R.layout.my_txt_down_text_view, this);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.my_txt_top_text_view, this);
        }

        tipTextView = (TextView) rootView.findViewById(R.id.tipTextView);
        tipTextView.setText(allTipText);
        contentTextView = (TextView) rootView.findViewById(R.id.contentTextView);
        contentTextView.setText(contentText);

        tipTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipTextViewOnClick();
            }
        });
        initFlag();
        // This is registered after the initial setText, so later text changes recompute lineNum
        // here and the initial text is counted separately below.
        contentTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getLineNum();// 全文行数数量
            }
        });
        // Counts the initial text, because setText ran before the watcher was added.
        getLineNum();
    }

    private void tipTextViewOnClick() {
        // Short text never toggles. For example, with initLines 3 and 2 counted lines, taps do
        // nothing.
        if (lineNum <= initLines)
            return;
        // flag false expands and flag true folds, so each tap flips the state.
        if (SEE_ALL == flag) {
            expand();
        } else if (PICK_UP == flag) {
            fold();
        }
    }

    /**
     * 收缩内容显示
     */
    public void fold() {
        // Returns early unless expanded, so calling fold twice changes nothing and fires onFold
        // only once.
        if (PICK_UP != flag)
            return;
        tipTextView.setText(allTipText);
        flag = SEE_ALL;
        contentTextView.setMaxLines(initLines);
        if (onStateChangeListener != null) {
            onStateChangeListener.onFold();
        }
    }

    /**
     * 全部内容展示
     */
    public void expand() {
        // Returns early unless folded. Otherwise the maximum lines go to the counted lineNum; for
        // example, with 5 lines and initLines 3, the view grows from 3 to 5 lines.
        if (SEE_ALL != flag)
            return;
        tipTextView.setText(partTipText);
        flag = PICK_UP;
        contentTextView.setMaxLines(lineNum);
        if (onStateChangeListener != null) {
            onStateChangeListener.onExpand();
        }
    }

    /**
     * 当行数多于initLines，显示button按钮，否则不显示按钮
     */
    private void initMyTextView() {
        // For example, with initLines 3 and 5 counted lines, the tip is shown and content is cut
        // to 3 lines; with 3 lines the tip is hidden and the max lines are left as they were.
        if (lineNum > initLines) {
            if (tipTextView.getVisibility() != View.VISIBLE) {
                tipTextView.setVisibility(View.VISIBLE);
            }
            contentTextView.setMaxLines(initLines); // 初始显示initLines行
        } else if (lineNum <= initLines) {
            if (tipTextView.getVisibility() != View.GONE) {
                tipTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化按钮文字
     */
    private void initFlag() {
        String btnTxt = tipTextView.getText().toString();
        // Resets to the folded state only when the tip does not already show allTipText; the
        // constructor sets that text just before, so at that point flag stays false.
        if (!allTipText.equals(btnTxt)) {
            tipTextView.setText(allTipText);
            flag = SEE_ALL;
        }
    }

    /**
     * 得到行数
     */
    private void getLineNum() {
        // Posting defers the count until the view's queued work runs, since getLineCount reports 0
        // before the TextView has a layout.
        contentTextView.post(new Runnable() {
            @Override
            public void run() {
                lineNum = contentTextView.getLineCount();
                Log.d(tag, "lineNum=" + lineNum);
                initMyTextView();
            }
        });
    }

    /**
     * 获取文本内容显示的TextView
     */
    public TextView getContentTextView() {
        return contentTextView;
    }

    /**
     * 获取操作显示的TextView
     */
    public TextView getTipTextView() {
        return tipTextView;
    }

    /**
     * 设置文本内容显示的TextView的点击监听事件
     */
    public void setContentTextViewOnClickListener(View.OnClickListener onClickListener) {
        contentTextView.setOnClickListener(onClickListener);
    }

    /**
     * 设置操作显示的TextView的可见性
     */
    public void setTipTextViewVisibility(int visibility) {
        tipTextView.setVisibility(visibility);
    }

    private OnStateChangeListener onStateChangeListener;

    public interface OnStateChangeListener {
        void onFold();

        void onExpand();
    }

    /**
     * Passing null stops the fold and expand callbacks, because both methods check for null.
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }
}
