/*
 * Lets the user search train trips by from and to station and departure date, then pick one trip
 * from the results. Station names come back from StationSelectActivity through onActivityResult,
 * and the date comes from a date-picker dialog. searchCheci sends the request, and onResult fills
 * a TripListAdapter. The Save button then calls confirmSelection, which reads the adapter's
 * checked states. When opened from an order form, it hands the trip back through
 * CheciResultCallback and pops itself. Otherwise it replaces itself with a new
 * OrderWithCheciFragment. The clicking flag is shared with ConfirmClickListener and
 * DialogCancelListener, so a confirm blocks further clicks until a dialog cancel or onResume
 * clears it.
 */
package com.selmetix.express.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.activity.StationSelectActivity;
import com.selmetix.express.adapter.TripListAdapter;
import com.selmetix.express.adapter.TripSelectListener;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.CheciSearchRequest;
import com.selmetix.express.f.b.BusInfo;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.view.ScrollListView;
import com.selmetix.widget.MyRadioButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheciSearchFragment extends BaseMainFragment implements View.OnClickListener, View.OnTouchListener, 
	TripSelectListener, ResultListener {
	/**
	 * Package-private so ConfirmClickListener and DialogCancelListener can set it. While it is
	 * true, onClick ignores every tap.
	 */
	boolean clicking = false;
	
	private LinearLayout checiSearchLayout;
	private ScrollListView checiListView;
	/**
	 * Package-private so DatePickerConfirmListener can write the picked date into it.
	 */
	TextView setoutTimeText;
	private TextView fromStationText;
	private TextView toStationText;
	private Button searchButton;
	
	private CheciResultCallback resultCallback;
	
	/**
	 * Read from the "isFromOrderWithCheci" argument. It decides whether confirmSelection calls
	 * back and pops, or opens a new order fragment.
	 */
	private boolean fromOrderWithCheci;
	
	/**
	 * Filled only by confirmSelection from the selected BusInfo, and then copied into the outgoing
	 * bundle. searchCheci uses locals with the same names.
	 */
	private String checiName;
	private String checiId;
	private String fromStationName;
	private String toStationName;
	private String setoutTime;
	
	/**
	 * Replaced on every non-empty search reply. Its checked states are what CheciItemClickListener
	 * and confirmSelection read.
	 */
	TripListAdapter checiAdapter;
	
	private List<BusInfo> checiList;
	
	/**
	 * Must be set before confirmSelection runs with fromOrderWithCheci true, because that path
	 * calls it without a null check. OrderWithCheciFragment.openCheciSelector sets it.
	 */
	public void setResultCallback(CheciResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_checi_search, null);
		this.setContentView(view);
		this.initViews(view);
		
		// The view is inflated and wired before the arguments are read. fromOrderWithCheci is
		// needed only later, at confirm time.
		Bundle bundle = getArguments();
		if (bundle != null) {
			fromOrderWithCheci = bundle.getBoolean("isFromOrderWithCheci");
		}
	}
	
	@SuppressLint("SimpleDateFormat") 
	public void initViews(View view) {
		// Looks the footer radio up in the hosting activity, not in this fragment's view, so the
		// activity's layout must contain it.
		MyRadioButton footRadioOrder = (MyRadioButton) getActivity().findViewById(R.id.footer_radio_order);
		footRadioOrder.setChecked(true);
		
		this.titleTextView.setText("下单");
		
		fromStationText = (TextView) view.findViewById(R.id.fromStationNameTextView);
		toStationText = (TextView) view.findViewById(R.id.toStationNameTextView);
		setoutTimeText = (TextView) view.findViewById(R.id.setoutTimeTextView);
		checiSearchLayout = (LinearLayout) view.findViewById(R.id.checi_search_linerlayout);
		checiListView = (ScrollListView) view.findViewById(R.id.checi_search_listView);
		searchButton = (Button) view.findViewById(R.id.searchCheciConfirmBtn);
		
		setoutTimeText.setOnTouchListener(this);
		
		// Today's date in the same year-month-day form that DatePickerConfirmListener writes, so
		// both sources give searchCheci the same format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		setoutTimeText.setText(sdf.format(new Date()));
		
		fromStationText.setOnClickListener(this);
		toStationText.setOnClickListener(this);
		checiSearchLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		checiListView.setOnItemClickListener(new CheciItemClickListener(this));
	}
	
	/**
	 * A null list leaves the screen unchanged. An empty list still shows the list view, but
	 * without the Save button.
	 */
	private void showCheciList(List<BusInfo> checiList) {
		if (checiList != null) {
			if (checiList.size() > 0) {
				showSaveButton();
			}
			
			checiListView.setVisibility(View.VISIBLE);
			// A fresh adapter is built for each reply, so the checked states read at confirm time
			// belong to the latest list. That list is also the one confirmSelection indexes.
			checiAdapter = new TripListAdapter(getActivity(), checiList, this);
			checiListView.setAdapter(checiAdapter);
			checiAdapter.setTrips(checiList);
			checiAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResult(int what, int status, Object object) {
		// Only a successful trip reply (status 1) with a non-null payload is used. The payload is
		// cast unchecked to a list of BusInfo.
		if (what == RequestLauncher.CODE_GET_CHECI) {
			if (status == 1) {
				if (object != null) {
					checiList = (List<BusInfo>) object;
					showCheciList(checiList);
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String stationName = null;
		// Request 1001 is the code used by openStationSelector. The returned stationType of "from"
		// or "to" picks which text gets the name. Any other type, or a null data intent, changes
		// nothing.
		switch (requestCode) {
			case 1001: // 车次站点选择
				if (data != null) {
					stationName = data.getStringExtra("stationName");
					String type = data.getStringExtra("stationType");

					if ("from".equals(type)) {
						fromStationText.setText(stationName);
					}
					if ("to".equals(type)) {
						toStationText.setText(stationName);
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Reads the current texts as shown, so a station that was never chosen is sent with whatever
	 * placeholder text the layout holds.
	 */
	private void searchCheci() {
		String fromStationName = fromStationText.getText().toString();
		String toStationName = toStationText.getText().toString();
		String setoutTime = setoutTimeText.getText().toString();
		
		CheciSearchRequest request = new CheciSearchRequest();
		request.setFromStationName(fromStationName);
		request.setToStationName(toStationName);
		// The date text is sent as the departure begin time. Results arrive in onResult as
		// CODE_GET_CHECI.
		request.setPlanDepartureTime_begin(setoutTime);
		
		new ExpressApi(getActivity(), this).getCheci(request);
	}
	
	// 打开站点选择
	public void openStationSelector(String type) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), StationSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("stationType", type);
		intent.putExtras(bundle);
		// This request code has to match the case in onActivityResult.
		startActivityForResult(intent, 1001);
	}
	
	@Override
	public void onClick(View v) {
		// The flag is set and cleared within this one call. It only blocks clicks while a confirm
		// has left it true.
		if (clicking) {
			return;
		}
		
		clicking = true;
		
		switch (v.getId()) {
			case R.id.fromStationNameTextView:
				openStationSelector("from");
				break;
			// Tapping the search row and tapping the confirm button both run the same search.
			case R.id.checi_search_linerlayout:
			case R.id.searchCheciConfirmBtn:
				searchCheci();
				break;
			case R.id.toStationNameTextView:
				openStationSelector("to");
				break;
		}
		
		clicking = false;
	}
	
	private void showSaveButton() {
		this.setRightButton("保存", new ConfirmClickListener(this));
	}
	
	/**
	 * Called only through ConfirmClickListener. The Save button appears only after a non-empty
	 * result, and by then checiAdapter and checiList are set.
	 */
	final void confirmSelection() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

		int checkedPosition = -1;
		// 如果有选中的item
		HashMap<String, Boolean> checkStateMap = checiAdapter.getCheckedStates();
		// HashMap order is not defined. If more than one position is true, which one is taken is
		// arbitrary. If none is true, the position stays -1.
		for (Map.Entry<String, Boolean> entry : checkStateMap.entrySet()) {
			Boolean checkStatus = entry.getValue();
			if (checkStatus) {
				checkedPosition = Integer.valueOf(entry.getKey());
				break;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("hasCheci", true);
		if (checkedPosition >= 0) {
			// checkedPosition indexes checiList, so adapter positions must match the last search result.
			BusInfo checi = checiList.get(checkedPosition);
			checiName = checi.getCheciName();
			checiId = checi.getId();
			fromStationName = checi.getFromStationName();
			toStationName = checi.getToStationName();
			setoutTime = checi.getPlanDepartureTime();
			
			bundle.putString("checiName", checiName);
			bundle.putString("checiId", checiId);
			bundle.putString("fromStationName", fromStationName);
			bundle.putString("toStationName", toStationName);
			bundle.putString("setoutTime", setoutTime);
			
			// With fromOrderWithCheci true, the caller's form was hidden, not removed, so popping
			// returns to it with the new trip applied. Otherwise a new order form replaces this
			// screen.
			if (fromOrderWithCheci) {
				resultCallback.onCheciSelected(null, bundle);
				getFragmentManager().popBackStack();
			} else {
				OrderWithCheciFragment fragment = new OrderWithCheciFragment();
				fragment.setArguments(bundle);
				transaction.replace(R.id.main_container, fragment, OrderWithCheciFragment.class.getName());
				transaction.addToBackStack(OrderWithCheciFragment.class.getName());
				transaction.commit();
			}
		} else {
			// This avoids stacking a second prompt while one is open. DialogCancelListener nulls
			// the shared dialog and clears clicking, so Save works again.
			if (DialogManager.dialog == null) {
				DialogManager.show(getActivity(), "请先选择车次", new DialogCancelListener(this));
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The picker starts at today. The input type is set to TYPE_NULL
		// while the event is forwarded, then restored. Returning true consumes every touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View dialogView = View.inflate(getActivity(), R.layout.dialog_date_time, null);
			DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
			builder.setView(dialogView);
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

			int inType;
			// Only the departure-date text registers this listener. Other ids would still show the
			// dialog, but with no title or confirm button.
			switch (v.getId()) {
				case R.id.setoutTimeTextView:
					inType = setoutTimeText.getInputType();
					setoutTimeText.setInputType(InputType.TYPE_NULL);
					setoutTimeText.onTouchEvent(event);
					setoutTimeText.setInputType(inType);
					
					builder.setTitle("选取起始时间");
					
					builder.setPositiveButton("确  定",
							new DatePickerConfirmListener(this, datePicker));
					break;
			}
			
			builder.create().show();
		}
		
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears a clicking flag that a confirm may have left true before this fragment was left.
		this.clicking = false;
	}
}
