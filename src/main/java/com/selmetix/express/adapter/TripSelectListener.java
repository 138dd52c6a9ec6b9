/*
 * Empty callback interface taken by StationAdapter and TripListAdapter.
 */
package com.selmetix.express.adapter;

public interface TripSelectListener {
}
