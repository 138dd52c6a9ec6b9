/*
 * Receives a chosen trip's details in a Bundle from the trip search.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;

public interface CheciResultCallback {
	public void onCheciSelected(String checiId, Bundle bundle);
}
