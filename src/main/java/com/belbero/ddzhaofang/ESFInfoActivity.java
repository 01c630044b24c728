/*
 * Shows the details of one house listing, which this code stores in the database with type "2".
 * The data comes either from a string in the intent that HouseInfoParser parses, or from a server
 * request with select_type "11" whose answer goes to EsfInfoCallback. showHouseDetail turns the
 * field map into text, using helpers that work out the price, a 30% down payment, a 240-month loan
 * payment and the unit price, and then marks the location on a Baidu map. checkCollected adds a
 * history row, opens the collection database and sets the collection icon, and addCollection and
 * removeCollection keep that icon in step with the table.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.analytics.stats.AnalyticsAgent;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.belbero.ddzhaofang.database.CollectionDbHelper;
import com.belbero.ddzhaofang.database.HistoryDbHelper;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.ImageLoader;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.HouseInfoParser;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.PhoneUtil;
import com.belbero.ddzhaofang.util.ToastUtil;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ESFInfoActivity extends Activity {

	/**
	 * Maps av_* field names to values. It is null until it is parsed or delivered, and
	 * showHouseDetail needs it set.
	 */
	Map houseData = null;

	 /**
	  * If isData is true, houseId carries the house data for HouseInfoParser.parseFirstMap.
	  * Otherwise it is the id sent to the server.
	  */
	 public static void start(Context context,String houseId,Boolean isData){
		  // The "houseID" and "isData" extras are read back by readArguments.
		  Intent intent = new Intent(context, ESFInfoActivity.class);
  	      intent.putExtra("houseID", houseId);
  	      intent.putExtra("isData", isData);
  		  context.startActivity(intent);
	 }
	
	/**
	 * args is getIntent().getExtras(). getBoolean gives false when "isData" is missing.
	 */
	private void readArguments(Bundle args){
		houseId = args.getString("houseID");
		isData = args.getBoolean("isData");
	}
	
	
	/**
	 * The listener fields are field initializers, so they already exist here. This method must run
	 * before showHouseDetail, which writes to these views.
	 */
	private void initViews() {
		
		View view = findViewById(R.id.returnImageView);
		view.setOnClickListener(backClick);
		
		titleView = (TextView) findViewById(R.id.defaultTitleTextView);
		
		collectionImage = (ImageView) findViewById(R.id.collectionImageView);
		collectionImage.setVisibility(View.VISIBLE);
		collectionImage.setOnClickListener(collectionClick);
		
		 mapView = (MapView) findViewById(R.id.baiduMapView);
		
		houseNameView = (TextView)findViewById(R.id.titleHouseTextView);
		priceView = (TextView)findViewById(R.id.priceTextView);
		layoutView = (TextView)findViewById(R.id.layoutTextView);
		decorateView = (TextView)findViewById(R.id.decorateTypeTextView);
		areaView = (TextView)findViewById(R.id.areaTextView);
		faceView = (TextView)findViewById(R.id.faceTextView);
		floorView = (TextView)findViewById(R.id.floodTextView);
		firstPayView = (TextView)findViewById(R.id.fisrtTextView);
		phoneTitleView = (TextView)findViewById(R.id.phoneTitleTextView);
		monthPayView = (TextView)findViewById(R.id.monthPayTextView);
		unitPriceView = (TextView)findViewById(R.id.unitPriceTextView);
		reportTimeView = (TextView)findViewById(R.id.reportTimeTextView);
		yearsView = (TextView)findViewById(R.id.yearsTextView);
		phoneView = (TextView)findViewById(R.id.phoneTextView);
		addressView = (TextView)findViewById(R.id.addressTextView);
		navigatorView = (TextView)findViewById(R.id.navigatorTextView);
		navigatorView.setOnClickListener(navigatorClick);
		
		imageGallery = (Gallery)findViewById(R.id.imageGallery);
		callButton = (Button)findViewById(R.id.callPhoneButton);
		
	}
	
	/**
	 * Codes 1 to 8 map to the eight directions, so "5" gives "东南". Other numbers, text that is not
	 * a number, and null all give "未知", because the parse exception is caught.
	 */
	private  String directionText(String direction){
		String direct = "未知";
		try{
			switch (Integer.parseInt(direction)) {
			case 1:
				direct = "东";
				break;
			case 2:
				direct = "南";
				break;
			case 3:
				direct = "西";
				break;
			case 4:
				direct = "北";
				break;
			case 5:
				direct = "东南";
				break;
			case 6:
				direct = "东北";
				break;
			case 7:
				direct = "西南";
				break;
			case 8:
				direct = "西北";
				break;

			default:
				direct = "未知";
				break;
			}
		}catch(Exception e){
			
		}
		return direct;
		
	}
	
	/**
	 * Codes 1 to 3 give the listed grades. "4", any other number and text that cannot be parsed
	 * all give "毛坯".
	 */
	private String decorateText(String decorate){
		String decorate_cn = "毛坯";
		try{
			switch (Integer.parseInt(decorate)) {
			case 1:
				decorate_cn = "豪华";
				break;
			case 2:
				decorate_cn = "精装";
				break;
			case 3:
				decorate_cn = "普通";
				break;
			case 4:
				decorate_cn = "毛坯";
				break;
			default:
				decorate_cn = "毛坯";
				break;
			}	
		}catch(Exception e){
			
		}
		
		return decorate_cn;
	}
	
	
	/**
	 * The price is in yuan and is shown in units of 10000, cut down to a whole number: "1234567"
	 * gives "123万元". Zero, null or text that is not a number gives "未知".
	 */
	private String priceText(String price){
		String price_cn = "未知";
		try{
			double p = Double.parseDouble(price);
			if(p == 0){
				price_cn = "未知";
			}else{
				int wanPrice = (int)(p/10000);
				price_cn = wanPrice+"万元";
			}

		}catch(Exception e){
			
		}
		return price_cn;
	}
	
	
	/**
	 * The down payment is 30% of the price, cut down to whole yuan: "1000000" gives "300000元".
	 */
	private String firstPayText(String price){
		String firstPay = "未知";
		try{
			double p = Double.parseDouble(price);
			if(p == 0){
				firstPay = "未知";
			}else{
				int pay = (int)(p*0.3);
				firstPay = pay+"元";
			}

		}catch(Exception e){
			
		}
		
		
		return firstPay;
	}
	
	private String monthPayText(String price){
		String monthPay = "未知";
		try{
			double p = Double.parseDouble(price);
			// monthly rate of an equal-payment loan over 240 months on 70% of the price
			double rate = 0.005125000141561031;
			double payFirst = p *0.7;
			// This is the equal-payment formula: loan × r × (1+r)^240 / ((1+r)^240 − 1). A price
			// of 1000000 gives a loan of 700000 and a result of about 5076元/月, because the "#"
			// format rounds to whole yuan.
			double pay = payFirst * (Math.pow(1+rate, 240)*rate/(Math.pow(rate+1, 240)-1));
			DecimalFormat format = new DecimalFormat("#");
			// A price of zero gives a payment of zero and so "未知". A price that cannot be parsed
			// throws before this point and also keeps "未知".
			if(pay == 0){
				monthPay = "未知";
			}else{
				monthPay = format.format(pay)+"元/月";
			}
		}catch(Exception e){
			
		}
		return monthPay;
	}
	
	/**
	 * Shows price divided by area, truncated. Example: 1000000 over 85 gives "11764元/m²". Text
	 * that is not a number, or an area of 0, gives "未知".
	 */
	private String unitPriceText(String price,String area){
		String unitPrice = "未知";
		try{
			double p = Double.parseDouble(price)/Double.parseDouble(area);
			if(p == 0 || Double.isInfinite(p)){
				unitPrice = "未知";
			}else{
				unitPrice = (int)(p)+"元/m²";
			}
				
			
		}catch(Exception e){
			
		}
		
		return unitPrice;
	}
	
	private String currentHouseId;
	
	/**
	 * Every open of this screen writes a history row. This method also creates collectionDao, which
	 * addCollection and removeCollection depend on, so it must run before either of them.
	 */
	private void checkCollected(){
		HistoryDbHelper dbHelper = new HistoryDbHelper(context);
		dbHelper.insertHistory(currentHouseId, "2");
		dbHelper.close();
		collectionDao = new CollectionDbHelper(context);
		Cursor cursor = collectionDao.queryByIdAndType(currentHouseId, "2");
		// No row for this id with type "2" means the house is not collected.
		if(cursor.getCount()==0){
			updateCollectionIcon(false);
		}else{
			updateCollectionIcon(true);
		}
		cursor.close();
	}
	
	LatLng latLng;
	
	/**
	 * Centres the map on the point at zoom level 15.
	 */
	private void moveMapTo(LatLng latLng){
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).target(latLng).zoom(15).build());
		baiduMap.setMapStatus(mapStatusUpdate);
	}
	
	private void addMarker(LatLng latLng){
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon_location_small);
		// The icon is scaled to 40×54 and then copied into a mutable ARGB_8888 bitmap before it is
		// wrapped as a map descriptor.
		bm = BitmapUtil.scaleBitmap(bm, 40, 54);
		Bitmap mapLocationImage = bm.copy(Bitmap.Config.ARGB_8888, true);
		BitmapDescriptor mIconLocation = BitmapDescriptorFactory
				.fromBitmap(mapLocationImage);
		// An x anchor of 0.5 puts the icon's horizontal centre on the point.
		MarkerOptions markerOptions = new MarkerOptions().position(latLng)
				.anchor(0.5f, 0).icon(mIconLocation);
		baiduMap.addOverlay(markerOptions);
	}
	
	private CollectionDbHelper collectionDao;
	
	
	//ui variables
	private TextView titleView;
	ImageView collectionImage;
	
	private TextView addressView;
	private TextView houseNameView;
	private TextView priceView;
	private TextView layoutView;
	private TextView decorateView;
	private TextView areaView;
	private TextView faceView;
	private TextView floorView;
	private TextView firstPayView;
	private TextView phoneTitleView;
	private TextView monthPayView;
	private TextView unitPriceView;
	private TextView reportTimeView;
	private TextView yearsView;
	private TextView phoneView;
	private TextView navigatorView;
	private Gallery imageGallery;
	private Button callButton;
	
	private MapView mapView;
	 private BaiduMap baiduMap;
	 private UiSettings ui;
	
	/**
	 * The view's tag holds a Boolean that matches the icon, so the current state can be read back
	 * from collectionImage.
	 */
	private void updateCollectionIcon(boolean isCollected) {
		if(isCollected){
			collectionImage.setTag(true);
			collectionImage
			.setImageResource(R.drawable.pressed_botton_collection);
		}else{
			collectionImage.setTag(false);
			collectionImage
			.setImageResource(R.drawable.default_botton_collection);
		}

	}


	ImageLoader imageLoader;
	
	/**
	 * Each showHouseDetail call adds at most one path, taken from av_image_path.
	 */
	List imagePaths = new ArrayList();
	
	
	/**
	 * pub_type "1" shows landlord labels. Any other number, null, or text that is not a number
	 * shows agent labels.
	 */
	private void setContactText(String type){
		try{
			switch (Integer.parseInt(type)) {
			case 1:
				callButton.setText("联系房东");
				phoneTitleView.setText("房东电话");
				break;
			default:
				callButton.setText("联系经纪人");
				phoneTitleView.setText("经纪人电话");
				break;
			}
		}catch(Exception e){
			callButton.setText("联系经纪人");
			phoneTitleView.setText("经纪人电话");
		}
	}
	
	final void showHouseDetail() {
		// With av_room "3", av_hall "2" and av_toilet "1", the layout line reads "3室2厅1卫". A
		// missing field shows up as "null" in the joined text.
		houseNameView.setText((CharSequence)houseData.get("av_name"));
		titleView.setText((CharSequence)houseData.get("av_pro_name"));
		addressView.setText((CharSequence)houseData.get("av_address"));
		priceView.setText(priceText((String)houseData.get("av_price")));
		layoutView.setText((String)houseData.get("av_room")+"室"+
							(String)houseData.get("av_hall")+"厅"+
							(String)houseData.get("av_toilet")+"卫");
		decorateView.setText(decorateText((String)houseData.get("av_decorate")));
		areaView.setText(PhoneUtil.toIntString((String)houseData.get("av_gfa"))+"m²");
		faceView.setText(directionText((String)houseData.get("av_face")));
		floorView.setText((String)houseData.get("av_floor")+"/"+(String)houseData.get("av_floor_height"));
		firstPayView.setText(firstPayText((String)houseData.get("av_price")));
		monthPayView.setText(monthPayText((String)houseData.get("av_price")));
		unitPriceView.setText(unitPriceText((String)houseData.get("av_price"),(String)houseData.get("av_gfa")));
		reportTimeView.setText((CharSequence)houseData.get("av_pub_date"));
		yearsView.setText((CharSequence)houseData.get("av_submitted_date"));
		phoneView.setText((CharSequence)houseData.get("av_phone"));
		setContactText((String)houseData.get("av_pub_type"));
		// The gallery gets an adapter only when an image path is present. Otherwise it is left
		// without one.
		if(houseData.get("av_image_path") != null){
			imagePaths.add((String)houseData.get("av_image_path"));
			GalleryAdapter adapter = new GalleryAdapter(this,context);
			imageGallery.setAdapter(adapter);
		}
		
		callButton.setOnClickListener(new EsfCallClickListener(ESFInfoActivity.this));
		
		
		baiduMap = mapView.getMap();
		ui = baiduMap.getUiSettings();
		// Starts an empty map status over 1000 ms and turns off all gestures, so the map works as
		// a fixed preview. Only the coordinates below move it.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).build());
		baiduMap.animateMapStatus(mapStatusUpdate,1000);
		ui.setAllGesturesEnabled(false);
		// If the latitude or longitude is missing or not a number, no marker is added and the map
		// keeps its default status.
		try{
			 latLng = new LatLng(Float.parseFloat((String)houseData.get("av_latitude")),
					 Float.parseFloat((String)houseData.get("av_longitude")));
					addMarker(latLng);
			        moveMapTo(latLng);	
		}catch(Exception e){
			
		}

	}


	private String houseId ;

	private Boolean isData;

	/**
	 * The pending detail request, which cancelRequest cancels and clears.
	 */
	private HttpRequestTask detailTask;
	
	private HttpCallback detailCallback = new EsfInfoCallback(ESFInfoActivity.this);

	/**
	 * When offline it only shows a toast, so the views stay empty. When online, the answer arrives
	 * later through detailCallback.
	 */
	private void requestDetail() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
			return;
		}
		LoadingDialog.show(this, "加载房源信息", loadingCallback);
					
		String url = RequestParams.buildUrl(this, "");
		Map params = buildParams(currentHouseId);
		detailTask = new HttpRequestTask(url, params, detailCallback);
		detailTask.execute();
	}

	/**
	 * The server request is select_type "11", with house_id and search_type "2" sent as JSON in
	 * select_data.
	 */
	private Map buildParams(String houseId) {
		JSONObject object = new JSONObject();
		object.put("house_id", houseId);
		object.put("search_type", "2");
		Map params = RequestParams.createParams(this);
		params.put("select_type", "11");
		params.put("select_data", object.toString());
		return params;
	}

	final void cancelRequest() {
		if (detailTask != null) {
			detailTask.cancel(true);
			detailTask = null;
		}
	}
	
	private LoadingListener loadingCallback = new EsfInfoCancelListener(ESFInfoActivity.this);
	
	
	final void showToast(String text) {
		ToastUtil.showToast(this, text);
	}
	
	 /**
	  * The screen width in pixels, read at the start of onCreate.
	  */
	 int screenWidth = 0;
	
	/**
	 * Inserts this id with type "2" and then switches the icon to the collected state.
	 */
	final void addCollection(){
		collectionDao.insertCollection(currentHouseId, "2");
		updateCollectionIcon(true);
	}
	
	final void removeCollection(){
		collectionDao.deleteById(currentHouseId);
		updateCollectionIcon(false);
	}

	
	
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esf_info);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		context = this;
		imageLoader = new ImageLoader();
		// Must run before the isData branch, which depends on houseId and isData.
		readArguments(getIntent().getExtras());
		initViews();
		if(isData){
			// With isData the id comes from av_id in the parsed data, not from the passed
			// string.
			houseData = HouseInfoParser.parseFirstMap(houseId);
			currentHouseId = (String)houseData.get("av_id");
			showHouseDetail();
		}else{
			
			// Here the passed string is the id itself, and the details come later through the
			// request.
			currentHouseId = houseId;
			requestDetail();
			
		}
		// Runs in both branches once currentHouseId is set. In the isData branch it uses av_id
		// from the parsed map.
		checkCollected();
		
		

	}

	@Override
	protected void onPause() {
		super.onPause();
		// MapView needs each pause, resume and destroy passed on to it from the activity.
		mapView.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending detail request before the map view is destroyed.
		cancelRequest();
		mapView.onDestroy();
		
	}

	private View.OnClickListener backClick = new EsfInfoBackListener(
			ESFInfoActivity.this);
	private View.OnClickListener collectionClick = new EsfInfoToggleListener(
			ESFInfoActivity.this);
	private View.OnClickListener navigatorClick = new EsfMapClickListener(
			ESFInfoActivity.this);
}
