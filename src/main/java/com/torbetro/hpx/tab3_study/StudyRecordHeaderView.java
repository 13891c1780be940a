/*
 * A RelativeLayout whose content is the layout_study_record_header layout, inflated once from
 * whichever constructor builds the view.
 */
package com.torbetro.hpx.tab3_study;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torbetro.hpx.R;

public class StudyRecordHeaderView extends RelativeLayout {

    public StudyRecordHeaderView(Context context) {
        super(context);
        init(context);
    }

    public StudyRecordHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StudyRecordHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view. Every
     * constructor calls init exactly once, and each further call would add another copy.
     */
    public void init(Context context) {
        inflate(context, R.layout.layout_study_record_header, this);
    }
}
