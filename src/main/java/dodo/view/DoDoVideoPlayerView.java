/*
 * A FrameLayout that fills itself with a fixed layout resource when it is constructed. The one-
 * and two-argument constructors chain into the three-argument one, so inflation runs once
 * whichever constructor the framework or code calls.
 */
package dodo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.torbetro.hpx.R;

public class DoDoVideoPlayerView extends FrameLayout {

    private static final String TAG = "DoDoVideoPlayerView";
    private int mLayoutResId = R.layout.layout_test_video;
    private Context mContext;

    public DoDoVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    public DoDoVideoPlayerView(Context context) {
        this(context, null);
    }

    public DoDoVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Passing this view as parent with attachToRoot true adds the inflated views as its own
        // children.
        LayoutInflater.from(context).inflate(mLayoutResId, this, true);
    }
}
