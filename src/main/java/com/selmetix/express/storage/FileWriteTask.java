/*
 * Writes a string to a file in the app's private storage on a background thread and reports
 * success or failure to a ResultListener on the main thread. Callers set the file name and text
 * through setParams before executing. writeMessage turns the boolean from writeFile into msg.what
 * 1 or 0, and deliverResult passes it on.
 */
package com.selmetix.express.storage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.selmetix.express.api.ResultListener;

import java.io.FileOutputStream;

/**
 * 应用私有文件写入异步任务
 */
public class FileWriteTask extends AsyncTask<Void, Void, Message> {
	
	private ResultListener callback;
	private Context context;
	private String str;
	private String fileName;
	
	public FileWriteTask (Context context, ResultListener cb) {
		this.context = context;
		this.callback = cb;
	}
	
	public FileWriteTask setParams(String fileName, String str) {
		this.fileName = fileName;
		this.str = str;
		return this;
	}
	
	protected Message writeMessage(Void... params) {
		Message msg = Message.obtain();
		if (writeFile(fileName, str)) {
			msg.what = 1;
		} else {
			msg.what = 0;
		}
		return msg;
	}
	
	protected void deliverResult(Message msg) {
		super.onPostExecute(msg);
		if (callback != null) {
			// The request id here is always 0 and msg.obj is never set, so listeners receive only
			// the status.
			callback.onResult(0, msg.what, msg.obj);
		}
	}
	
	private boolean writeFile(String fileName, String str) {
		boolean flag = false;
		try {
			// MODE_PRIVATE replaces any existing content; a null text makes getBytes throw, which
			// is caught and reported as status 0.
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(str.getBytes());
			out.close();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	protected Message doInBackground(Void... params) {
		return writeMessage(params);
	}

	@Override
	protected void onPostExecute(Message result) {
		deliverResult(result);
	}
}
