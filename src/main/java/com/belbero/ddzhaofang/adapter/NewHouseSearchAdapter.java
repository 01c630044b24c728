/*
 * Binds project search results, each a Map of string fields, into new_house_search_list_item
 * views. getView reuses a row through its ProjectViewHolder tag, loads the picture at 110 dp
 * square, and fills the name, sales status, address and average price. It then parses pro_av_ary
 * into a floor-plan list. That list feeds a nested SearchHouseAdapter and a count of plans
 * matching interestedRoomTypes. Last, a PropertyClickListener holding pro_id is attached.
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

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") 
public class NewHouseSearchAdapter extends BaseAdapter {

	Context context;

	public List items;
	
	/**
	 * These room values come from the caller and are compared, after trimming, with each plan's
	 * av_room. Every element must be a String.
	 */
	private List interestedRoomTypes ;
	
	private ImageLoader imageLoader;

	public NewHouseSearchAdapter(Context context,List items,List interestedRoomTypes){
		this.context=context;
		this.items=items;
		this.interestedRoomTypes=interestedRoomTypes;
		this.imageLoader=new ImageLoader();
	}

	/**
	 * Returns "未知" unless PhoneUtil.toIntString gives a non-null value other than exactly "0", in
	 * which case "/m²" is appended to it. A throw also leaves "未知".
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
	
	// Counts the layouts whose room count is among the room types the user is interested in
	private String countInterestedRooms(List layoutList){
		int interestedCount = 0;
		for(int i=0;i<layoutList.size();i++){
			
			for(int j=0;j<interestedRoomTypes.size();j++){
				if(((Map)layoutList.get(i)).get("av_room").equals(((String)interestedRoomTypes.get(j)).trim())){
					interestedCount ++;
					break;
				}
			}
		}
		return "此楼盘有"+interestedCount+"个您感兴趣的户型";
	}

	/**
	 * Labels 1 as "（待售）" and 2 as "（在售）". A value of 3, any other number, null and non-numeric
	 * text all give "（售完）".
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
		ProjectViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.new_house_search_list_item, null);
			holder = new ProjectViewHolder(this,convertView);
			convertView.setTag(holder);
		}else {
			holder = (ProjectViewHolder) convertView.getTag();
		}
		
		Map<String, String> map = (Map<String, String>) items.get(position);

		if(map.get("pro_image_path")!=null && !map.get("pro_image_path").equals("")){
			Bitmap b = imageLoader.loadBitmap(holder.titleImage, map.get("pro_image_path"), new NewHouseSearchImageCallback(this));

			if(b!=null){
				Bitmap b2 = BitmapUtil.scaleBitmap(b, DensityUtil.dpToPx(context,110), DensityUtil.dpToPx(context,110));
				Bitmap b3=b2.copy(Config.ARGB_8888, true);
				holder.titleImage.setImageBitmap(b3);
			}else{
				holder.titleImage.setImageBitmap(null);
			}
		}else{
			holder.titleImage.setImageBitmap(null);
		}
		
		holder.projectTitle.setText(map.get("pro_name"));

		holder.projectType.setText(formatSalesStatus(map.get("pro_sales_status")));

		holder.address.setText(map.get("pro_address"));

		holder.price.setText(formatAvgPrice(map.get("pro_avg_price")));
		
		// A fresh nested adapter is built on every bind, so a recycled row shows only this
		// project's plans.
		List layoutList = JsonUtils.parseJsonList(map.get("pro_av_ary"));
		
		SearchHouseAdapter layoutAdapter = new SearchHouseAdapter(context,layoutList);
		holder.layoutList.setAdapter(layoutAdapter);
		

		holder.countLayout.setText(countInterestedRooms(layoutList));
		
	    PropertyClickListener clickListener = new PropertyClickListener(this, map.get("pro_id"));
		convertView.setOnClickListener(clickListener);	
		
		return convertView;
	}
}
