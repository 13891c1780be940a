// Stand-in for Gensee's MyTextViewEx (com.gensee.view): a TextView that shows emoji keys of SpanResource as images.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gensee.chat.gif.SpanResource;

public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context) {
        super(context);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String richText) {
        setText(richText == null ? "" : SpanResource.convetToSpan(richText, getContext()));
    }
}
