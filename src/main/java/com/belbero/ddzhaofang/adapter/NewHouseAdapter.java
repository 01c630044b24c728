/*
 * Binds project rows, each a Map of string fields, into new_house_list_item views. getView reuses
 * a recycled row through its NewHouseViewHolder tag and requests the project picture from
 * ImageLoader at 110 dp square. It fills the name, sales status, address and average price, then
 * attaches a NewHouseClickListener holding pro_id. NewHouseImageCallback draws bitmaps handed to
 * it at the same size.
 */
package com.belbero.ddzhaofang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belbero.ddzhaofang.R;
import com.belbero.ddzhaofang.image.ImageLoader;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;
import com.belbero.ddzhaofang.util.PhoneUtil;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") 
public class NewHouseAdapter extends BaseAdapter {

	Context context;

	public List items;

	private ImageLoader imageLoader;

	public NewHouseAdapter(Context context,List items){
		this.context=context;
		this.items=items;
		this.imageLoader=new ImageLoader();
	}

	/**
	 * Returns "未知" when PhoneUtil.toIntString gives null, gives exactly "0", or throws. Otherwise it
	 * appends "/m²". Only the literal "0" counts as zero.
	 */
	private String formatAvgPrice(String avgPrice) {
		String priceStr = "未知";
		try {
			String rounded = PhoneUtil.toIntString(avgPrice);
			if (rounded != null && !rounded.equals("0")) {
				priceStr = rounded + "/m²";
			} else {
				priceStr = "未知";
			}
		} catch (Exception e) {

		}
		return priceStr;
	}

	/**
	 * Maps the numeric status to a label: 1 gives "（待售）" and 2 gives "（在售）". A value of 3, any
	 * other number, null or non-numeric text gives "（售完）", because a failed parse leaves the
	 * initial value.
	 */
	private String formatSalesStatus(String status) {
		String statusStr = "（售完）";
		try {
			int signInt = Integer.parseInt(status);
			switch (signInt) {
			case 1:
				statusStr = "（待售）";
				break;
			case 2:
				statusStr = "（在售）";
				break;
			case 3:
				statusStr = "（售完）";
				break;
			default:
				statusStr = "（售完）";
				break;
			}
		} catch (Exception e) {

		}
		return statusStr;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewHouseViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.new_house_list_item, null);
			holder = new NewHouseViewHolder(this,convertView);
			convertView.setTag(holder);
		}else {
			holder = (NewHouseViewHolder) convertView.getTag();
		}
		
		// This is an unchecked cast, so the rows must hold String values or the setText calls
		// throw ClassCastException.
		Map<String, String> map = (Map<String, String>) items.get(position);

		// Every branch sets the image, null included, so a recycled row does not keep another
		// row's picture. A non-null return from loadBitmap is scaled and shown at once.
		if(map.get("pro_image_path")!=null && !map.get("pro_image_path").equals("")){
			Bitmap b = imageLoader.loadBitmap(holder.titleImage, map.get("pro_image_path"), new NewHouseImageCallback(this));

			if(b!=null){
				Bitmap b2 =BitmapUtil.scaleBitmap(b, DensityUtil.dpToPx(context,110), DensityUtil.dpToPx(context,110));
				Bitmap b3=b2.copy(Config.ARGB_8888, true);
				holder.titleImage.setImageBitmap(b3);
			}else{
				holder.titleImage.setImageBitmap(null);
			}

		}else{
			holder.titleImage.setImageBitmap(null);
		}
		
		holder.titleText.setText(map.get("pro_name"));

		holder.typeText.setText(formatSalesStatus(map.get("pro_sales_status")));

		holder.addressText.setText(map.get("pro_address"));

		holder.priceText.setText(formatAvgPrice(map.get("pro_avg_price")));
		
		// A new listener on each bind ties the click to the project now in the row, not the one
		// the recycled view showed before.
		NewHouseClickListener clickListener = new NewHouseClickListener(this, map.get("pro_id"));
		convertView.setOnClickListener(clickListener);
		
		return convertView;
	}
}
