package com.alrevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.imageloder.ImageLoader;
import com.alrevia.technoducegrouper.GatewaysDetails;
import com.alrevia.technoducegrouper.GoodsDetails;
import com.alrevia.technoducegrouper.LocalDetails;
import com.alrevia.technoducegrouper.R;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.Utils;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Gallery adapter over the shared AllData.todaysdeals list. Each item carries a buy button that
 * opens a detail screen chosen by Utils.Flag.
 */
public class DealListGalleryAdapter extends BaseAdapter {
	private Context activity;
	Typeface arial;

	private LayoutInflater inflater;
	public ImageLoader imageLoader;

	public DealListGalleryAdapter(Context context) {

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
			convertView = inflater.inflate(R.layout.deal_gallery_adapter, null);
			// Inflating with a null parent leaves the view without layout params, so
			// Gallery-specific ones are set here for the Gallery to size the item.
			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
			// The padding is 10 raw pixels on every side, not density-scaled.
			convertView.setPadding(10, 10, 10, 10);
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

			String capsTitle=Utils.asUpperCaseFirstChar(AllData.todaysdeals.get(position).getDealTitle());
			Log.d("capsTitle","capsTitle"+capsTitle);
			holder.title.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));						
			// The discount is shown with a percent sign appended, for example 25 becomes "25%".
			holder.dis.setText(AllData.todaysdeals.get(position).getDiscount()+ "%");
			holder.price.setText(Html.fromHtml(CommonData.mCurrency)+AllData.todaysdeals.get(position).getValue());
			imageLoader.DisplayImage(AllData.todaysdeals.get(position)
					.getDealImg(), holder.image);

			
			// The listener is replaced on every bind so that a recycled item opens the deal at its
			// current position, not the one it was first created for.
			holder.buy_deal.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Flag 0 opens LocalDetails, 1 opens GatewaysDetails, and any other value
					// opens GoodsDetails. All three receive the same deal_id, deal_key and
					// deal_url extras.
					if(Utils.Flag==0)
					{
						
							Intent i=new Intent(activity,LocalDetails.class);
							// The list is read when the button is tapped, not when the item was
							// bound.
							i.putExtra("deal_id", AllData.todaysdeals.get(position).getDealId());
							i.putExtra("deal_key", AllData.todaysdeals.get(position).getDealKey());
							i.putExtra("deal_url",AllData.todaysdeals.get(position).getUrlTitle());
							activity.startActivity(i);
						
					}
					else if(Utils.Flag==1)
					{
						
						Intent i=new Intent(activity,GatewaysDetails.class);
						i.putExtra("deal_id", AllData.todaysdeals.get(position).getDealId());
						i.putExtra("deal_key", AllData.todaysdeals.get(position).getDealKey());
						i.putExtra("deal_url",AllData.todaysdeals.get(position).getUrlTitle());
						activity.startActivity(i);
						
						
					}
					else 
					{
						
						Intent i=new Intent(activity,GoodsDetails.class); 
						i.putExtra("deal_id", AllData.todaysdeals.get(position).getDealId()); 
						i.putExtra("deal_key", AllData.todaysdeals.get(position).getDealKey()); 
						i.putExtra("deal_url",AllData.todaysdeals.get(position).getUrlTitle()); 
						activity.startActivity(i);
						
					}
				
					
					
				}
			});
			
			
		} catch (Exception e) {
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title, dis, price;
		ImageView image;
		Button buy_deal;
	}

}
