/*
 * Caches the single station name view of one row.
 */
package com.selmetix.express.adapter;

import android.widget.TextView;

class StationViewHolder{
    TextView nameView;

}
