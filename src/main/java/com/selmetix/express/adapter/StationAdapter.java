/*
 * Lists StationInfo entries by station name only. Each row is inflated once, and its
 * StationViewHolder is reused from the view tag on later binds. The list is kept by reference and
 * replaced through setStations without notifying observers, so the caller refreshes the view
 * itself.
 */
package com.selmetix.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.f.b.StationInfo;

import java.util.List;

public class StationAdapter extends BaseAdapter {
    private Context context;
    private List<StationInfo> stations;
    private TripSelectListener listener;



    public StationAdapter(Context context, List<StationInfo> stations,TripSelectListener listener) {
        this.context=context;
        this.stations=stations;
        this.listener=listener;

    }
    public void setStations(List<StationInfo> stations){
        this.stations=stations;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return  stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StationInfo station=stations.get(position);
        StationViewHolder holder;
        // Without a recycled row, the layout is inflated and its name view is looked up once and
        // cached as the tag.
        if(convertView==null){
            holder= new StationViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.fragment_station_item, null);
            holder.nameView=(TextView) convertView.findViewById(R.id.stationSelectItemTextView);
            convertView.setTag(holder);
        }else {
            holder=(StationViewHolder) convertView.getTag();
        }
        // Only the name is bound; position only selects the entry.
        holder.nameView.setText(station.getStationName());

        return convertView;
    }

}
