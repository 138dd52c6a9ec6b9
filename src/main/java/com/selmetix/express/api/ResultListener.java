/*
 * Receives the request code, a success flag of 1 or 0, and a payload.
 */
package com.selmetix.express.api;

public interface ResultListener {
	public void onResult(int what, int success, Object result);
}
