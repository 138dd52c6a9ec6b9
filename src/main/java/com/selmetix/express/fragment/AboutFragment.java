/*
 * Shows the about page: the app name followed by the installed version, plus a version row the
 * user can tap. When the page opens it sends one client-version query. Taps on the version row
 * start an UpdateManager check with this fragment as its listener. onResult compares the installed
 * versionName with the version in the returned TypedItem. A positive comparison swaps the version
 * label to the new-version text. In the branch for request code 37254, a result that is not newer
 * shows an up-to-date toast instead.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.express.R;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.b.TypedItem;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.update.UpdateManager;
import com.selmetix.express.util.VersionUtil;

/**
 * AboutFragment (关于软件)
 */
public class AboutFragment extends BaseMainFragment implements View.OnClickListener,
		ResultListener
{
	private TextView aboutNameVersionText;
	private RelativeLayout versionUpdateLayout;
	/**
	 * Label that switches to the new-version text once an update is detected; nothing in this
	 * class sets it back.
	 */
	private TextView versionNameText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// setupViews looks its views up in getActivity()'s view tree rather than in contentView,
		// so it is called after setContentView.
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about, null);
		setContentView(contentView);

		setupViews();

		// Runs once when the page opens, and its result comes back with
		// RequestLauncher.CODE_CLIENT_VERSION.
		new ExpressApi(getActivity(), this).queryClientVersionInfo(false);
	}

    private void setupViews()
    {
		// app and titleTextView come from BaseMainFragment; the version is joined to the app name
		// with no separator, e.g. the name followed directly by 1.0.
		String versionNameNote = app.getAppInfo().versionName;

		titleTextView.setText("关于邮捷通");

	    versionUpdateLayout = (RelativeLayout)getActivity().findViewById(R.id.version_update_layout);
	    versionNameText = (TextView)getActivity().findViewById(R.id.version_name_txt);
		aboutNameVersionText = (TextView) getActivity().findViewById(R.id.about_name_version_txt);
	    aboutNameVersionText.setText(getText(R.string.app_name) + versionNameNote);

	    // Only the version row gets a click listener, so onClick's default branch is not reached
	    // from views set up here.
	    versionUpdateLayout.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.version_update_layout:
				// Passing this as the listener is what routes the check's outcome back into
				// onResult.
				new UpdateManager(getActivity(), this).checkVersion(true);
				break;
			default:
				break;
		}
	}
	@Override
	public void onResult(int requestCode, int resultCode, Object result) {

		// resultCode 1 is treated as success, and the null check guards the cast to TypedItem;
		// unlike the branch below, this startup path never shows a toast when already current.
		if (resultCode == 1 && requestCode == RequestLauncher.CODE_CLIENT_VERSION && result != null)
		{
			String clientVersion = ((TypedItem) result).getVersion();//得到最新版本号
			// A result above zero from compareVersions(installed, latest) is what the code counts
			// as an update being available.
			boolean needUpdate = VersionUtil.compareVersions(app.getAppInfo().versionName, clientVersion) > 0;
			if(needUpdate)
				versionNameText.setText("发现新版本");
		}
		// result of a version check
		if(requestCode == 37254)
		{
			// Result codes 0, 1, 2 and 4 get identical handling; any other code, or a null result,
			// does nothing.
			switch (resultCode)
			{
				case 0:
				case 1:
                    if(result != null)
                    {
                        String clientVersion = ((TypedItem)result).getVersion();
                        boolean needUpdate = VersionUtil.compareVersions(app.getAppInfo().versionName, clientVersion) > 0;
                        if(needUpdate)
                        {
                            versionNameText.setText("发现新版本");
                        }
						else
						{
							// Only this request path reports the up-to-date case, as a toast.
							ToastUtil.show(getActivity(), "已是最新版本");
						}
                    }
					break;
				case 2:
				case 4:
                    if(result != null)
                    {
                        String clientVersion = ((TypedItem)result).getVersion();
                        boolean needUpdate = VersionUtil.compareVersions(app.getAppInfo().versionName, clientVersion) > 0;
                        if(needUpdate)
                        {
                            versionNameText.setText("发现新版本");
                        }
						else
						{
							ToastUtil.show(getActivity(), "已是最新版本");
						}
                    }
					break;
				default:
					break;
			}
		}
	}

}
