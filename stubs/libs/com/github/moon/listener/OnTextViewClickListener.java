// Stand-in for RichText (com.github.moon): taps on images and links inside the rich text.
package com.github.moon.listener;

import java.util.ArrayList;

public interface OnTextViewClickListener {
    void imageClicked(ArrayList<String> imageUrls, int position);

    void textLinkClicked(String uri);
}
