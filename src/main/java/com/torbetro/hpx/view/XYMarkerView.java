/*
 * Chart marker that, for the highlighted entry, looks up the ranking record at the index given by
 * the entry's x value and shows its paper details in a text view centred above the point. The
 * "bar" line type shows participant count and rank; any other type shows the user's score and the
 * average.
 */
package com.torbetro.hpx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.response.GetUserRankingResponse;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

@SuppressLint("ViewConstructor")
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    List<GetUserRankingResponse> datas;
    private String lineType;

    public XYMarkerView(Context context, List<GetUserRankingResponse> datas, String lineType) {
        super(context, R.layout.custom_marker_view);
        tvContent = findViewById(R.id.tvContent);
        this.datas = datas;
        this.lineType = lineType;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value is truncated to an index, so 2.7 selects element 2; an index past the end
        // hides the text, and an empty list leaves the text as the previous refresh set it.
        int position = (int) e.getX();
        if (datas.size() > 0) {
            if (position <= datas.size() - 1) {
                int ranking = datas.get(position).getRanking();
                int user_do_count = datas.get(position).getUser_do_count();
                String paper_name = datas.get(position).getPaper_name();
                tvContent.setVisibility(VISIBLE);
                if (lineType.equals("bar")) {
                    tvContent.setText("试卷名称：" + paper_name + "\n做题人数：" + user_do_count + "\n本次排名：" + ranking);
                } else {
                    tvContent.setText("试卷名称：" + paper_name + "\n个人分数：" + datas.get(position).getScore() + "\n平均分：" + datas.get(position).getAverage());
                }
            } else {
                tvContent.setVisibility(GONE);
            }

        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height; a 200 by 80 marker
        // gets (-100, -80), which centres it above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public void clearMarkerData() {
        // The list is the one passed to the constructor, held by reference, so clearing it also
        // empties the caller's list.
        datas.clear();
    }
}
