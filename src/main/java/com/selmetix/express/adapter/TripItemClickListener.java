/*
 * Click handler for one trip row that makes that row the only selected trip in its TripListAdapter
 * and redraws the list.
 */
package com.selmetix.express.adapter;

import android.view.View;

class TripItemClickListener implements View.OnClickListener {
    final TripListAdapter adapter;
    private final int position;

    TripItemClickListener(TripListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // only one trip can be selected at a time
        for (String key:adapter.checkedStates.keySet()){
            adapter.checkedStates.put(key,false);
        }
        adapter.checkedStates.put(String.valueOf(position),true);
        // The redraw lets getView show the check mark only on the clicked row.
        adapter.notifyDataSetChanged();

    }
}
