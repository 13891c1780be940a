// Stand-in for CC's live UI module (com.bokecc.livemodule) EmojiAdapter: a grid of emoji characters as plain text cells.
package com.bokecc.livemodule.live.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class EmojiAdapter extends BaseAdapter {
    private final Context context;
    private int[] emojis = new int[0];

    public EmojiAdapter(Context context) {
        this.context = context;
    }

    public void bindData(int[] emojis) {
        this.emojis = emojis;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emojis.length;
    }

    @Override
    public Object getItem(int position) {
        return emojis[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // Draws each value as a Unicode character, unlike the library, which shows it as a
        // drawable resource image.
        cell.setText(new String(Character.toChars(emojis[position])));
        return cell;
    }
}
