/*
 * Fills a list with house rows from Maps whose av_ keys give the image path, name, address, room
 * counts and price. getView reuses each row's ZuViewHolder from the view tag, asks ImageLoader for
 * the picture with a HouseImageCallback, and attaches a RentClickListener that carries the whole
 * Map as JSON.
 */
package com.belbero.ddzhaofang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

@SuppressLint("InflateParams")
public class HouseListAdapter extends BaseAdapter {

	/**
	 * Package-visible so HouseImageCallback and RentClickListener can use it.
	 */
	Context context;
	/**
	 * Each element must be a Map, since getView casts it without a check.
	 */
	public List items;

	private ImageLoader imageLoader;

	public HouseListAdapter(Context context, List items)
	{

		this.context = context;
		this.items = items;

		imageLoader = new ImageLoader();
	}

	/**
	 * Any exception thrown while converting leaves the fallback text, so a malformed price never
	 * breaks the row.
	 */
	private String formatPrice(String price)
	{
		String result = "未知";
		try
		{
			result = PhoneUtil.toIntString(price) + "元/月";
		}
		catch (Exception e)
		{

		}
		return result;
	}
	
	private String formatLayout(String room, String hall, String toilet)
	{
		return RoomFormatUtils.format(room) + "房" + RoomFormatUtils.format(hall) + "厅" + RoomFormatUtils.format(toilet) + "卫";
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ZuViewHolder holder;
		// A recycled row already has its holder in the tag, so findViewById runs only once per
		// inflated view.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.zu_house_list_item, null);
			holder = new ZuViewHolder(this,convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ZuViewHolder) convertView.getTag();
		}

		Map map = (Map) items.get(position);

		// Rows without an image path are cleared explicitly, otherwise a recycled view would keep
		// the previous row's picture.
		if (map.get("av_image_path") != null && !((String) map.get("av_image_path")).equals(""))
		{

			Bitmap bitmap = imageLoader.loadBitmap(holder.titleImage, (String) map.get("av_image_path"), new HouseImageCallback(this));
			// A bitmap returned at once is sized as HouseImageCallback does; a null return clears
			// the view so a recycled row shows no stale picture.
			if (bitmap != null)
			{
				Bitmap bitmap2 = BitmapUtil.scaleBitmap(bitmap, DensityUtil.dpToPx(context, 100), DensityUtil.dpToPx(context, 100));
				bitmap = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
				
				holder.titleImage.setImageBitmap(bitmap);
			}
			else
			{
				holder.titleImage.setImageBitmap(null);
			}
		}
		else
		{
			holder.titleImage.setImageBitmap(null);
		}

		holder.title.setText((CharSequence) map.get("av_name"));
		holder.address.setText((CharSequence) map.get("av_address"));

		holder.layout.setText(formatLayout((String) map.get("av_room"), (String) map.get("av_hall"), (String) map.get("av_toilet")));
		holder.price.setText(formatPrice((String) map.get("av_price")));

		convertView.setOnClickListener(new RentClickListener(this,JsonUtils.toJson(map)));
		
		return convertView;
	}

}
