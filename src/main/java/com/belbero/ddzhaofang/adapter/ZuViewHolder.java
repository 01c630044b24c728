/*
 * Holds the image and four text views of one HouseListAdapter row, looked up once when the row is
 * inflated and then reused through the view's tag.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbero.ddzhaofang.R;

class ZuViewHolder
{
	public ImageView titleImage;
	public TextView title;
	public TextView address;
	public TextView layout;
	public TextView price;
	
	final HouseListAdapter adapter;
	
	public ZuViewHolder(HouseListAdapter adapter,View view)
	{
		this.adapter = adapter;
		this.titleImage = (ImageView) view.findViewById(R.id.titleImageView);
		this.title = (TextView) view.findViewById(R.id.zuTitleTextView);
		// The address and price ids are the same ones ProjectViewHolder looks up.
		this.address = (TextView) view.findViewById(R.id.addressTextView);
		this.layout = (TextView) view.findViewById(R.id.layoutTextView);
		this.price = (TextView) view.findViewById(R.id.priceTextView);
	}

}
