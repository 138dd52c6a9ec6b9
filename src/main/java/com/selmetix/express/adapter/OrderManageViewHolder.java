/*
 * Holds the five text views of one order row, cached as its tag.
 */
package com.selmetix.express.adapter;

import android.widget.TextView;

class OrderManageViewHolder {
    TextView orderNoView;
    TextView senderView;
    TextView recipientView;
    TextView timeView;
    TextView shipmentView;
}
