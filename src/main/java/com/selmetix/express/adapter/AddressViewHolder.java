/*
 * Caches the child views of one address row so rebinding skips repeated findViewById lookups.
 */
package com.selmetix.express.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder{
    ImageView arrowImage;
    TextView addressView;
    TextView nameView;
    TextView phoneView;
    TextView typeView;
    TextView defaultLabelView;

}
