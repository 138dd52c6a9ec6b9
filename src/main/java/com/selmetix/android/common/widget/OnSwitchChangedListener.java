/*
 * Callback from SlipButton.performClick carrying the state after the flip.
 */
package com.selmetix.android.common.widget;

/**
 * Told when the user flips a SlipButton.
 */
public interface OnSwitchChangedListener {
	void onChecked(boolean checkState);
}
