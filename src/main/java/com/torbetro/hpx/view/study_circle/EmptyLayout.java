/*
 * Shows a placeholder (an image plus a message) in place of a content view. The constructor
 * inflates the placeholder layout, centers it in this FrameLayout and hides it. bindView records
 * the content view. showEmpty fills in the image and text for a numbered case and swaps the two
 * views' visibility, and showEmptyGone swaps them back. bindView must run before either show
 * method, because both change the bound view's visibility without a null check.
 */
package com.torbetro.hpx.view.study_circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 类描述：一个可以显示“无网络”、“无记录”等提示的FrameLayout
 */
public class EmptyLayout extends FrameLayout {

    /**
     * Inflated placeholder root; the image, text and clickable container below are looked up
     * inside it by id.
     */
    private View mEmptyView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private Context mContext;

    /**
     * The view shown whenever the placeholder is hidden, and hidden whenever it shows; stays null
     * until bindView is called.
     */
    private View mBindView;
    private RelativeLayout rl_empty;

    public EmptyLayout(Context context) {
        this(context, null);

    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Index 0 of the EmptyLayout styleable lets XML choose another placeholder layout, and
        // without it the default layout is used. Any chosen layout needs the tv_marked, img_marked
        // and rl_empty ids, since showEmpty and clickRefresh call methods on those views.
        int res = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayout, 0, 0)
                .getResourceId(0, R.layout.layout_marked_empty);
        mEmptyView = View.inflate(context, res, null);
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.tv_marked);
        mEmptyImage = (ImageView) mEmptyView.findViewById(R.id.img_marked);
        rl_empty = (RelativeLayout) mEmptyView.findViewById(R.id.rl_empty);
        // Added at wrap_content size and centered, then hidden, so the placeholder shows nothing
        // until showEmpty is called.
        addView(mEmptyView, params);
        mEmptyView.setVisibility(View.GONE);
    }

    public void bindView(View view) {
        mBindView = view;
    }

    /**
     * The listener goes on the whole rl_empty container, so a tap anywhere on it reaches the
     * listener.
     */
    public void clickRefresh(OnClickListener onClickListener) {
        rl_empty.setOnClickListener(onClickListener);
    }

    /**
     * @param type 要显示的界面
     */
    public void showEmpty(int type) {
        // Each case sets a matching image and string; for example showEmpty(7) shows the
        // error-exam image and text. Cases 3 and 4 share one image but differ in text. A type
        // outside 0 to 9 keeps whatever image and text were there before and still shows the
        // placeholder.
        switch (type) {
            //无网络
            case 0:
                mEmptyImage.setImageResource(R.mipmap.marked_nonet);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_net));
                break;
            //学习 无记录
            case 1:
                mEmptyImage.setImageResource(R.mipmap.marked_no_study_record);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_records));
                break;
            //考试 无记录
            case 2:
                mEmptyImage.setImageResource(R.mipmap.marked_no_exam);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_exam));
                break;
            //购物车 无商品
            case 3:
                mEmptyImage.setImageResource(R.mipmap.marked_no_buy_shopping);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_buy_shopping));
                break;
            //订单 无购买记录
            case 4:
                mEmptyImage.setImageResource(R.mipmap.marked_no_buy_shopping);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_buy_course));
                break;
            //下载 无下载记录
            case 5:
                mEmptyImage.setImageResource(R.mipmap.marked_no_download);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_download_recoeds));
                break;
            //课程 无
            case 6:
                mEmptyImage.setImageResource(R.mipmap.marked_no_course);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_course));
                break;
            //错题本 无记录
            case 7:
                mEmptyImage.setImageResource(R.mipmap.marked_no_error_exam);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_error_exam));
                break;
            //收藏本 无记录
            case 8:
                mEmptyImage.setImageResource(R.mipmap.marked_no_collection);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_collection));
                break;
            //消息
            case 9:
                mEmptyImage.setImageResource(R.mipmap.marked_no_message);
                mEmptyText.setText(getResources().getString(R.string.marked_words_no_message_record));
                break;
            default:
                break;
        }

        mEmptyView.setVisibility(View.VISIBLE);
        mBindView.setVisibility(View.GONE);
    }

    /**
     * Reverses showEmpty and leaves the image and text unchanged until the next showEmpty.
     */
    public void showEmptyGone() {
        mBindView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }
}
