// Stand-in for the Sobot SDK's chat screen (com.sobot.chat.activity): no service behind it; shows who asks and the goods asked about.
package com.sobot.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the SDK's chat screen, this connects to no service. It only shows a greeting and the
 * goods line taken from the intent extras.
 */
public class SobotChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String uname = intent.getStringExtra("uname");
        line(root, "您好" + (TextUtils.isEmpty(uname) ? "" : "，" + uname) + "，请问有什么可以帮您？");
        String goods = intent.getStringExtra("goods_title");
        if (!TextUtils.isEmpty(goods)) {
            line(root, goods + " " + intent.getStringExtra("goods_lable"));
        }
        setContentView(root);
    }

    private void line(LinearLayout root, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        root.addView(view);
    }
}
