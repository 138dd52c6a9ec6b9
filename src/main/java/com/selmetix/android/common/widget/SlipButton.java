/*
 * Draws an on/off track with a round knob at the end matching checked, and flips the state in
 * performClick, so taps and accessibility clicks alike reach the listener.
 */
package com.selmetix.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setChecked does not.
 */
public class SlipButton extends View {
	private boolean checked;
	private OnSwitchChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, View does not turn taps into performClick, and the switch never flips.
		setClickable(true);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onChecked(checked);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default 52 by 32 dp, e.g. 104 by 64 px at density 2; resolveSize lets an exact or
		// smaller parent size win.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		track.set(0, 0, w, h);
		paint.setColor(checked ? 0xFF4CD964 : 0xFFCCCCCC);
		canvas.drawRoundRect(track, h / 2, h / 2, paint);
		paint.setColor(0xFFFFFFFF);
		// Knob radius is half the height less 2 px, leaving a 2 px rim of track; its centre sits
		// h/2 from the chosen end.
		float r = h / 2 - 2;
		canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}
