/*
 * Base for the main-container screens. It inflates one layout per fragment instance, holding a
 * title, a back button, a right button and a content frame, and returns that same view from every
 * onCreateView. Subclasses fill the content frame through setContentView, usually from
 * onActivityCreated, and can show the right button with setRightButton. openMainFragment pushes a
 * new MainFragment onto the back stack.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;

public class BaseMainFragment extends Fragment {

    private View rootView;
    protected THP2PApplication app;

    protected FrameLayout contentLayout;
    protected ImageButton backButton;
    protected Button rightButton;
    protected TextView titleTextView;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = (THP2PApplication) THP2PApplication.getInstance();
        // The root is kept when the view is recreated, such as on returning from the back stack,
        // so its child views and listeners survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_main, container, false);
            titleTextView = (TextView) rootView.findViewById(R.id.top_title_textview);
            contentLayout = (FrameLayout) rootView.findViewById(R.id.main_content_layout);

            rightButton = (Button) rootView.findViewById(R.id.top_right_butn);
            backButton = (ImageButton) rootView.findViewById(R.id.topBackupBtn);
            backButton.setOnClickListener(new BackClickListener(this));

        }
        // A view may have only one parent. Detaching the cached root from its previous container
        // avoids an IllegalStateException when the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }
    
    protected void openMainFragment(){
	    FragmentTransaction transaction = getFragmentManager().beginTransaction();
	    transaction.replace(R.id.main_container,new MainFragment(),"MainFragment");
	    transaction.addToBackStack("MainFragment");
	    transaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    /**
     * replace contentLayout by a view
     *
     * @param view
     */
    public void setContentView(View view) {
        // Removing all children first means each subclass's onActivityCreated replaces the content
        // instead of adding a second copy.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

}
