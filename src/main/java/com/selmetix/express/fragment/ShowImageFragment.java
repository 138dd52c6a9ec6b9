/*
 * Shows one image from the URI passed as "imgUri". initViews must run before displayImage because
 * it builds the display options. ImageLoader then loads the image with placeholder drawables for
 * loading, for failure and for an empty URI, and caches it in memory and on disk.
 */
package com.selmetix.express.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selmetix.express.R;

public class ShowImageFragment extends BaseMainFragment{

	private ImageView imageView;
	private String imageUri;
	private DisplayImageOptions displayOptions;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_show_img, null);
		initViews(view);
		setContentView(view);
		Bundle args = getArguments();
		if(args!=null){
			// Without arguments, imageUri stays null and the empty-URI drawable is shown.
			imageUri = args.getString("imgUri");
		}
		ImageLoader.getInstance().displayImage(imageUri, imageView,displayOptions, null);
	}
	
	private void initViews(View view){
		// RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha. The fade-in lasts
		// 300 ms.
		imageView = (ImageView) view.findViewById(R.id.signImageView);
		// display options used when loading the image
		displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.img_no_pic).showImageOnFail(R.drawable.img_load_fail)
        .showImageOnLoading(R.drawable.img_loading)
        .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
	}

}
