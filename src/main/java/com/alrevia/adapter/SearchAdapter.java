/*
 * Feeds a list view with rows read live from the shared static list AllData.searchdata; the
 * adapter keeps no copy, so whoever changes that list must notify the adapter. getView inflates
 * the deal row layout only when no recycled view arrives, caches its child views in a ViewHolder
 * tag, and then fills them in one of two modes chosen by Utils.SearchStoreFlag.
 */
package com.alrevia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.imageloder.ImageLoader;
import com.alrevia.technoducegrouper.R;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.Utils;

import org.apache.commons.lang3.StringEscapeUtils;

public class SearchAdapter extends BaseAdapter {
	// Declare Variables
	Typeface arial;
	private Context activity;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * The bold font and the image loader are created once here and shared by every row this
	 * adapter binds.
	 */
	public SearchAdapter(Context context) {

		arial = Typeface.createFromAsset(context.getAssets(),
				"fonts/Arial_Bold.ttf");
		this.activity = context;
		inflater = LayoutInflater.from(activity);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return AllData.searchdata.size();
	}

	@Override
	public Object getItem(int position) {
		return AllData.searchdata.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		// A flag of zero shows a capitalised title, a description with one line per comma part and
		// the image, but no price; any other value shows the raw title and description plus a
		// price line. Both modes use the same layout, so a view recycled from either mode fits the
		// other.
		if (Utils.SearchStoreFlag == 0) {

			final ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.deal_adapter,
						null);
				holder = new ViewHolder();

				holder.title = (TextView) view.findViewById(R.id.deal_title);

				holder.des = (TextView) view.findViewById(R.id.deal_des);

				holder.price = (TextView) view.findViewById(R.id.deal_price);
				holder.image = (ImageView) view.findViewById(R.id.deal_image);
				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
			}
			// Any exception while binding is caught and dropped, and the row is still returned
			// with whatever it held before.
			try {
				holder.title.setTypeface(arial);
				holder.des.setTypeface(arial);
				holder.price.setTypeface(arial);

				// Setting all values in listview

				String capsTitle = Utils.asUpperCaseFirstChar(AllData.searchdata.get(position).getDealTitle());

				// HTML entities are decoded before XML ones, so a doubly escaped "&amp;amp;"
				// becomes "&amp;" and then "&".
				holder.title.setText(StringEscapeUtils
						.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));

				// Splitting "red, blue,green" gives "red", " blue" and "green"; the replace strips
				// the space after each newline, giving three lines with a trailing newline left at
				// the end.
				String Address1[] = AllData.searchdata.get(position).getDes()
						.split(",");
				String address1 = "";
				for (int i = 0; i < Address1.length; i++) {
					address1 = address1 + Address1[i] + "\n";
					address1 = address1.replace("\n ", "\n");
				}
				holder.des
						.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils
								.unescapeHtml4(address1)));

				imageLoader.DisplayImage(AllData.searchdata.get(position)
						.getDealImg(), holder.image);

			} catch (Exception e) {

			}
		} else {

			final ViewHolder holder;
			// inflate the layout
			if (view == null) {
				view = inflater.inflate(R.layout.deal_adapter,
						null);
				holder = new ViewHolder();
				holder.title = (TextView) view.findViewById(R.id.deal_title);
				holder.title.setTypeface(arial);

				holder.des = (TextView) view.findViewById(R.id.deal_des);
				holder.des.setTypeface(arial);

				holder.price = (TextView) view.findViewById(R.id.deal_price);
				holder.price.setTypeface(arial);

				holder.image = (ImageView) view.findViewById(R.id.deal_image);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Setting all values in listview

			holder.title.setText(StringEscapeUtils
					.unescapeXml(StringEscapeUtils.unescapeHtml4(AllData.searchdata
							.get(position).getDealTitle())));

			holder.des.setText(StringEscapeUtils
					.unescapeXml(StringEscapeUtils.unescapeHtml4(AllData.searchdata
							.get(position).getDes())));

			// Html.fromHtml turns an entity-encoded currency into its character, so "&pound;" with
			// value 15 gives "Price: £15".
			holder.price.setText("Price: "
					+ Html.fromHtml(CommonData.mCurrency)
					+ AllData.searchdata.get(position).getValue());

			imageLoader.DisplayImage(AllData.searchdata.get(position)
					.getDealImg(), holder.image);

		}

		return view;
	}

	static class ViewHolder {

		TextView title;
		TextView price;
		TextView des;

		ImageView image;

	}
}
