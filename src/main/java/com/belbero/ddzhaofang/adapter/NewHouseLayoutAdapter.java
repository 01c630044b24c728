/*
 * Binds floor-plan rows, each a Map of string fields, into new_house_layout_list_item views, with
 * no click handling. getView reuses recycled rows through the NewHouseLayoutViewHolder tag and
 * loads the plan picture through ImageLoader at 160 dp square. It then fills the room layout, area
 * and price text. NewHouseLayoutImageCallback scales bitmaps handed to it the same way.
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
import com.belbero.ddzhaofang.util.RoomFormatUtils;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") public class NewHouseLayoutAdapter extends BaseAdapter{

	Context context;

	private List items;

	private ImageLoader imageLoader;

	public NewHouseLayoutAdapter(Context context,List items){
		this.context=context;
		this.items=items;
		this.imageLoader=new ImageLoader();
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

	/**
	 * Shows the price in units of 10000, truncated toward zero, so "1234567" gives "123万" and
	 * "5000" gives "0万". A null or non-numeric price makes parsing throw and leaves "0万".
	 */
	private String formatPrice(String price) {
		String priceStr = "0万";
		try {
			Double priceDouble = Double.parseDouble(price);
			priceStr = (int) (priceDouble / 10000) + "万";
		} catch (Exception e) {

		}
		return priceStr;
	}

	/**
	 * Joins the three values, each passed through RoomFormatUtils.format, in room, hall, toilet
	 * order, with 房, 厅 and 卫 after each.
	 */
	private String formatRoomLayout(String room, String hall, String toilet) {

		return RoomFormatUtils.format(room) + "房" + RoomFormatUtils.format(hall)
				+ "厅" + RoomFormatUtils.format(toilet) + "卫";
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewHouseLayoutViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.new_house_layout_list_item, null);
			holder = new NewHouseLayoutViewHolder(this,convertView);
			convertView.setTag(holder);
		}else {
			holder = (NewHouseLayoutViewHolder) convertView.getTag();
		}
		
		Map<String, String> map = (Map<String, String>) items.get(position);

		// Every branch sets the image, so a recycled row never shows the previous plan's picture.
		if(map.get("av_image_path")!=null && !map.get("av_image_path").equals("")){
			Bitmap b = imageLoader.loadBitmap(holder.titleImage, map.get("av_image_path"), new NewHouseLayoutImageCallback(this));

			if(b!=null){
				Bitmap b2= BitmapUtil.scaleBitmap(b, DensityUtil.dpToPx(context,160), DensityUtil.dpToPx(context,160));
				Bitmap b3=b2.copy(Config.ARGB_8888, true);
				holder.titleImage.setImageBitmap(b3);
			}else{
				holder.titleImage.setImageBitmap(null);
			}

		}else{
			holder.titleImage.setImageBitmap(null);
		}
		
		holder.layoutText.setText(formatRoomLayout(map.get("av_room"),map.get("av_hall"),map.get("av_toilet")));
		holder.areaText.setText(PhoneUtil.toIntString(map.get("av_gfa"))+"/m²");
		holder.priceText.setText(formatPrice(map.get("av_price")));
		return convertView;
	}
}
