/*
 * Shows a year-month-day wheel picker in a popup and reports the chosen date as a string to a
 * static handler. The constructor inflates the layout, presets the wheels from a default birthday
 * string and wraps the view in a ViewFlipper. DateChangeListener calls updateDays on every wheel
 * change, which rebuilds the day wheel for the selected month and rewrites the birthday string.
 * Submit posts that string, and any click dismisses the popup.
 */
package com.selmetix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.selmetix.express.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class BirthdayPopup extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private ViewFlipper flipper;
	private Button cancelButton;
	private Button submitButton;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private DateWheelAdapter yearAdapter;
	private DateWheelAdapter monthAdapter;
	private DateWheelAdapter dayAdapter;
	private Activity activity;
	/**
	 * These initial indices are overwritten in the constructor from the parsed birthday string.
	 */
	private int yearIndex = 80;
	private int monthIndex = 5;
	private int dayIndex = 14;
	/**
	 * Year-month-day text without zero padding; for example, month index 1 and day index 4 end in
	 * -2-5. Each updateDays call refreshes it.
	 */
	private String birthday;
	/**
	 * Receives the submit message (what 1, obj the birthday string) and must be assigned before
	 * submit is clicked.
	 */
	public static Handler callbackHandler;
	/**
	 * 日期中：年 月 日
	 */
	private String[] dateLabels;

	/**
	 * Constructor
	 */
	public BirthdayPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		birthday = "1970-01-01";
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.birthday, null);

		flipper = new ViewFlipper(activity);

		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		dayWheel = (WheelView) rootView.findViewById(R.id.day);

		// set button listeners
		submitButton = (Button) rootView.findViewById(R.id.submit);
		cancelButton = (Button) rootView.findViewById(R.id.cancel);

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		Calendar cal = Calendar.getInstance();
		DateChangeListener listener = new DateChangeListener(this);
		int curYear = cal.get(Calendar.YEAR);

		if (birthday != null && birthday.contains("-")) {
			String[] dateParts = birthday.split("-");
			// Year wheel index 100 is the current year, so a birth year 30 years back maps to
			// index 100 - 30 = 70. The month and day become 0-based indices.
			yearIndex = 100 - (curYear - Integer.parseInt(dateParts[0]));
			monthIndex = Integer.parseInt(dateParts[1]) - 1;
			dayIndex = Integer.parseInt(dateParts[2]) - 1;
		}
		dateLabels = this.activity.getResources().getStringArray(R.array.date);
		// Month
		monthAdapter = new DateWheelAdapter(this, activity, 1, 12, 5);
		monthAdapter.setLabel(dateLabels[1]);

		monthWheel.setViewAdapter(monthAdapter);
		// The month wheel index equals the Calendar.MONTH value, because the wheel's values run
		// from 1 to 12 starting at index 0.
		monthWheel.setCurrentItem(monthIndex);
		monthWheel.addChangingListener(listener);

		// Year
		yearAdapter = new DateWheelAdapter(this, activity, curYear - 100,
				curYear + 100, 80);
		// The range runs from 100 years before to 100 years after the current year, 201 entries in
		// all, which is why index 100 is this year.
		yearAdapter.setLabel(dateLabels[0]);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(yearIndex);
		yearWheel.addChangingListener(listener);

		// Day
		updateDays(yearWheel, monthWheel, dayWheel);
		// The first updateDays installs a day adapter sized to the month, so this index has a
		// range. The second call rebuilds the birthday string with the preset day.
		dayWheel.setCurrentItem(dayIndex);
		updateDays(yearWheel, monthWheel, dayWheel);
		dayWheel.addChangingListener(listener);

		flipper.addView(rootView);
		// 100000 * 60 is 6000000 ms between flips.
		flipper.setFlipInterval(100000 * 60);
		this.setContentView(flipper);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.update();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Flipping starts only once the popup is shown.
		flipper.startFlipping();
	}

	final void updateDays(WheelView _year, WheelView _month, WheelView _day) {
		// Starts from the current date, so the year offset matches the year adapter, which was
		// built from the same current year.
		Calendar calendar = Calendar.getInstance();
		// Day 1 first, so that setting a shorter month does not roll into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The year is now minus 100 plus the wheel index. For example, index 50 gives now - 50,
		// matching the wheel label curYear-100+50.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 100
				+ _year.getCurrentItem());
		calendar.set(Calendar.MONTH, _month.getCurrentItem());

		// The length of that month in that year, so February gives 28 or 29.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new DateWheelAdapter(this, activity, 1, maxDays,
				calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dayAdapter.setLabel(dateLabels[2]);
		_day.setViewAdapter(dayAdapter);
		// Keeps the chosen day when possible and otherwise clamps it to the last day. For example,
		// day index 30 in a 28-day month gives min(28, 31) - 1 = 27.
		_day.setCurrentItem(Math.min(maxDays, _day.getCurrentItem() + 1) - 1, true);

		int year = calendar.get(Calendar.YEAR);
		birthday = year + "-" + (_month.getCurrentItem() + 1) + "-"
				+ (_day.getCurrentItem() + 1);
	}

	@Override
	public void onClick(View v) {
		// Only submit sends a result; cancel and any other click just dismiss the popup.
		switch (v.getId()) {
		case R.id.submit:
			Message msg = new Message();
			msg.what = 1;
			msg.obj = birthday;
			callbackHandler.sendMessage(msg);
			break;
		}
		dismiss();
	}

}
