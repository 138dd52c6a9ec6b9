/*
 * Reads a whole file from the app's private storage on a background thread and hands the text to a
 * ResultListener on the main thread. Callers create the task, call setParams with the file name
 * and request id, then execute it. doInBackground runs readFileMessage and readFile, and
 * onPostExecute runs deliverResult. deliverResult maps text that is not null to status 1 and
 * anything else to status 0.
 */
package com.selmetix.express.storage;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.selmetix.express.api.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * 应用私有文件读取异步任务，首先检查文件是否存在，然后进行读取
 */
public class FileReadTask extends AsyncTask<Void, Void, Message> {
	private ResultListener callback;
	private Context context;
	private int requestId;
	private String fileName;
	private Dialog progressDialog;
	private boolean silent;
	private String content;
	
	public FileReadTask(ResultListener cb, Context context) {
		this.callback = cb;
		this.context = context;
	}
	
	/**
	 * Returns this so the call can be chained straight into execute; both values must be set
	 * before the task runs, because doInBackground reads them.
	 */
	public FileReadTask setParams(String fileName, int requestId) {
		this.fileName = fileName;
		this.requestId = requestId;
		return this;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent && progressDialog != null) {
			progressDialog.show();
		}
	}
	
	protected Message readFileMessage(Void... params) {
		content = readFile(fileName);
		Message msg = Message.obtain();
		msg.obj = content;
		return msg;
	}
	
	protected void deliverResult(Message msg) {
		super.onPostExecute(msg);
		// 读取结束后的回调处理：1 成功，0 失败
		if (callback != null) {
			// An empty file still yields "" rather than null, so it counts as success with status
			// 1; only a missing file, a null name or a read error gives 0.
			if (msg.obj != null) {
				callback.onResult(requestId, 1, msg.obj);
			} else {
				callback.onResult(requestId, 0, null);
			}
		}
	}
	
	/**
	 * Synchronized on the task instance, so threads reading through the same task object take
	 * turns; the bytes are decoded with the platform default charset.
	 */
	private synchronized String readFile(String fileName) {
		String res = null;
		if (fileExists(fileName)) {
			try {
				FileInputStream fin = context.openFileInput(fileName);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				byte[] cache = new byte[1024];
				int len = -1;
				while ((len = fin.read(cache)) != -1) {
					bout.write(cache, 0, len);
				}
				String text = bout.toString();
				bout.close();
				fin.close();
				res = text;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	@Override
	protected Message doInBackground(Void... params) {
		return readFileMessage(params);
	}
	
	@Override
	protected void onPostExecute(Message result) {
		deliverResult(result);
	}
	
	/**
	 * Looks for an exact name match in context.fileList(), so a name containing a subfolder is
	 * reported as absent; a null name skips the listing and returns false.
	 */
	private boolean fileExists(String name) {
		boolean found = false;
		if (name != null) {
			String[] files = context.fileList();
			for (String file : files) {
				if (name.equals(file)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}
}
