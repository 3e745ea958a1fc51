/*
 * Supplies a gallery with one ImageView per URL in the static AllData.mGalleryImgList. Each image
 * is fetched through ImageLoader and stretched to fill a 230-pixel-high frame with 10 pixels of
 * padding on every side.
 */
package com.alrevia.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.alrevia.imageloder.ImageLoader;
import com.alrevia.technoducegrouper.R;
import com.alrevia.utils.AllData;

public class ImageViewAdapter extends BaseAdapter {
	private Context mContext;
	ImageLoader imageLoader;

	public ImageViewAdapter(Context c) {
		mContext = c;

		TypedArray attr = mContext.obtainStyledAttributes(
				R.styleable.HelloGallery);
		// Reads index 0 of the HelloGallery styleable and falls back to 0 when it is unset;
		// recycle returns the TypedArray once the value is copied out.
		mGalleryItemBackground = attr.getResourceId(0, 0);
		attr.recycle();
		imageLoader = new ImageLoader(mContext);
	}

	public int getCount() {

		return AllData.mGalleryImgList.size();

	}

	public Object getItem(int position) {
		return AllData.mGalleryImgList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new ImageView is built on every call, so no view is reused.
		ImageView i = new ImageView(mContext);
		imageLoader.DisplayImage(AllData.mGalleryImgList.get(position), i);

		// The height of 230 is in raw pixels, not density-independent units.
		i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				230));

		i.setPadding(10, 10, 10, 10);

		i.setScaleType(ImageView.ScaleType.FIT_XY);

		i.setBackgroundResource(R.drawable.imageview_bg);
		return i;
	}
	 
	  int mGalleryItemBackground;
}
