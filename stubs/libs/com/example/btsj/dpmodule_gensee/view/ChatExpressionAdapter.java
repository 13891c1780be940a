// Stand-in for the Gensee UI module's ChatExpressionAdapter (com.example.btsj.dpmodule_gensee.view): one page of up to 18 emoji from SpanResource, starting at the given index; a tap picks the emoji.
package com.example.btsj.dpmodule_gensee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gensee.adapter.AbsGridViewAvatarAdapter;
import com.gensee.adapter.SelectAvatarInterface;
import com.gensee.chat.gif.SpanResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatExpressionAdapter extends AbsGridViewAvatarAdapter {
    private static final int PAGE_SIZE = 18;

    private final List<String> keys = new ArrayList<>();
    private final List<Drawable> drawables = new ArrayList<>();

    public ChatExpressionAdapter(Context context, SelectAvatarInterface selectAvatarInterface, int start, int count) {
        super(context, selectAvatarInterface);
        int index = 0;
        for (Map.Entry<String, Drawable> entry : SpanResource.getBrowMap(context).entrySet()) {
            if (index >= start && index < start + PAGE_SIZE) {
                keys.add(entry.getKey());
                drawables.add(entry.getValue());
            }
            index++;
        }
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        cell.setImageDrawable(drawables.get(position));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAvatarInterface != null) {
                    selectAvatarInterface.selectAvatar(keys.get(position), drawables.get(position));
                }
            }
        });
        return cell;
    }
}
