/*
 * Custom title bar that inflates the title layout, wraps it in a LinearLayout as its child, and
 * offers setters for the centre text, the left back area, the right button and a spinner. Building
 * from XML runs createTitle and then initView. In the layout editor's preview mode inflation is
 * skipped and every view field stays null. The click handlers attached at start are empty
 * placeholders, which the setOnClick methods replace.
 */
package com.torbetro.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbetro.common.R;

public class Title extends RelativeLayout {

    /**
     * Set by createTitle and used by initView both to get the inflater and to build the wrapper
     * layout.
     */
    private Context mContext = null;
    private RelativeLayout mLayout = null;
    private ImageView mTitleLeftButton;
    private TextView mTitleRightButton;
    private TextView mTitleText;
    private RelativeLayout mTltleLeftClick = null;
    private RelativeLayout mLayoutall = null;
    private RelativeLayout mTltleRightClick = null;
    private Spinner title_spinner;

    /**
     * Only this two-argument constructor is provided, which is the one used when the view is
     * inflated from XML.
     */
    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        createTitle(context);
    }

    /**
     * Each call inflates and appends another copy of the title layout, so it is only run from the
     * constructor.
     */
    public void createTitle(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 编辑器预览模式下不加载布局
        if (isInEditMode())
            return;
        // Inflated with no parent, so the layout's root params are dropped; the wrapper
        // LinearLayout added below gives it default params.
        mLayout = (RelativeLayout) inflater.inflate(R.layout.title, null);

        mLayoutall = (RelativeLayout) mLayout.findViewById(R.id.title_right_message_btn);
        mTltleLeftClick = (RelativeLayout) mLayout.findViewById(R.id.title_left_click);
        mTitleLeftButton = (ImageView) mLayout.findViewById(R.id.title_left_button);
        mTitleRightButton = (TextView) mLayout.findViewById(R.id.title_right_button);
        mTitleText = (TextView) mLayout.findViewById(R.id.titletext);
        title_spinner=(Spinner)mLayout.findViewById(R.id.title_spinner);
        // Setting a listener makes the view clickable, so it takes touches even before a real
        // handler is set with the matching setter.
        mLayoutall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTitleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTltleLeftClick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // The right click area gets the same empty placeholder; setRightBtnOnClick replaces it.
        mTltleRightClick = (RelativeLayout) mLayout.findViewById(R.id.title_right_click);
        mTltleRightClick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        LinearLayout layout1 = new LinearLayout(mContext);
        layout1.addView(mLayout);
        addView(layout1);
    }

    /**
     * Applies to the whole left click area, not just the icon inside it.
     */
    public void setBackButtonVisibility(int visibility) {
        mTltleLeftClick.setVisibility(visibility);
    }

    /**
     * Gives callers the right TextView for styling that has no dedicated setter.
     */
    public TextView getRightView() {
        return mTitleRightButton;
    }

    public void setText(int text) {
        mTitleText.setText(text);
    }

    public void setText(String text) {
        mTitleText.setText(text);
    }

    /**
     * 设置中间文字的点击事件
     */
    public void setTextOnClick(OnClickListener listener) {
        mTitleText.setOnClickListener(listener);
    }


    /**
     * Targets the view found by the title_right_message_btn id, which mLayoutall refers to.
     */
    public void setmLayoutallOnClick(OnClickListener listener) {
        mLayoutall.setOnClickListener(listener);
    }

    /**
     * 设置返回键的点击事件
     */
    public void setLeftBtnOnClick(OnClickListener listener) {
        mTltleLeftClick.setOnClickListener(listener);
    }

    /**
     * 设置标题右侧按键的点击事件
     */
    public void setRightBtnOnClick(OnClickListener listener) {
        mTltleRightClick.setOnClickListener(listener);
    }

    public void setLeftButtonIcon(int id) {
        mTitleLeftButton.setImageResource(id);
    }

    /**
     * The icon is set as the TextView's background, so it sits behind any right-side text set with
     * setRightButtonText.
     */
    public void setRightButtonIcon(int id) {
        mTitleRightButton.setBackgroundResource(id);
    }

    public void setRightButtonText(String text) {
        mTitleRightButton.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRightButtonVisible(int visible) {
        mTitleRightButton.setVisibility(visible);
    }

    /**
     * 设置Spinner控件是否显示
     */
    public void setTitleSpinnerVisibility(int visibility) {
        title_spinner.setVisibility(visibility);
    }

    public void setTitleSpinnerOnClickListener(View.OnClickListener listener) {
        title_spinner.setOnClickListener(listener);
    }
    /**
     * 获取spinner控件对象
     */
    public Spinner getSpinner(){
        return title_spinner;
    }


}
