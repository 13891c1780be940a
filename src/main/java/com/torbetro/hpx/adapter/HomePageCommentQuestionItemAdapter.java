/*
 * Shows a question's answer options as lettered rows. When one is tapped, it highlights that
 * letter and sends a local broadcast with action ACTION_SELFASSESSMENTACTIVITYBYCZ_LOAD_NEXT
 * carrying the chosen position. Each bind resets the letter to the unselected look, so a highlight
 * lasts only until the row is rebound.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class HomePageCommentQuestionItemAdapter extends SuperAdapter<String> {

    private AdapterView.OnItemClickListener onItemClickListener;

    public HomePageCommentQuestionItemAdapter(Context context, List<String> items) {
        super(context, items, R.layout.adapter_item_home_page_comment_question);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        final TextView tv_letter = holder.findViewById(R.id.tv_letter);
        final TextView txtView = holder.findViewById(R.id.tv_txt);
        // The letter is 'A' offset by the position: position 0 gives A and 2 gives C.
        tv_letter.setText(String.valueOf((char) (layoutPosition + (int) 'A')));
        txtView.setText(item);
        optionUnSelected(tv_letter);
        holder.setOnClickListener(R.id.root, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                optionSelected(tv_letter);
                // Receivers read the tapped position from the "position" extra.
                Intent intent = new Intent("ACTION_SELFASSESSMENTACTIVITYBYCZ_LOAD_NEXT");
                intent.putExtra("position", layoutPosition);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Colors are applied by casting the background to GradientDrawable, so the letter view's
     * background must be a shape drawable; any other drawable type fails the cast. The same holds
     * in optionUnSelected.
     */
    private void optionSelected(TextView view) {
        view.setTextColor(Color.rgb(0xf6, 0xf6, 0xf6));
        ((GradientDrawable) view.getBackground()).setColor(Color.rgb(0xfc, 0x5d, 0x5a));
    }

    private void optionUnSelected(TextView view) {
        view.setTextColor(Color.rgb(0x00, 0x00, 0x00));
        ((GradientDrawable) view.getBackground()).setColor(Color.rgb(0xff, 0xff, 0xff));
    }

}
