/*
 * Feeds a list view with store rows read live from AllData.storelist, inflating the store row
 * layout only when no recycled view arrives and keeping its child views in a ViewHolder tag. Each
 * bind sets the bold font, a capitalised and unescaped store name, the first address split into
 * one line per comma part, and the store image through ImageLoader.
 */
package com.alrevia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.imageloder.ImageLoader;
import com.alrevia.technoducegrouper.R;
import com.alrevia.utils.AllData;
import com.alrevia.utils.Utils;

import org.apache.commons.lang3.StringEscapeUtils;

public class StoreAdapter extends BaseAdapter {
	// Declare Variables
	Typeface arial;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	/**
	 * The font and image loader are created once here and shared by every row this adapter binds.
	 */
	public StoreAdapter(Context context) {

		arial = Typeface.createFromAsset(context.getAssets(),
				"fonts/Arial_Bold.ttf");
		inflater = LayoutInflater.from(context);

		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return AllData.storelist.size();
	}

	@Override
	public Object getItem(int position) {
		return AllData.storelist.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.store_adapter, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.store_title);
			holder.address1 = (TextView) view.findViewById(R.id.store_address1);

			holder.address2 = (TextView) view.findViewById(R.id.store_address2);

			holder.image = (ImageView) view.findViewById(R.id.store_image);
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();

		}
		// Exceptions during binding are caught and dropped, so a bad item still returns its row,
		// showing whatever was set before the failure.
		try {
			holder.title.setTypeface(arial);
			holder.address1.setTypeface(arial);
			holder.address2.setTypeface(arial);

			// Setting all values in listview

			String capsTitle = Utils.asUpperCaseFirstChar(AllData.storelist.get(position).getStoreName());

			// Logs each bound store name at debug level under the tag "Store Title".
			Log.d("Store Title", "Storetitle" + capsTitle);
			holder.title.setText(StringEscapeUtils
					.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));

			// Splitting "red, blue" gives "red" and " blue"; the replace strips the space after
			// each newline, yielding two lines and a trailing newline.
			String Address1[] = AllData.storelist.get(position)
					.getStoreAddress1().split(",");
			String address1 = "";
			for (int i = 0; i < Address1.length; i++) {
				address1 = address1 + Address1[i] + "\n";
				address1 = address1.replace("\n ", "\n");
			}
			holder.address1.setText(StringEscapeUtils
					.unescapeXml(StringEscapeUtils.unescapeHtml4(address1)));

			imageLoader.DisplayImage(AllData.storelist.get(position)
					.getStoreimage(), holder.image);

		} catch (Exception e) {

		}

		return view;
	}

	static class ViewHolder {

		TextView title;
		TextView address2;
		TextView address1;
		ImageView image;

	}
}
