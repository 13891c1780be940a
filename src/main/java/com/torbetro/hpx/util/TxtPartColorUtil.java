/*
 * Colors the first occurrence of a substring within a text, resolving the color resource through
 * the application context.
 */
package com.torbetro.hpx.util;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.torbetro.hpx.activity.MApplication;

public class TxtPartColorUtil {
	public static CharSequence getStyleText(String text, String needChangePart,int color) {
		int position  = text.indexOf(needChangePart);
		// len is the exclusive end of the match, e.g. text "abcde" and part "cd" give 2 to 4.
		int len =  position+ needChangePart.length();
		SpannableStringBuilder s = new SpannableStringBuilder(text);   
		// SPAN_EXCLUSIVE_INCLUSIVE lets the span grow over text later inserted at its end.
		s.setSpan(new ForegroundColorSpan(MApplication.getContext().getResources().getColor(color)),position , len,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return s;
	}
}
