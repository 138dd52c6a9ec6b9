/*
 * Measures and draws a row of dots from the page count of the bound ViewPager's adapter, and
 * tracks the current page by registering itself as the pager's page-change listener. r is 4 dp;
 * with no pager or adapter the count is 0, so only padding and the 2r + 1 height are measured.
 */
package com.selmetix.android.common.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the bound ViewPager, the current page's filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private int currentPage;
	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 4 * getResources().getDisplayMetrics().density;
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// setOnPageChangeListener holds a single listener, so binding replaces one set on the
		// pager earlier.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// 4r per page including the trailing gap, e.g. 5 pages with r 8 at density 2: 160 px plus
		// padding.
		int width = (int) (count * 4 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius) + 1 + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		// circles 2r wide with 2r gaps, centred
		float x = (getWidth() - (count * 4 * radius - 2 * radius)) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentPage ? 0xFF666666 : 0xFFCCCCCC);
			canvas.drawCircle(x + i * 4 * radius, y, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
