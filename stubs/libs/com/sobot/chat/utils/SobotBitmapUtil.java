// Stand-in for the Sobot SDK's image helper (com.sobot.chat.utils): loads a picture into a view through Glide.
package com.sobot.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SobotBitmapUtil {

    public static void display(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
