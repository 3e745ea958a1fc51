/*
 * Feeds a list with deal rows read straight from the shared static AllData.categorydealslist, so
 * the row count and each row's content follow whatever that list holds when the list asks. Each
 * row is inflated once from deal_adapter, and its views are cached in a ViewHolder stored as the
 * row's tag. On every bind the row is refilled with bold Arial text, an unescaped title and
 * description, a price with a currency prefix, and an image loaded through ImageLoader.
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

public class CategorydealAdapter extends BaseAdapter {
	private Context activity;
	/**
	 * Loaded once in the constructor and reused for every row, so the font asset is not read on
	 * each bind.
	 */
	Typeface arial;

	private LayoutInflater inflater;
	private ImageLoader imageLoder;

	public CategorydealAdapter(Context context) {

		arial = Typeface.createFromAsset(context.getAssets(),
				"fonts/Arial_Bold.ttf");
		this.activity = context;
		inflater = LayoutInflater.from(activity);
		// One loader per adapter instance, and every row's image request goes through it.
		imageLoder = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Read live from the static list on each call; the adapter keeps no copy, so a changed
		// list shows only once the list view queries again.
		return AllData.categorydealslist.size();
	}

	@Override
	public Object getItem(int position) {
		return AllData.categorydealslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the index, not the deal, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Recycled rows already carry their ViewHolder tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.deal_adapter, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.deal_title);
			holder.des = (TextView) convertView.findViewById(R.id.deal_des);
			holder.price = (TextView) convertView.findViewById(R.id.deal_price);
			holder.image = (ImageView) convertView
					.findViewById(R.id.deal_image);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		try {
			holder.title.setTypeface(arial);
			holder.des.setTypeface(arial);
			holder.price.setTypeface(arial);

			// HTML4 entities are decoded first and XML entities after, so a double-encoded
			// "&amp;amp;" comes out as "&"; the case change runs before either step.
			String capsTitle=Utils.asUpperCaseFirstChar(AllData.categorydealslist.get(position).getDealTitle());
			holder.title.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));						
			holder.des.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(AllData.categorydealslist.get(position).getDescription())));
			// The currency string is parsed as HTML so an entity stored there turns into its
			// symbol, and it is then flattened to plain text by the concatenation; a value of 250
			// gives "Price: " + symbol + "250".
			holder.price.setText("Price: "+Html.fromHtml(CommonData.mCurrency)+AllData.categorydealslist.get(position).getvalue());
			
			imageLoder.DisplayImage(AllData.categorydealslist.get(position).getDealImg(),
					holder.image);
		} catch (Exception e) {
			
		}
		return convertView;
	}

	static class ViewHolder {
		TextView title, des, price;
		ImageView image;
	}
}
