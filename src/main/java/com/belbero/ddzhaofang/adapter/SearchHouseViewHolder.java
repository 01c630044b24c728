/*
 * Caches the picture, layout, area and price views of one search_house_layout_list_item row, found
 * by id once at inflation. SearchHouseAdapter can then rebind a recycled row from its tag.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbero.ddzhaofang.R;

class SearchHouseViewHolder {
	final SearchHouseAdapter adapter;
	public ImageView titleImage;
	public TextView layoutText;
	public TextView areaText;
	public TextView priceText;

	public SearchHouseViewHolder(SearchHouseAdapter adapter,
			View view) {
		super();
		this.adapter = adapter;
		titleImage = (ImageView) view.findViewById(R.id.titleImageView);

		layoutText = (TextView) view.findViewById(R.id.layoutTextView);

		areaText = (TextView) view.findViewById(R.id.areaTextView);

		priceText = (TextView) view.findViewById(R.id.priceTextView);
	}
}
