/*
 * Shows bus trips as a single-selection list: each row binds name, bus type and planned departure,
 * plus a check mark whose visibility follows checkedStates. TripItemClickListener is created per
 * bind with this adapter and the row position; it rewrites that map and calls
 * notifyDataSetChanged. Selection therefore lives in the adapter, not in recycled views.
 * getCheckedStates exposes the same live map so callers can read the choice.
 */
package com.selmetix.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.f.b.BusInfo;

import java.util.HashMap;
import java.util.List;

public class TripListAdapter extends BaseAdapter {
    private Context context;
    private List<BusInfo> trips;
    private TripSelectListener listener;
    /**
     * Selection per row, keyed by the position as a string, e.g. "2"; shared with
     * TripItemClickListener and getCheckedStates.
     */
    HashMap<String, Boolean> checkedStates=new HashMap<String, Boolean>();


    public TripListAdapter(Context context, List<BusInfo> trips,TripSelectListener listener) {
        this.context=context;
        this.trips=trips;
        this.listener=listener;

    }
    public void setTrips(List<BusInfo> trips){
        this.trips=trips;
    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(int position) {
        return  trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BusInfo trip=trips.get(position);
        TripViewHolder holder;
        if(convertView==null){
            holder= new TripViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.fragment_checi_item, null);
            holder.checkedImage=(ImageView) convertView.findViewById(R.id.checiChoosedImageView);
            holder.noView=(TextView) convertView.findViewById(R.id.checiNoTextView);
            holder.departureView=(TextView) convertView.findViewById(R.id.checiPlanDepartureTextView);
            holder.typeView=(TextView) convertView.findViewById(R.id.checiTypeTextView);
            holder.remainView=(TextView) convertView.findViewById(R.id.checiRemainNoTextView);
            holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.checiItemLinearLayout);
            convertView.setTag(holder);
        }else {
            holder=(TripViewHolder) convertView.getTag();
        }
        holder.noView.setText(trip.getCheciName());
        holder.typeView.setText(trip.getBusType());
        holder.departureView.setText(trip.getPlanDepartureTime());
        // Rebuilt on every bind so a recycled row reports its current position.
        holder.itemLayout.setOnClickListener(new TripItemClickListener(this, position));
        boolean checked;
        // The null check comes first because positions that were never bound or clicked have no
        // entry, and unboxing null would throw.
        if(checkedStates.get(String.valueOf(position))!=null && checkedStates.get(String.valueOf(position))){
            checked=true;
        }else {
            checked=false;
            // Unselected rows get an explicit false entry. For example, after rows 0 to 3 are
            // shown and row 2 is tapped, the map holds 0, 1 and 3 as false and 2 as true.
            checkedStates.put(String.valueOf(position),false);
        }

        if(checked){
            holder.checkedImage.setVisibility(View.VISIBLE);
        }else {
            holder.checkedImage.setVisibility(View.GONE);
        }



        return convertView;
    }
    public HashMap<String, Boolean> getCheckedStates(){
        return checkedStates;
    }

}
