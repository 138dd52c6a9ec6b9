/*
 * Shows the user's level as a row of stars, together with the point total. On creation it reads
 * both values from the app's current user. A successful reply under CODE_USER_LEVEL replaces them,
 * and both paths redraw through drawStars. Tapping the rule text opens WebPageFragment with
 * "key_model" 4.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.account.WebPageFragment;
import com.selmetix.express.f.b.UserInfo;
import com.selmetix.express.f.b.UserLevelInfo;
import com.selmetix.express.request.RequestLauncher;

public class UserLevelFragment extends BaseMainFragment implements OnClickListener,ResultListener{

	private LinearLayout starsLayout;
	private TextView ruleText;
	private TextView scoreText;
	
	/**
	 * Stays 0 when no user is loaded or the level does not parse, so no stars are drawn.
	 */
	private int level = 0;
	/**
	 * Shown followed by the 分 suffix; defaults to 0.
	 */
	private int points;
	private boolean clicking = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_user_level, null);
		setContentView(view);
		initViews(view,getArguments());
		if(app!=null){
			UserInfo currentUser = app.currentUser;
			if(currentUser!=null){
				String levelStr = currentUser.getLevel();
				String scoreStr = currentUser.getUserPoints();
				// Parsing stops at the first failure. A bad level keeps both old values, while a
				// good level with bad points updates only the level. For example, level "3" and
				// points "x" give three stars and the previous score.
				try{
					level = Integer.parseInt(levelStr);
					points = Integer.parseInt(scoreStr);
				}catch(Exception e){
					
				}
			}
		}
		drawStars(level);
	}
	
	public void initViews(View view,Bundle bundle){
		starsLayout = (LinearLayout) view.findViewById(R.id.starsLinearlayout);
		scoreText = (TextView) view.findViewById(R.id.userScoreTextView);
		ruleText = (TextView)view.findViewById(R.id.userLevelJudgeRuleTextView);		
		ruleText.setOnClickListener(this);
	}

	@Override
	public void onResult(int requestCode, int status, Object data) {
		// An unsuccessful reply leaves the stars and score as they are.
		if(requestCode==RequestLauncher.CODE_USER_LEVEL){
			if(status==1){
				UserLevelInfo userLevelInfo = (UserLevelInfo)data;
				showLevel(userLevelInfo);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(clicking){
			return;
		}
		clicking = true;
		switch (v.getId()) {
		case R.id.userLevelJudgeRuleTextView:
			Bundle bundle = new Bundle();
			bundle.putInt("key_model",4);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			WebPageFragment fragment = new WebPageFragment();
			if(bundle!=null){
				fragment.setArguments(bundle);
			}
			// Replaces the current screen and adds the change to the back stack under the
			// WebPageFragment class name.
			ft.replace(R.id.main_container, fragment,WebPageFragment.class.getName());
			ft.addToBackStack(WebPageFragment.class.getName());
			ft.commit();
			
			break;

		default:
			break;
		}
		clicking = false;
	}
	
	private void showLevel(UserLevelInfo userLevelInfo){
		String levelStr = userLevelInfo.getLevel();
		// The same rule as in onActivityCreated applies: points are parsed only after the level
		// parses.
		try{
			level = Integer.parseInt(levelStr);
			String pointsStr = userLevelInfo.getUserPoints();
			points = Integer.parseInt(pointsStr);
		}catch(Exception e){}
		
		
		drawStars(level);
	}
	
	/**
	 * Replaces the stars in starsLayout with one star per level. A level of 0 or below leaves
	 * none.
	 */
	private void drawStars(int level){
		starsLayout.removeAllViews();
		// Level 3 adds three star images, each as wide as its content and as tall as the row.
		for (int i = 0; i < level; i++) {
			ImageView imageView = new ImageView(getActivity());
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(R.drawable.star);
			starsLayout.addView(imageView);
		}
		scoreText.setText(points+"分");
	}

}
