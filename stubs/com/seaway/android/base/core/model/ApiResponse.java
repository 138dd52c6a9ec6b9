/*
 * Stand-in for the vendor's base library (com.seaway.android.*), which no registry serves: the request/reply
 * object that RequestLauncher creates and that travels through Message.obj to the response handlers.
 */
package com.seaway.android.base.core.model;

import android.os.Handler;

public class ApiResponse {

	public int requestCode;

	public Handler handler;

	/** request body (json) */
	public Object body;

	public boolean showDialog;

	public boolean cancelable = false;

	public boolean dismissDialog = true;

	public boolean deliverMessage = true;

	public boolean success;

	public String resultCode;

	public String loginStatus;

	/** OUTPUT on success, RESPONSECONTENT on failure */
	public Object responseBody;

	public ApiResponse(int requestCode, Handler handler) {
		this.requestCode = requestCode;
		this.handler = handler;
	}
}
