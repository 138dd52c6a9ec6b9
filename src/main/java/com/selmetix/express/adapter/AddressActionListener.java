/*
 * Callback through which an address row reports its position when tapped.
 */
package com.selmetix.express.adapter;

public interface AddressActionListener {
    public void onAddressItemClick(int position);
}
