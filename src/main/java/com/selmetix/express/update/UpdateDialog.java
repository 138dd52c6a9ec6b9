/*
 * Non-cancelable dialog with no title that shows a new version's number and description, a
 * progress area, an update button, a skip button and a close icon. The constructor inflates the
 * layout, binds the views and sizes the window. UpdateManager and the click listeners then use the
 * getters to attach handlers and toggle the progress area. The getters for the update button, skip
 * button and close icon also make that view visible on every call.
 */
package com.selmetix.express.update;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.f.b.TypedItem;

/**
 * 版本升级显示
 */
public class UpdateDialog extends Dialog {
	private ImageView closeImage;
	private TextView titleText;
	private TextView descriptionText;
	private RelativeLayout progressLayout;
	private TextView progressText;
	private TextView totalText;
	private Button updateButton;
	private Button skipButton;
	private TypedItem versionInfo;
	private ProgressBar progressBar;
	
	public UpdateDialog(Context context, TypedItem versionInfo) {
		super(context, R.style.UIDefaultConfirmDialogTheme);
		setCancelable(false);
		// Must come before setContentView, which initViews calls, so it runs ahead of initViews.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Assigned before initViews because bindViews reads the version and description from it; a
		// null value would throw there.
		this.versionInfo = versionInfo;
		initViews();
	}
	
	/**
	 * 显示View
	 */
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.bbjc_dialog_update, null);
		bindViews(view);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// The window width is 8/9 of the screen, for example 960 px on a display 1080 px wide; the
		// height wraps the content.
		setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 8 / 9, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 绑定View
	 * @参数(rootView) 根View
	 */
	private void bindViews(View rootView) {
		closeImage = (ImageView) rootView.findViewById(R.id.bbjc_close_image);
		titleText = (TextView) rootView.findViewById(R.id.bbjc_new_version_name);
		titleText.setText("V" + versionInfo.getVersion());
		descriptionText = (TextView) rootView.findViewById(R.id.bbjc_new_version_content);
		descriptionText.setText(versionInfo.getDescription());
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.bbjc_local_download_progressbar);
		progressBar = (ProgressBar) rootView.findViewById(R.id.bbjc_download_progress); 
		progressText = (TextView) rootView.findViewById(R.id.bbjc_download_progress_text);
		totalText = (TextView) rootView.findViewById(R.id.bbjc_download_total_text);
		updateButton = (Button) rootView.findViewById(R.id.bbjc_update_button);
		skipButton = (Button) rootView.findViewById(R.id.bbjc_skip_button);
		// Only a default: showUpdateDialog replaces it with SkipUpdateClickListener, while the
		// forced dialog keeps this plain dismiss.
		skipButton.setOnClickListener(new DismissClickListener(this));
	}
	public RelativeLayout getProgressLayout() {
		return progressLayout;
	}
	public ProgressBar getProgressBar() {
		return progressBar;
	}
	public TextView getProgressText() {
		return progressText;
	}
	public TextView getTotalText() {
		return totalText;
	}
	/**
	 * Each call makes the button visible again, so code that hides it must call setVisibility
	 * after the getter, as the update listeners do.
	 */
	public Button getUpdateButton() {
		updateButton.setVisibility(View.VISIBLE);
		return updateButton;
	}
	public Button getSkipButton() {
		skipButton.setVisibility(View.VISIBLE);
		return skipButton;
	}
	public ImageView getCloseImage() {
		closeImage.setVisibility(View.VISIBLE);
		return closeImage;
	}
}
