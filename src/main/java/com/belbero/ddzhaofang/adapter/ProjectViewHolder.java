/*
 * Holds direct references to the views of one row inflated for NewHouseSearchAdapter, found by id
 * once in the constructor instead of on every bind.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbero.ddzhaofang.R;
import com.belbero.ddzhaofang.ui.HorizontalListView;

class ProjectViewHolder
{
	public ImageView titleImage;
	public TextView projectTitle;
	public TextView projectType;
	public TextView address;
	public TextView price;
	public TextView countLayout;
	/**
	 * Cast straight from findViewById, so the row layout must declare a HorizontalListView under
	 * this id or the constructor throws a ClassCastException.
	 */
	public HorizontalListView layoutList;

	final NewHouseSearchAdapter adapter;
	
	public ProjectViewHolder(NewHouseSearchAdapter adapter,View view)
	{
		this.adapter = adapter;
		titleImage = (ImageView) view.findViewById(R.id.titleImageView);
		projectTitle = (TextView) view.findViewById(R.id.projectTitleTextView);
		projectType = (TextView) view.findViewById(R.id.projectTypeTextView);
		address = (TextView) view.findViewById(R.id.addressTextView);
		
		price = (TextView) view.findViewById(R.id.priceTextView);
		countLayout = (TextView) view.findViewById(R.id.countLayoutTextView);
		layoutList = (HorizontalListView) view.findViewById(R.id.layoutHorizontalListView);
		
	}
}
