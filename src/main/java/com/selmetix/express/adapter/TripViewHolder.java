/*
 * Caches the views of one trip row, including the check mark and the clickable layout.
 */
package com.selmetix.express.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TripViewHolder{
    ImageView checkedImage;
    TextView noView;
    TextView departureView;
    TextView remainView;
    TextView typeView;
    LinearLayout itemLayout;

}
