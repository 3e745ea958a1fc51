package com.alrevia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevia.technoducegrouper.R;
import com.alrevia.utils.AllData;

public class CitylistAdapter extends BaseAdapter {
	Typeface arial;

	private LayoutInflater inflater;

	public CitylistAdapter(Context context) {

		arial = Typeface.createFromAsset(context.getAssets(),
				"fonts/Arial_Bold.ttf");
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return AllData.citylist.size();
	}

	@Override
	public Object getItem(int position) {
		return AllData.citylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_adapter, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.name.setTypeface(arial);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.name.setText(getName(position));
		return convertView;
	}

	/** The text of a row. */
	protected String getName(int position) {
		return AllData.citylist.get(position).getCityName();
	}

	static class ViewHolder {
		TextView name;
	}
}
