/*
 * Lets the user pick a station from a fixed list and hands its name back to the caller. onCreate
 * reads the stationType extra, wires the list view, fills stations and binds them through
 * StationAdapter. A tap goes to selectStation, which returns the chosen name and the unchanged
 * stationType with result code 1001 and then closes.
 */
package com.selmetix.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selmetix.express.R;
import com.selmetix.express.adapter.StationAdapter;
import com.selmetix.express.adapter.TripSelectListener;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.b.StationInfo;
import com.selmetix.express.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点选择界面
 */
public class StationSelectActivity extends BaseFragmentActivity implements
		View.OnClickListener, TripSelectListener, ResultListener {

	private List<StationInfo> stations;
	
	private StationAdapter adapter;
	
	private ScrollListView listView;
	private String stationType;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_station_list);
		// getExtras() is null when there are no extras, so callers must start this activity with a
		// stationType extra.
		stationType=getIntent().getExtras().getString("stationType");
		// initListView has to run before setStations, which reads listView.
		initListView();
		loadStations();// 静态网点数据
		setStations(stations);
	}

	public void initListView() {
		listView = (ScrollListView) this
				.findViewById(R.id.station_listView);
		listView.setOnItemClickListener(new StationItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
	
		
	}

	@Override
	public void onSessionExpired() {

	}
	
	public void selectStation(int position){
		// position indexes stations directly, so list rows must follow the list order; position 0
		// yields the empty name.
		StationInfo stationSelect = this.stations.get(position);
		Intent intent = new Intent();
		intent.putExtra("stationName", stationSelect.getStationName());
		intent.putExtra("stationType", stationType);
		setResult(1001, intent);
		finish();
	}
	
	
	public void loadStations(){
		stations = new ArrayList<StationInfo>();
		// The first entry has an empty name, so picking it returns "" as stationName.
		StationInfo emptyStation = new StationInfo();
		emptyStation.setStationName("");
		stations.add(emptyStation);
		
		StationInfo shanghai = new StationInfo();
		shanghai.setStationName("上海");
		stations.add(shanghai);
		
		StationInfo hangzhou = new StationInfo();
		hangzhou.setStationName("杭州");
		stations.add(hangzhou);
	}
	
	
	public void setStations(List<StationInfo> stations){
		// The first call creates the adapter on the given list, and later calls hand the new list
		// to the existing adapter. Either way, the adapter is set on the list view only if it has
		// none yet.
		if (adapter == null) {
			adapter = new StationAdapter(this, stations, this);
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
		} else{
			adapter.setStations(stations);
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onResult(int requestCode, int resultCode, Object result) {
		
		
	}

}
