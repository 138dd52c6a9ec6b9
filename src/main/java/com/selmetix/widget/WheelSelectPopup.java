/*
 * Shows a single-column wheel of the given strings in a popup and reports the chosen index to a
 * static handler on submit. WheelSelectListener passes each wheel change to selectItem, which
 * keeps selectedIndex and selectedItem in step with the wheel. As in the birthday picker, the view
 * is wrapped in a ViewFlipper, and every click dismisses the popup.
 */
package com.selmetix.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.selmetix.express.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelSelectPopup extends PopupWindow implements View.OnClickListener {
	private View rootView;
	private ViewFlipper flipper;
	private Button submitButton;
	WheelView wheel;
	private Activity activity;
	/**
	 * Receives the submit message (what 1, arg1 the selected index) and must be set before submit
	 * is clicked.
	 */
	public static Handler callbackHandler;
	// 被选中的文本在数组列表的序号
	private int selectedIndex;
	/**
	 * Text of the selected entry; it stays null if items is empty.
	 */
	private String selectedItem;
	private String[] items;
	private ArrayWheelAdapter<String> adapter;

	/**
	 * Constructor
	 */
	public WheelSelectPopup(Activity activity, String[] items) {
		super(activity);
		this.activity = activity;
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.wheel_select_sex, null);

		flipper = new ViewFlipper(activity);

		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		wheel = (WheelView) rootView.findViewById(R.id.wheel_select_one_colomn);

		// set button listeners
		submitButton = (Button) rootView.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		WheelSelectListener listener = new WheelSelectListener(this);
		this.items = items;
		// With no items there is nothing to preselect, and selectedIndex keeps its default of 0.
		if (this.items.length > 0) {
			selectedItem = this.items[0];
		}

		adapter = new ArrayWheelAdapter<String>(activity, this.items);
		wheel.setViewAdapter(adapter);
		wheel.addChangingListener(listener);

		flipper.addView(rootView);
		flipper.setFlipInterval(100000 * 60);
		this.setContentView(flipper);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.update();
	}

	final void selectItem(WheelView _wheel, int index) {
		// selectedIndex is read back from the wheel, and selectedItem is looked up in items at
		// that index.
		_wheel.setCurrentItem(index);
		selectedIndex = _wheel.getCurrentItem();
		selectedItem = items[selectedIndex];
	}

	@Override
	public void onClick(View v) {
		// Only submit posts a result, and only the index is sent, not selectedItem.
		switch (v.getId()) {
		case R.id.submit:
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = selectedIndex;
			callbackHandler.sendMessage(msg);
			break;
		}
		dismiss();
	}

}
