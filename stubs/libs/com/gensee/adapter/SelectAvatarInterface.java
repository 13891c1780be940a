// Stand-in for Gensee's SelectAvatarInterface (com.gensee.adapter): an emoji picked in the grid.
package com.gensee.adapter;

import android.graphics.drawable.Drawable;

public interface SelectAvatarInterface {
    void selectAvatar(String avatarIndex, Drawable avatarDrawable);
}
