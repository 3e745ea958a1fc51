/*
 * Feeds an adapter view with deal cards read live from AllData.storebaseddeal, inflating the card
 * layout only when no recycled view is supplied and caching its child views in a ViewHolder tag.
 * Each bind sets the bold font, a capitalised and unescaped title, the discount with a percent
 * sign, the currency-prefixed price and the deal image.
 */
package com.alrevia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.imageloder.ImageLoader;
import com.alrevia.technoducegrouper.R;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.Utils;

import org.apache.commons.lang3.StringEscapeUtils;

public class StoreDealAdapter extends BaseAdapter {
	// Declare Variables
	Typeface arial;
	private Context activity;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * One font and one ImageLoader serve every card this adapter binds.
	 */
	public StoreDealAdapter(Context context) {
		arial = Typeface.createFromAsset(context.getAssets(),
				"fonts/Arial_Bold.ttf");
		this.activity = context;
		inflater = LayoutInflater.from(activity);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return AllData.storebaseddeal.size();
	}

	@Override
	public Object getItem(int position) {
		return AllData.storebaseddeal.get(position);

	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable when items are added or removed.
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.gallery_adapter_view, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.text);
			holder.dis = (TextView) view.findViewById(R.id.offer_val);
			holder.price = (TextView) view.findViewById(R.id.price);
			holder.image = (ImageView) view.findViewById(R.id.image);

			holder.buy_deal = (Button) view.findViewById(R.id.buy_deal);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Any exception while binding is swallowed and the card is returned as it stood.
		try {
			holder.title.setTypeface(arial);
			holder.dis.setTypeface(arial);
			holder.price.setTypeface(arial);
			String capsTitle = Utils.asUpperCaseFirstChar(AllData.storebaseddeal.get(position).getDealTitle());
			holder.title.setText(StringEscapeUtils
					.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));

			// A discount of 20 shows as "20%".
			holder.dis.setText(AllData.storebaseddeal.get(position)
					.getDiscount() + "%");
			// The currency string is decoded from HTML first, so "&euro;" followed by value 15
			// shows "€15"; no "Price:" label is added here.
			holder.price.setText(Html.fromHtml(CommonData.mCurrency)
					+ AllData.storebaseddeal.get(position).getValue());
			imageLoader.DisplayImage(AllData.storebaseddeal.get(position)
					.getDealImg(), holder.image);

		} catch (Exception e) {

		}

		return view;

	}

	static class ViewHolder {

		TextView title;
		TextView dis;
		TextView price;

		Button buy_deal;
		ImageView image;

	}

}
