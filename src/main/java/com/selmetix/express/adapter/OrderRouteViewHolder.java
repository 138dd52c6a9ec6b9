/*
 * Caches the icon, message and time views of one route row.
 */
package com.selmetix.express.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderRouteViewHolder {
    ImageView iconView;
    TextView messageView;
    TextView timeView;
}
