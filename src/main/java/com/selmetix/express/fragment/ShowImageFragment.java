package com.selmetix.express.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.e;
import com.b.a.b.c.b;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.selmetix.express.R;

public class ShowImageFragment extends BaseMainFragment{

	private ImageView imageView;
	private String imageUri;
	private d_2 displayOptions;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_show_img, null);
		// initViews builds displayOptions, so it must run before the load call below uses them.
		initViews(view);
		setContentView(view);
		Bundle args = getArguments();
		if(args!=null){
			// Without arguments imageUri stays null, and the load call still runs with it.
			imageUri = args.getString("imgUri");
		}
		g_2.a().a(imageUri, imageView,displayOptions, null);
	}
	
	private void initViews(View view){
		imageView = (ImageView) view.findViewById(R.id.signImageView);
		// display options used when loading the image
		displayOptions = new f_2()
        .b(R.drawable.img_no_pic).c(R.drawable.img_load_fail)
        .a(R.drawable.img_loading)
        .a(true).b(true).a(e.EXACTLY)
        .a(Bitmap.Config.RGB_565).c(true)
        .a(new b(300))
        .a();
	}

}
