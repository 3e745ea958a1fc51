/*
 * Adapter that shows one row per NearDeals in the list it is given. Each row shows the decoded
 * title and description and an image loaded by ImageLoader. Tapping a row opens GatewaysDetails
 * with that deal's id and key. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.alrevia.technoducegrouper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevia.imageloder.ImageLoader;
import com.alrevia.utils.NearDeals;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

class EfficientAdapter1 extends BaseAdapter{

	ArrayList<NearDeals> Sampldeallist=new ArrayList<NearDeals>();
	private LayoutInflater mInflater;
	private Context mContext;
	ImageLoader imageLoader;
	static class ViewHolder {
		TextView title;
		TextView desc;
		ImageView image;
		LinearLayout parent;
	}
	
	public EfficientAdapter1 (Context context,ArrayList<NearDeals> Sampldeallist) {

		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		// The caller's list object is used directly in place of the initial empty list.
		this.Sampldeallist=Sampldeallist;
		mContext = context;
		
		
	}
	@Override
	public int getCount() {
		return Sampldeallist.size();
	}



	@Override
	public Object getItem(int position) {
		// Returns the position, not the deal, so callers must index Sampldeallist themselves.
		return position;
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unnecessary calls
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listcustomnear, null);
			holder = new ViewHolder();
			
			holder.parent=(LinearLayout)convertView.findViewById(R.id.parent);
			holder.image=(ImageView)convertView.findViewById(R.id.badge);
			holder.title=(TextView)convertView.findViewById(R.id.title1);
			holder.desc=(TextView)convertView.findViewById(R.id.snippet);
			convertView.setTag(holder);
		} 
		else {
			// A reused row already carries its holder, so the findViewById lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}

		try{
		// Entities are decoded twice, HTML4 first and then XML. For example, "&amp;apos;" becomes
		// "&apos;" and then "'".
		holder.title.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(Sampldeallist.get(position).getDealTitle())));
		holder.desc.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(Sampldeallist.get(position).getDescription())));
		imageLoader.DisplayImage(Sampldeallist.get(position).getDealImg(),holder.image);
		// The listener is set again on every bind so a reused row opens the deal at its current
		// position.
		holder.parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(mContext,GatewaysDetails.class);
				in.putExtra("deal_id", Sampldeallist.get(position).getDealId());
				in.putExtra("deal_key", Sampldeallist.get(position).getDealKey());
				mContext.startActivity(in);
			}
		}); 
		}catch(Exception e){
			
		}
		return convertView;

	}


}
