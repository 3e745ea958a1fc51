/*
 * Binds the static AllData.todaysdeals list into gallery cards, each showing a title, a discount
 * percentage, a currency-prefixed price, an image and a buy button. Each card is inflated once,
 * with its views cached in a ViewHolder tag, and is refilled for each position it shows. Pressing
 * buy writes the chosen deal's id, key, value and title into static CommonData fields and sets
 * three Utils flags, so code that reads them later acts on that deal.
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

public class GalleryDealAdapter extends BaseAdapter {
	private Context activity;
	Typeface arial;

	private LayoutInflater inflater;
	/**
	 * This field is public, so other code can reach the same loader the cards use.
	 */
	public ImageLoader imageLoader;

	public GalleryDealAdapter(Context context) {

		this.activity = context;
		arial = Typeface.createFromAsset(context.getAssets(),
				"fonts/Arial_Bold.ttf");
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return AllData.todaysdeals.size();
	}

	@Override
	public Object getItem(int position) {
		return AllData.todaysdeals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_adapter_view, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.dis = (TextView) convertView.findViewById(R.id.offer_val);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.buy_deal = (Button) convertView.findViewById(R.id.buy_deal);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		try {

			holder.title.setTypeface(arial);
			holder.dis.setTypeface(arial);
			holder.price.setTypeface(arial);

			// The title gets the same case change and HTML-then-XML unescaping as the category
			// list rows.
			String capsTitle=Utils.asUpperCaseFirstChar(AllData.todaysdeals.get(position).getDealTitle());
			holder.title.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));						
			
			// The discount is shown as stored with a percent sign appended, so 30 becomes "30%".
			holder.dis.setText(AllData.todaysdeals.get(position).getDiscount()+ "%");
			// Unlike the category rows, the price has no "Price: " label, just the currency symbol
			// and the value.
			holder.price.setText(Html.fromHtml(CommonData.mCurrency)+AllData.todaysdeals.get(position).getValue());
			imageLoader.DisplayImage(AllData.todaysdeals.get(position)
					.getDealImg(), holder.image);

			// A fresh listener replaces the one from the card's previous position on every bind,
			// so the button of a recycled card acts on its current deal.
			holder.buy_deal.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Utils.Flag=0;
					Utils.FRIEND_FLAG=0;
					Utils.LoginFlag=1;
					
					// The deal is looked up again at click time by the captured position, so the
					// stored fields come from whatever deal sits at that index when the button is
					// pressed.
					CommonData.mDealID=AllData.todaysdeals.get(position).getDealId();
					CommonData.mDealKey=AllData.todaysdeals.get(position).getDealKey();
					CommonData.mDealValue=AllData.todaysdeals.get(position).getValue();
					CommonData.mDealTitle=AllData.todaysdeals.get(position).getDealTitle();
					
				}
			});
			
			
		} catch (Exception e) {
		}

		return convertView;
	}

	static class ViewHolder {
		Button buy_deal;
		TextView title, dis, price;
		ImageView image;
	}

}
