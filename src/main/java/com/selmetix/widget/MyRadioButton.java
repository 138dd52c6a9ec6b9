/*
 * A RadioButton whose compound drawables are all drawn at one square size read from a custom
 * styleable. The constructor reads that size and up to four drawables. It then passes them through
 * the overridden setCompoundDrawablesWithIntrinsicBounds, which replaces their intrinsic sizes
 * with that square.
 */
package com.selmetix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.selmetix.express.StyleableIds;

public class MyRadioButton extends RadioButton {

	/**
	 * 最大显示的圖片的高高
	 */
	private int iconSize;

	public MyRadioButton(Context context) {
		this(context, null);
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.MyRadioButton);
		// Only attributes that are actually set are visited, so iconSize stays 0 unless the
		// attribute at index 0 is present.
		int n = a.getIndexCount();

		Drawable drawableTop = null;
		Drawable drawableBottom = null;
		Drawable drawableLeft = null;
		Drawable drawableRight = null;
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			// The cases are positions in StyleableIds.MyRadioButton: 0 is the size, 1 top, 2
			// right, 3 bottom and 4 left.
			switch (attr) {
			case 0:
				iconSize = a.getDimensionPixelSize(attr, 50);
				break;
			case 1:
				drawableTop = a.getDrawable(attr);
				break;
			case 2:
				drawableRight = a.getDrawable(attr);
				break;
			case 3:
				drawableBottom = a.getDrawable(attr);
				break;
			case 4:
				drawableLeft = a.getDrawable(attr);
				break;

			default:
				break;
			}
		}

		// Recycled only after the loop, because the TypedArray must not be read once recycled.
		a.recycle();
		setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop,
				drawableRight, drawableBottom);

	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left,
			Drawable top, Drawable right, Drawable bottom) {

		// Every non-null drawable gets bounds from 0 to iconSize on both axes; for example,
		// iconSize 48 gives a 48 x 48 icon whatever its intrinsic size. Null sides stay empty.
		if (left != null) {
			left.setBounds(0, 0, iconSize, iconSize);
		}
		if (right != null) {
			right.setBounds(0, 0, iconSize, iconSize);
		}
		if (top != null) {
			top.setBounds(0, 0, iconSize, iconSize);
		}
		if (bottom != null) {
			bottom.setBounds(0, 0, iconSize, iconSize);
		}

		// setCompoundDrawables uses the bounds just set rather than the intrinsic ones.
		setCompoundDrawables(left, top, right, bottom);
	}

}
