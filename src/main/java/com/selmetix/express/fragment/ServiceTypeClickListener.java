/*
 * Forwards clicks on the delivery-type field to PlaceOrderFragment.showOrderTypePopup, using the
 * clicked view as the popup's anchor.
 */
package com.selmetix.express.fragment;

import android.view.View;

class ServiceTypeClickListener implements View.OnClickListener{
    ServiceTypeClickListener(PlaceOrderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showOrderTypePopup(view);
    }

    final PlaceOrderFragment fragment;
}
