/*
 * Shows live-session notes as a timeline. Each row gets its time string from AppUtils.getExamTime
 * applied to the play time. The HTML content is turned into styled text, with ImageGetterUtil
 * providing images for the target TextView. A tag handler inserts a line break whenever it is
 * called for an "img" tag.
 */
package com.torbetro.hpx.adapter;

import android.text.Editable;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.common.utils.view.BaseRecyclerAdapter;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.response.LiveNotesResponse;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.ImageGetterUtil;

import org.xml.sax.XMLReader;

public class LiveTimeLineAdapter extends BaseRecyclerAdapter<LiveNotesResponse> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_live_time_line);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveNotesResponse response = data.get(position);
        TextView textView = holder.getView(R.id.textView);
        holder.setText(R.id.line_time, AppUtils.getExamTime(response.getPlay_time()));
        // The TextView is passed to the image getter as well as set here, since the getter is
        // built per row for that view.
        textView.setText(Html.fromHtml(response.getContent(), new ImageGetterUtil(holder.getContext(), textView), new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tag.equals("img")) {
                    // The break is inserted before the last character already in output, not
                    // appended after it, and this happens on both the opening and closing call
                    // since opening is not checked.
                    output.insert(output.length() - 1, "\r\n");  //这里 \r\n 最好要加上
                }
            }
        }));
    }
}
