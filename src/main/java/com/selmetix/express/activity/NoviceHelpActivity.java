/*
 * Help screen that pages through full-screen images in a ViewPager with a circle indicator; the
 * last page carries a button that opens MainActivity. onCreate builds every page view up front
 * into pages, which the adapter reads by index. It then attaches the adapter and ties the
 * indicator to the pager. The gesture and touch callbacks all return false or do nothing, so they
 * consume no events.
 */
package com.selmetix.express.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seaway.android.common.util.DensityUtil;
import com.selmetix.android.common.widget.indicator.CirclePageIndicator;
import com.selmetix.express.R;

import java.util.ArrayList;
import java.util.List;

public class NoviceHelpActivity extends BaseFragmentActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	private ViewPager viewPager;
	
	private CirclePageIndicator indicator;
	
	/**
	 * One page is built per id, and the last id gets the button page. With the array empty,
	 * createPages returns an empty list and the pager has no pages.
	 */
	private int[] imageIds = {};
	
	/**
	 * Package-visible so NoviceHelpPagerAdapter can read it. It must be filled before setAdapter
	 * asks for the page count.
	 */
	List<View> pages;
	
	/**
	 * Built with the activity at construction, but it reads pages only when the pager calls it, so
	 * pages may still be null at this point.
	 */
	private PagerAdapter adapter = new NoviceHelpPagerAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novice_help);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		indicator = (CirclePageIndicator) findViewById(R.id.circleindicator);
		// pages has to exist before setAdapter, which calls getCount on it.
		pages = createPages(imageIds);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}
	
	private List<View> createPages(int[] imageIds) {
		List<View> pages = new ArrayList<View>(); 
		for (int i = 0; i < imageIds.length; i++) {
			// Example: with three ids, indexes 0 and 1 become plain ImageViews and index 2 becomes
			// the framed page with the button.
			if (i==imageIds.length-1) {
				pages.add(createLastPage());
			}else{
				ImageView view = new ImageView(this);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setImageResource(imageIds[i]);
				pages.add(view);
			}
		}
		return pages;
	}
	
	private View createLastPage() {
		FrameLayout layout = new FrameLayout(this);
		ImageView view = new ImageView(this);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// Reads the field rather than the parameter, so this page always uses the last id of
		// imageIds.
		view.setImageResource(imageIds[imageIds.length-1]);
		layout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		button.setText("开始投资");
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		// dip2px converts density-independent sizes to pixels, giving a 242 by 54 dp button placed
		// 36 dp above the bottom edge and centred horizontally.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				DensityUtil.dip2px(this, 242), DensityUtil.dip2px(this, 54));
		param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		param.bottomMargin = DensityUtil.dip2px(this, 36);
		layout.addView(button, param);
		button.setOnClickListener(new StartInvestClickListener(this));
		return layout;
	}

	@Override
	public void onSessionExpired() {

	}

	@Override
	public boolean onDown(MotionEvent event) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		return false;
	}
}
