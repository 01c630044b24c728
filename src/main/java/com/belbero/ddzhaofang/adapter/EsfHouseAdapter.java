/*
 * Binds house rows, each a Map of string fields, into esf_house_list_item views. getView reuses a
 * recycled row through the EsfViewHolder in its tag and asks ImageLoader for the row's picture,
 * scaled to 150 dp square. It then fills the price, room layout and area text. Last, it attaches
 * an EsfItemClickListener that carries the whole row as JSON. EsfImageCallback reads this
 * adapter's context to scale bitmaps that the loader hands to it.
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
import com.belbero.ddzhaofang.util.JsonUtils;
import com.belbero.ddzhaofang.util.PhoneUtil;
import com.belbero.ddzhaofang.util.RoomFormatUtils;

import java.util.List;
import java.util.Map;

public class EsfHouseAdapter extends BaseAdapter {

	Context context;

	/**
	 * Each element must be a Map, because getView casts it and reads its values as strings.
	 */
	public List items;

	private ImageLoader imageLoader;

	public EsfHouseAdapter(Context context,List items){
		this.context=context;
		this.items=items;
		this.imageLoader=new ImageLoader();
	}

	/**
	 * Parses the price and shows it in units of 10000, truncated: "25000" gives 2.5 and so "2万",
	 * while "5000" gives "0万". Only a parsed value of exactly zero keeps "面议". A null or
	 * unparsable string also keeps it, because parsing throws.
	 */
	private String formatPrice(String price) {
		String priceStr = "面议";
		try {
			Double priceDouble = Double.parseDouble(price);
			double remainder = priceDouble / 10000;
			if (remainder == 0) {
				priceStr = "面议";
			} else {
				priceStr = (int) (priceDouble / 10000) + "万";
			}
		} catch (Exception e) {

		}
		return priceStr;
	}

	private String formatRoomLayout(String room, String hall, String toilet) {

		return RoomFormatUtils.format(room) + "房" + RoomFormatUtils.format(hall)
				+ "厅" + RoomFormatUtils.format(toilet) + "卫";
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EsfViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.esf_house_list_item, null);
			holder = new EsfViewHolder(this,convertView);
			convertView.setTag(holder);
		}else {
			holder = (EsfViewHolder) convertView.getTag();
		}
		
		Map map = (Map) items.get(position);

		// Every branch sets the image, even to null, so a recycled row never keeps the previous
		// row's picture. A non-null return from loadBitmap is scaled and shown at once.
		if(map.get("av_image_path")!=null && !((String)map.get("av_image_path")).equals("")){
			Bitmap b = imageLoader.loadBitmap(holder.titleImage, (String)map.get("av_image_path"), new EsfImageCallback(this));

			if(b!=null){
				Bitmap b2 = BitmapUtil.scaleBitmap(b, DensityUtil.dpToPx(context,150), DensityUtil.dpToPx(context,150));
				Bitmap b3=b2.copy(Config.ARGB_8888, true);
				holder.titleImage.setImageBitmap(b3);
			}else{
				holder.titleImage.setImageBitmap(null);
			}

		}else{
			holder.titleImage.setImageBitmap(null);
		}
		
		holder.titleText.setText((CharSequence)map.get("av_name"));
		holder.addressText.setText((CharSequence)map.get("av_address"));
		holder.layoutText.setText(formatRoomLayout((String)map.get("av_room"),(String)map.get("av_hall"),(String)map.get("av_toilet")));
		holder.priceText.setText(formatPrice((String)map.get("av_price")));
		holder.areaText.setText(PhoneUtil.toIntString((String)map.get("av_gfa"))+"m²");
		
		// A new listener on every bind makes a reused view open the row it now shows.
		convertView.setOnClickListener(new EsfItemClickListener(this, JsonUtils.toJson(map)));
		
		return convertView;
	}
	



}
