/*
 * Base fragment that inflates a layout with a title bar and a content frame and caches their views
 * for subclasses. When it starts an activity for a result, the new activity slides in from the
 * right. Subclasses call setContentView and setTitle only after onCreateView has run, since both
 * use fields assigned there.
 */
package com.selmetix.express.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;

public class BaseFragment extends Fragment {
    protected FrameLayout contentLayout;
    protected RelativeLayout titleBarLayout;
    protected TextView titleText;
    protected ImageButton titleRightButton;
    protected THP2PApplication app;
    /**
     * Fetched in onCreate, when the fragment is attached and getActivity is therefore non-null.
     */
    private InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // overridePendingTransition applies to the transition just requested, so it must follow
        // the super call.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // app is assigned here, so it stays null until the view is created.
        app = (THP2PApplication) THP2PApplication.getInstance();
        final View view = inflater.inflate(R.layout.fragment_base, container, false);
        titleBarLayout = (RelativeLayout) view.findViewById(R.id.title_bar_layout);
        titleText = (TextView) view.findViewById(R.id.title_bar_title_txt);
        titleRightButton = (ImageButton) view.findViewById(R.id.title_right_btn);
        contentLayout = (FrameLayout) view.findViewById(R.id.content_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setContentView(View view) {
        // Clearing first keeps a single child, so a second call swaps the content rather than
        // stacking it.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }
}
