// Stand-in for CC's live UI module (com.bokecc.livemodule) EmojiUtil: emoji as Unicode code points; the last one is the delete key.
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

public class EmojiUtil {
    public static final int[] imgs = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F609, 0x1F60A, 0x1F60D, 0x1F60E,
            0x1F610, 0x1F612, 0x1F614, 0x1F61C, 0x1F622, 0x1F62D, 0x1F44D, 0x1F44F, 0x1F339, 0x232B
    };

    /** Puts the emoji at the grid position in at the cursor. */
    public static void addEmoji(Context context, EditText editText, int position) {
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, new String(Character.toChars(imgs[position])));
    }

    /** Deletes the character (or emoji) before the cursor. */
    public static void deleteInputOne(EditText editText) {
        Editable text = editText.getText();
        if (text.length() > 0) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }
}
