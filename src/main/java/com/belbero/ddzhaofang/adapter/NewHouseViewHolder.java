/*
 * Caches the picture, title, sales status, address and price views of one new_house_list_item row,
 * found by id once at inflation. NewHouseAdapter can then rebind a recycled row from its tag
 * without new lookups.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbero.ddzhaofang.R;

class NewHouseViewHolder {
	final NewHouseAdapter adapter;
	public ImageView titleImage;
	public TextView titleText;
	public TextView typeText;
	public TextView addressText;
	public TextView priceText;

	public NewHouseViewHolder(NewHouseAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		titleImage = (ImageView) view.findViewById(R.id.titleImageView);

		titleText = (TextView) view.findViewById(R.id.projectTitleTextView);

		typeText = (TextView) view.findViewById(R.id.projectTypeTextView);

		addressText = (TextView) view.findViewById(R.id.addressTextView);

		priceText = (TextView) view.findViewById(R.id.priceTextView);
	}
}
