/*
 * Holds the six views of one esf_house_list_item row, found by id once when the row is inflated.
 * EsfHouseAdapter can then rebind a recycled row from its tag without searching again. The layout
 * must contain each id with the view type it is cast to.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbero.ddzhaofang.R;

class EsfViewHolder {
	final EsfHouseAdapter adapter;
	public ImageView titleImage;
	public TextView titleText;
	public TextView addressText;
	public TextView layoutText;
	public TextView areaText;
	public TextView priceText;

	public EsfViewHolder(EsfHouseAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		titleImage = (ImageView) view.findViewById(R.id.titleImageView);
		titleText = (TextView) view.findViewById(R.id.esfTitleTextView);
		addressText = (TextView) view.findViewById(R.id.addressTextView);
		layoutText = (TextView) view.findViewById(R.id.layoutTextView);
		priceText = (TextView) view.findViewById(R.id.priceTextView);
		areaText = (TextView) view.findViewById(R.id.areaTextView);
	}
}
