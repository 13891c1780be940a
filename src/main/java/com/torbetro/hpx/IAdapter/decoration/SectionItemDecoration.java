/*
 * Adds a header band above each row whose section differs from the row before, and draws a sticky
 * header for the section of the top visible row. getItemOffsets reserves mSectionHeight above
 * those rows, onDraw paints each band in that gap beneath the rows, and onDrawOver paints the
 * pinned band over the children afterwards. All section lookups go through getSection.
 */
package com.torbetro.hpx.IAdapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.bean.ProvinceInfo;

import java.util.List;

/**
 * Draws the section title above the first row of each section of the province list, and keeps
 * the title of the section on top pinned at the top of the list. The list is read live, so rows
 * added later get their titles too.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<ProvinceInfo.ListBean> mData;
    private final Paint mBgPaint;
    private final Paint mTextPaint;
    /**
     * This is 28 dp in pixels; the reserved gap and the pinned band both use this height.
     */
    private final int mSectionHeight;
    private final int mTextOffsetX;
    private final Rect mTextBounds = new Rect();

    public SectionItemDecoration(Context context, List<ProvinceInfo.ListBean> data) {
        this.mData = data;
        mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        mSectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        mTextOffsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
    }

    private String getSection(int position) {
        // Out-of-range positions, such as -1 for a view that is being removed, give null instead
        // of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position).getSection() : null;
    }

    private boolean isFirstOfSection(int position) {
        String section = getSection(position);
        // A null or empty section never starts a header. For sections A, A, B, positions 0 and 2
        // start headers.
        return !TextUtils.isEmpty(section)
                && (position == 0 || !section.equals(getSection(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFirstOfSection(parent.getChildAdapterPosition(view))) {
            outRect.set(0, mSectionHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstOfSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band fills the gap reserved by getItemOffsets and ends at the outer edge of
                // the child's top margin.
                int bottom = child.getTop() - params.topMargin;
                drawSection(c, left, bottom - mSectionHeight, right, bottom, getSection(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String section = getSection(position);
        if (TextUtils.isEmpty(section)) {
            return;
        }
        // By default the pinned band spans 0 to mSectionHeight at the top of the list.
        int bottom = mSectionHeight;
        // The next section's title pushes the pinned one up.
        String next = getSection(position + 1);
        // Example with a 28 px height: if the first visible row ends at 20 px and the next row
        // starts a new section, the band spans -8 to 20 and slides up with that row.
        if (next != null && !section.equals(next) && first.getBottom() < mSectionHeight) {
            bottom = first.getBottom();
        }
        drawSection(c, parent.getPaddingLeft(), bottom - mSectionHeight,
                parent.getWidth() - parent.getPaddingRight(), bottom, section);
    }

    private void drawSection(Canvas c, int left, int top, int right, int bottom, String section) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        mTextPaint.getTextBounds(section, 0, section.length(), mTextBounds);
        // The text's bounding height is centred in the band, measured from the band's bottom: with
        // a 28 px band and 14 px text, the baseline sits 7 px above the bottom.
        c.drawText(section, left + mTextOffsetX,
                bottom - (mSectionHeight - mTextBounds.height()) / 2f, mTextPaint);
    }
}
