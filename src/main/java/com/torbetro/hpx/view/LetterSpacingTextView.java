/*
 * Shows text with adjustable gaps between letters by putting a no-break space after every
 * character except the last and squeezing each such space with a ScaleXSpan. setText and
 * setLetterSpacing both store their input and rebuild the shown text through applyLetterSpacing,
 * which hands the spanned result to the parent's setText. getText returns the stored text without
 * the inserted spaces.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbetro.hpx.R;

public class LetterSpacingTextView extends TextView {
	public LetterSpacingTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 间距 */
	private float spacing = LetterSpacing.NORMAL;

	/** 原文字 */
	private CharSequence originText;

	/**
	 * 间距常量
	 */
	public class LetterSpacing {
		/** 正常 */
		public static final float NORMAL = 0f;
	}

	public LetterSpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the float at index 0 of the LetterTextView styleable as the spacing, defaulting to
		// 0; setting it rebuilds the shown text at once.
		TypedArray  array = context.obtainStyledAttributes(attrs,R.styleable.LetterTextView);
		setLetterSpacing(array.getFloat(0, 0));
	}



	public LetterSpacingTextView(Context context) {
		super(context);
	}

	@Override
	public float getLetterSpacing() {
		return spacing;
	}

	@Override
	public void setLetterSpacing(float spacing) {
		this.spacing = spacing;
		this.applyLetterSpacing();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The caller's text is kept unchanged so getText can return it without the inserted
		// spaces, whatever buffer type was passed.
		this.originText = text;
		this.applyLetterSpacing();
	}

	@Override
	public CharSequence getText() {
		return this.originText;
	}

	/**
	 * 应用字符间距
	 */
	private void applyLetterSpacing() {
		StringBuilder builder = new StringBuilder();
		// Null or empty text has nothing to space and is shown as it is.
		if(TextUtils.isEmpty(this.originText)) {
			super.setText(this.originText, BufferType.NORMAL);
			return;
		}
		for (int i = 0; i < this.originText.length(); i++) {
			builder.append(this.originText.charAt(i));
			// No space follows the last character, so "abc" becomes a, space, b, space, c.
			if (i + 1 < this.originText.length()) {
				builder.append("\u00A0");// 不断行的空白格
			}
		}

		
		SpannableString finalText = new SpannableString(builder.toString());

		if (builder.toString().length() > 1) {
			// The inserted spaces sit at the odd indexes of the built string, so for "abc" (length
			// 5) spans go on indexes 1 and 3.
			for (int i = 1; i < builder.toString().length(); i += 2) {


				// The scale is (spacing + 1) / 10: spacing 0 gives a space one tenth of its normal
				// width, spacing 4 gives half and spacing 9 gives full width.
				float ff=this.spacing +1;
				ff=ff/10;
					finalText.setSpan(new ScaleXSpan(ff), i, i + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			
				
			}
		}

		super.setText(finalText, BufferType.SPANNABLE);
	}
}
