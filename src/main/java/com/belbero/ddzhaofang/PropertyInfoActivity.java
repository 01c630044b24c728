/*
 * Shows one property project with its name, average price, address, a map marker, a photo gallery
 * and a layout list, plus a favourite toggle and a browsing-history record kept in local
 * databases. onCreate reads the "propertyID" extra, sets up the views, records the visit, reads
 * the saved favourite state, and then requests the project data with select_type "10". The
 * response goes to dataCallback. showHouseInfo fills the text and the map from houseInfo, so
 * houseInfo must be set before it runs. addCollection and removeCollection use the collectionDao
 * that initCollectionState opens, and they keep the icon and its tag in step with the database.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.belbero.ddzhaofang.adapter.NewHouseLayoutAdapter;
import com.belbero.ddzhaofang.database.CollectionDbHelper;
import com.belbero.ddzhaofang.database.HistoryDbHelper;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.ImageLoader;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.JsonUtils;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.RoomFormatUtils;
import com.belbero.ddzhaofang.util.ToastUtil;
import com.belbero.ddzhaofang.ui.HorizontalListView;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyInfoActivity extends Activity {

	ImageView collectionImageView;
	private TextView titleTextView;
	private TextView projectTitleTextView;
	private TextView projectPriceTextView;
	private TextView addressTextView;
	private TextView propertyParametersTextView;
	private TextView navigatorTextView;
	
	Gallery imageGallery;				// 楼盘照片

	HorizontalListView layoutListView;	// 户型列表
	private MapView mapView;
	private BaiduMap baiduMap;
	private UiSettings uiSettings;
	
	NewHouseLayoutAdapter layoutAdapter;

	private View.OnClickListener returnClickListener = new PropertyInfoCloseListener(this);
	private View.OnClickListener paramsClickListener = new PropertyParamsClickListener(this);
	private View.OnClickListener navigatorClickListener = new PropertyMapClickListener(this);

	Context context;
	
	private String propertyId;
	String projectData;
	/**
	 * Response map read by showHouseInfo; it is null until data arrives, and its price, latitude
	 * and longitude values are cast to String.
	 */
	Map houseInfo = null;
	
	List layouts = null;
	List imageUrls = new ArrayList();
	
	LatLng location;
	
	/**
	 * Opened in initCollectionState and kept open, so addCollection and removeCollection can only
	 * run after onCreate has called it.
	 */
	private CollectionDbHelper collectionDao;
	
	private HttpRequestTask houseTask;
	
	/**
	 * Screen width in pixels, set in initViews; it stays 0 until then.
	 */
	int screenWidth = 0;
	
	ImageLoader imageLoader;
	
	private HttpCallback dataCallback = new PropertyInfoLoadCallback(this);
	
	private LoadingListener loadingListener = new PropertyCancelListener(this);
	
	private View.OnClickListener collectionClickListener = new PropertyToggleListener(this);

	
	public static void launch(Context context, String propertyId){	// 启动楼盘信息页面
		Intent intent = new Intent(context, PropertyInfoActivity.class);
		intent.putExtra("propertyID", propertyId);
		context.startActivity(intent);
	}
	
	/**
	 * Builds "<rooms>房<halls>厅<toilets>卫" from each value passed through RoomFormatUtils.format. For
	 * example, values formatting to 3, 2 and 1 give "3房2厅1卫".
	 */
	final String formatLayout(String rooms, String halls, String toilets){
		return new StringBuilder()
			.append(RoomFormatUtils.format(rooms))
			.append("房")
			.append(RoomFormatUtils.format(halls))
			.append("厅")
			.append(RoomFormatUtils.format(toilets))
			.append("卫")
			.toString();
	}
	
	/**
	 * select_data is the JSON of a map holding only house_id, sent with select_type "10".
	 */
	private Map buildParams(String propertyId){
		Map select_data = new HashMap();
		select_data.put("house_id", propertyId);
		Map params = RequestParams.createParams(this);
		params.put("select_type", "10");
		params.put("select_data", JsonUtils.toJson(select_data));
		return params;
	}
	
	
	/**
	 * Each opening inserts a history row of type "1" for this property, then queries favourites by
	 * the same id and type; any matching row shows the icon as collected. It uses
	 * collectionImageView, so it must run after initViews.
	 */
	private void initCollectionState(){
		// 历史就是浏览记录
		HistoryDbHelper historyDao = new HistoryDbHelper(context);
		
		historyDao.insertHistory(propertyId, "1");
		historyDao.close();
		collectionDao = new CollectionDbHelper(context);
		Cursor cursor = collectionDao.queryByIdAndType(propertyId, "1");
		if (cursor.getCount() != 0) {
			updateCollectionIcon(true);
		}else{
			updateCollectionIcon(false);
		}
		cursor.close();
	}
	
	private void readArguments(Bundle arguments){
		propertyId = arguments.getString("propertyID");
	}

	/**
	 * Centres the map on the point at zoom level 15 at once, without animation.
	 */
	private void moveMapTo(LatLng latLng){
		MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(15f).build();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(mapStatusUpdate);
	}
	

	/**
	 * Stores the same Boolean on the view's tag as the icon shows, so the state can be read back
	 * from the view.
	 */
	private void updateCollectionIcon(Boolean collected){
		if (collected) {
			collectionImageView.setTag(true);
			collectionImageView.setImageResource(R.drawable.pressed_botton_collection);
		}else{
			collectionImageView.setTag(false);
			collectionImageView.setImageResource(R.drawable.default_botton_collection);
		}
	}
	
	private void initViews(){
		findViewById(R.id.returnImageView)
			.setOnClickListener(returnClickListener);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		titleTextView = ((TextView) findViewById(R.id.defaultTitleTextView));
		titleTextView.setText(getString(R.string.title_property_info));
		collectionImageView = (ImageView) findViewById(R.id.collectionImageView);
		collectionImageView.setVisibility(View.VISIBLE);
		collectionImageView.setOnClickListener(collectionClickListener);
		
		mapView = (MapView) findViewById(R.id.baiduMapView);
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		// Applies a default MapStatus over 1000 ms, and turns off every gesture, so only moveMapTo
		// moves the map.
		MapStatus mapStatus = new MapStatus.Builder().build();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.animateMapStatus(mapStatusUpdate, 1000);
		uiSettings.setAllGesturesEnabled(false);
		
		imageGallery = (Gallery) findViewById(R.id.imageGallery);
		imageGallery.setAdapter(new PropertyImageAdapter(this, this));

		projectTitleTextView = (TextView) findViewById(R.id.projectTitleTextView);
		projectPriceTextView = (TextView) findViewById(R.id.projectPriceTextView);
		navigatorTextView = (TextView) findViewById(R.id.navigatorTextView);
		navigatorTextView.setOnClickListener(navigatorClickListener);
		addressTextView = (TextView) findViewById(R.id.addressTextView);
		
		
		propertyParametersTextView = (TextView) findViewById(R.id.propertyParametersTextView);
		propertyParametersTextView.setOnClickListener(paramsClickListener);
		
		layoutListView = (HorizontalListView) findViewById(R.id.layoutHorizontalListView);
		
		findViewById(R.id.callPhoneButton).setOnClickListener(new PropertyCallListener(this));
	}

	/**
	 * Decodes the pin drawable, scales it to 40 by 54 pixels, and makes a mutable ARGB_8888 copy
	 * before wrapping it as the marker icon. anchor(0.5f, 0) places the centre of the icon's top
	 * edge on the location.
	 */
	private void addMarker(LatLng location){
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon_location_small);
		bitmap = BitmapUtil.scaleBitmap(bitmap, 40, 54);
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		OverlayOptions overlayOptions = new MarkerOptions().position(location).anchor(0.5f, 0).icon(bitmapDescriptor);
		baiduMap.addOverlay(overlayOptions);
	}

	
	final void showToast(String text){
		ToastUtil.showToast(this, text);
	} 
	
	final void showHouseInfo(){
		projectTitleTextView.setText((CharSequence) houseInfo.get("pro_name"));
		// A price of "0" or an empty string shows "待定". Any other value has "/m²" appended, so
		// "8500" becomes "8500/m²".
		if (((String) houseInfo.get("pro_avg_price")).equals("0") || 
				((String) houseInfo.get("pro_avg_price")).equals("")){
			projectPriceTextView.setText("待定");
		}else{
			projectPriceTextView.setText((String) houseInfo.get("pro_avg_price") + "/m²");
		}
		addressTextView.setText((CharSequence) houseInfo.get("pro_address"));

		// The coordinates arrive as strings and are parsed as float, which keeps about seven
		// significant digits. If either value is missing or not a number, the exception is
		// swallowed: no marker is added, the map does not move, and location keeps its earlier
		// value.
		try{
			location = new LatLng(Float.parseFloat((String) houseInfo.get("pro_latitude")), 
					Float.parseFloat((String) houseInfo.get("pro_longitude")));
			addMarker(location);
			moveMapTo(location);
		}catch (Exception ex){
			
		}
	}
	

	
	private void loadHouseData(){
		if (NetworkUtil.isNetworkAvailable(this)) {		// 连接网络
			LoadingDialog.show(this, "加载楼盘信息", loadingListener);
			
			String url = RequestParams.buildUrl(this, "");
			Map params = buildParams(propertyId);
			
			houseTask = new HttpRequestTask(url, params, dataCallback);
			houseTask.execute();
		}else {
			showToast("请连接网络，稍后再试");
		}
	}
	
	final void cancelLoading(){
		// Clearing the reference after cancelling makes a second call, such as the one in
		// onDestroy, do nothing.
		if (houseTask != null) {
			houseTask.cancel(true);
			houseTask = null;
		}
	}
	
	/**
	 * Inserts a favourite row of type "1" for this property and switches the icon and its tag to
	 * collected.
	 */
	final void addCollection(){
		collectionDao.insertCollection(propertyId, "1");
		updateCollectionIcon(true);
	}
	
	/**
	 * Deletes by id alone, with no type, then shows the icon as not collected.
	 */
	final void removeCollection(){
		collectionDao.deleteById(propertyId);
		updateCollectionIcon(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_property_info );	

		context = this;
		imageLoader = new ImageLoader();
		// propertyId must be read first, because initCollectionState and loadHouseData both use
		// it, and initViews must run before initCollectionState sets the collection icon.
		readArguments(getIntent().getExtras());		// read activity arguments

		initViews();
		initCollectionState();
		
		loadHouseData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelLoading();
		// The MapView is told of destroy here, and of pause and resume below, as the Baidu map SDK
		// needs for its lifecycle.
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		AnalyticsAgent.onResume(this);
	}


}
