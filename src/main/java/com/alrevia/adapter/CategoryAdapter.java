package com.alrevia.adapter;

import android.content.Context;

import com.alrevia.utils.AllData;

/** The categories, in the rows of the city list. */
public class CategoryAdapter extends CitylistAdapter {

	public CategoryAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return AllData.categorylist.size();
	}

	@Override
	public Object getItem(int position) {
		return AllData.categorylist.get(position);
	}

	@Override
	protected String getName(int position) {
		return AllData.categorylist.get(position).getCategoryName();
	}
}
