/*
 * Shows one rental listing and lets the user mark it as a collected favourite. start sends either
 * a listing id or the whole serialized listing, with an isData flag saying which. onCreate finds
 * the views, then either parses the data and binds it at once, or fetches the detail with an
 * HttpRequestTask behind a loading dialog. It then records a history row and sets the collection
 * icon from the database. bindHouseData fills the text fields, amenity flags, image gallery and a
 * static Baidu map marker. The final package-private methods can be reached by the listener and
 * callback objects built with this activity.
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
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.HouseInfoParser;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.PhoneUtil;
import com.belbero.ddzhaofang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentInfoActivity extends Activity {

	private TextView houseTitleView;
	private TextView priceView;
	private TextView payWayView;
	private TextView personView;
	private TextView layoutView;
	private TextView decorateView;
	private TextView areaView;
	private TextView faceView;
	private TextView floorView;
	private TextView typeView;
	private TextView phoneView;
	private TextView navigatorView;
	private TextView addressView;

	private Gallery imageGallery;
	private TextView titleView;

	private CollectionDbHelper collectionDao;
	private Button callButton;

	private Context context;

	/**
	 * The raw "houseID" extra; when isData is true it holds serialized listing data, not an id.
	 */
	private String intentHouseId;
	/**
	 * The real listing id used by the database calls and the detail request; onCreate sets it
	 * before checkCollected.
	 */
	private String currentHouseId;

	private HttpRequestTask houseLoadTask;
	/**
	 * Filled from Bundle.getBoolean, which returns false when the extra is absent.
	 */
	private Boolean isData;

	ImageLoader imageLoader;

	private TextView bedView;
	private TextView wardrobeView;
	private TextView sofaView;
	private TextView tvView;
	private TextView refrigeratorView;
	private TextView washerView;
	private TextView gasView;
	private TextView conditionView;
	private TextView calorifierView;
	private TextView netView;
	private TextView heatingView;

	private MapView mapView;
	private BaiduMap mBaiduMap;
	private UiSettings mUiSettings;

	/**
	 * Null until onCreate parses the intent data or a load completes; bindHouseData reads every
	 * value from it.
	 */
	Map houseData = null;

	/**
	 * bindHouseData appends "av_image_path" here before it creates the gallery adapter.
	 */
	List imagePaths = new ArrayList<>();
	ImageView collectionImageView;
	/**
	 * Set in initViews from the display metrics, in pixels.
	 */
	int screenWidth = 0;

	private View.OnClickListener backListener = new RentInfoCloseListener(
			RentInfoActivity.this);
	private HttpCallback loadCallback = new RentInfoLoadCallback(
			RentInfoActivity.this);
	private LoadingListener dialogCallback = new RentInfoCancelListener(
			RentInfoActivity.this);

	/**
	 * Adds a history row for the listing with type "3", then checks the collection table for the
	 * same id and type. A non-zero row count shows the filled icon. collectionDao stays open in
	 * the field because addCollection and removeCollection use it later.
	 */
	private void checkCollected() {
		HistoryDbHelper historyDao = new HistoryDbHelper(context);
		historyDao.insertHistory(currentHouseId, "3");
		historyDao.close();
		collectionDao = new CollectionDbHelper(context);
		Cursor cursor = collectionDao.queryByIdAndType(currentHouseId, "3");
		if (cursor.getCount() != 0) {
			updateCollectionIcon(true);

		} else {
			updateCollectionIcon(false);
		}
		cursor.close();
	}

	/**
	 * When isData is true, houseId carries the whole serialized listing rather than an
	 * id. onCreate parses it and takes the real id from av_id.
	 */
	public static void start(Context context, String houseId,
			Boolean isData) {
		Intent starter = new Intent(context, RentInfoActivity.class);
		starter.putExtra("houseID", houseId);
		starter.putExtra("isData", isData);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zu_info);
		context = RentInfoActivity.this;
		imageLoader = new ImageLoader();
		Bundle bundle = getIntent().getExtras();

		readIntentData(bundle);

		initViews();

		// Both branches set currentHouseId before checkCollected runs. Only the isData branch
		// binds at once; the other binds after the asynchronous load.
		if (isData) {
			// The serialized listing arrives in the houseID extra; av_id inside it gives the real
			// id.
			houseData = HouseInfoParser.parseFirstMap(intentHouseId);
			currentHouseId = (String) houseData.get("av_id");
			bindHouseData();

		} else {
			currentHouseId = intentHouseId;
			loadHouseDetail();

		}
		// In the network branch this runs while the request is still pending, using the id taken
		// from the intent.
		checkCollected();
	}

	private void readIntentData(Bundle bundle) {
		intentHouseId = bundle.getString("houseID");
		isData = bundle.getBoolean("isData");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending detail request so its callback is not left running after the activity
		// is gone.
		cancelLoadTask();
		// MapView needs the activity lifecycle forwarded to it: destroy here, pause and resume
		// below.
		mapView.onDestroy();
	}

	// 更新地图位置
	private void moveMapTo(LatLng xy) {
		// Centres on the point at zoom level 15 without animation.
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(xy).zoom(15.f)
						.build());
		mBaiduMap.setMapStatus(u);
	}

	// 根据是否已收藏切换收藏图标
	private void updateCollectionIcon(Boolean isFavorite) {
		// The tag mirrors the state shown, so the current favourite state can be read back from
		// the view.
		if (isFavorite) {
			collectionImageView.setTag(true);
			collectionImageView
					.setImageResource(R.drawable.pressed_botton_collection);
		} else {
			collectionImageView.setTag(false);
			collectionImageView
					.setImageResource(R.drawable.default_botton_collection);
		}
	}

	/**
	 * Code "1" gives "联系房东"; every other value, including null or non-numeric text, gives "联系经纪人".
	 */
	private void setCallButtonText(String publisherType) {
		try {
			switch (Integer.parseInt(publisherType)) {
			case 1:
				callButton.setText("联系房东");
				break;

			case 2:
				callButton.setText("联系经纪人");
				break;

			default:
				callButton.setText("联系经纪人");
				break;
			}
		} catch (Exception e) {
			callButton.setText("联系经纪人");
		}
	}

	/**
	 * Maps "0" to "3" to rent type names, so "1" gives "整租". Other numbers and unparsable input
	 * give "未知".
	 */
	private String getRentTypeName(String rentType) {
		String typeName = "未知";
		try {
			switch (Integer.parseInt(rentType)) {
			case 0:
				typeName = "不限";
				break;

			case 1:
				typeName = "整租";
				break;

			case 2:
				typeName = "单间";
				break;

			case 3:
				typeName = "合租";
				break;

			default:
				typeName = "未知";
				break;
			}
		} catch (Exception e1) {
			// 无法解析时保留默认值
		}

		return typeName;
	}

	/**
	 * Relies on collectionDao having been opened by checkCollected.
	 */
	final void addCollection() {
		collectionDao.insertCollection(currentHouseId, "3");
		updateCollectionIcon(true);
	}

	// 在地图上显示地址标记
	private void addMarker(LatLng xy) {
		Bitmap OrigBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.default_icon_location_small);
		// Scales the location icon to 40 by 54 pixels.
		Bitmap dstBitmap = BitmapUtil.scaleBitmap(OrigBitmap, 40, 54);

		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromBitmap(dstBitmap.copy(Bitmap.Config.ARGB_8888, true));
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(xy)
				.anchor(0.5f, 0).icon(bitmap);

		mBaiduMap.addOverlay(option);
	}

	/**
	 * Maps "1" to "8" to compass directions, so "5" gives "东南". Other numbers and unparsable input
	 * give "未知".
	 */
	private String getDirectionName(String direction) {
		String directionName = "未知";
		try {
			switch (Integer.parseInt(direction)) {
			case 1:
				directionName = "东";
				break;

			case 2:
				directionName = "南";
				break;

			case 3:
				directionName = "西";
				break;

			case 4:
				directionName = "北";
				break;

			case 5:
				directionName = "东南";
				break;

			case 6:
				directionName = "东北";
				break;

			case 7:
				directionName = "西南";
				break;

			case 8:
				directionName = "西北";
				break;

			default:
				directionName = "未知";
				break;
			}
		} catch (Exception e1) {
			// 无法解析时保留默认值
		}

		return directionName;
	}

	final void removeCollection() {

		// Deletes by id alone, without the "3" type used when inserting and querying.
		collectionDao.deleteById(currentHouseId);
		updateCollectionIcon(false);
	}

	/**
	 * Unlike the version in PropertyParametersActivity, unknown codes and unparsable input give
	 * "毛坯", not "未知".
	 */
	private String getDecorateTypeName(String type) {
		String typeName = "毛坯";
		try {
			switch (Integer.parseInt(type)) {
			case 1:
				typeName = "豪华";
				break;

			case 2:
				typeName = "精装";
				break;

			case 3:
				typeName = "普通";
				break;

			case 4:
				typeName = "毛坯";
				break;

			default:
				typeName = "毛坯";
				break;
			}
		} catch (Exception e1) {
			// 无法解析时保留默认值
		}
		return typeName;
	}

	private View.OnClickListener collectionListener = new RentInfoToggleListener(
			RentInfoActivity.this);

	/**
	 * Must run before bindHouseData and checkCollected, because both write into the views found
	 * here.
	 */
	private void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		findViewById(R.id.returnImageView).setOnClickListener(backListener);
		titleView = (TextView) findViewById(R.id.defaultTitleTextView);
		collectionImageView = (ImageView) findViewById(R.id.collectionImageView);
		collectionImageView.setVisibility(View.VISIBLE);
		collectionImageView.setOnClickListener(collectionListener);
		mapView = (MapView) findViewById(R.id.baiduMapView);

		houseTitleView = (TextView) findViewById(R.id.titleHouseTextView);
		priceView = (TextView) findViewById(R.id.priceTextView);
		payWayView = (TextView) findViewById(R.id.paywayTextView);
		personView = (TextView) findViewById(R.id.personTextView);
		layoutView = (TextView) findViewById(R.id.layoutTextView);
		decorateView = (TextView) findViewById(R.id.decorateTypeTextView);
		areaView = (TextView) findViewById(R.id.areaTextView);
		faceView = (TextView) findViewById(R.id.faceTextView);
		floorView = (TextView) findViewById(R.id.floodTextView);
		typeView = (TextView) findViewById(R.id.typeTextView);
		phoneView = (TextView) findViewById(R.id.phoneTextView);
		addressView = (TextView) findViewById(R.id.addressTextView);

		bedView = (TextView) findViewById(R.id.confBedTextView);
		wardrobeView = (TextView) findViewById(R.id.confWardrobeTextView);
		sofaView = (TextView) findViewById(R.id.confSofaTextView);
		tvView = (TextView) findViewById(R.id.confTvTextView);
		refrigeratorView = (TextView) findViewById(R.id.confRefrigeratorTextView);
		washerView = (TextView) findViewById(R.id.confWasherTextView);
		gasView = (TextView) findViewById(R.id.confGasTextView);
		conditionView = (TextView) findViewById(R.id.confConditionTextView);
		calorifierView = (TextView) findViewById(R.id.confCalorifierTextView);
		netView = (TextView) findViewById(R.id.confNetTextView);
		heatingView = (TextView) findViewById(R.id.confHeatingTextView);

		navigatorView = (TextView) findViewById(R.id.navigatorTextView);
		navigatorView.setOnClickListener(navigatorListener);
		imageGallery = (Gallery) findViewById(R.id.imageGallery);

		callButton = (Button) findViewById(R.id.callPhoneButton);
	}

	private View.OnClickListener navigatorListener = new RentInfoMapClickListener(
			RentInfoActivity.this);

	/**
	 * Code "1" gives "个人"; any other value or unparsable input gives "中介".
	 */
	private String getPublisherTypeName(String publisherType) {
		String typeName = "中介";
		try {
			switch (Integer.parseInt(publisherType)) {
			case 1:
				typeName = "个人";
				break;

			case 2:
				typeName = "中介";
				break;

			default:
				typeName = "中介";
				break;
			}
		} catch (Exception e1) {
			// 无法解析时保留默认值
		}

		return typeName;
	}

	// 绑定到界面上
	final void bindHouseData() {
		houseTitleView.setText((String) this.houseData.get("av_name"));
		titleView.setText((String) this.houseData.get("av_pro_name"));
		addressView.setText((String) this.houseData.get("av_address"));
		priceView
				.setText(formatPrice((String) this.houseData.get("av_month_price")));
		payWayView.setText(getPayWayName((String) this.houseData
				.get("av_price_type")));
		personView.setText(getPublisherTypeName((String) this.houseData
				.get("av_pub_type")));
		// Builds text such as "2室1厅1卫" from room "2", hall "1" and toilet "1". A missing part is
		// concatenated as the text "null".
		layoutView.setText((String) this.houseData.get("av_room") + "室"
				+ (String) this.houseData.get("av_hall") + "厅"
				+ (String) this.houseData.get("av_toilet") + "卫");
		decorateView.setText(getDecorateTypeName((String) this.houseData
				.get("av_decorate")));
		// The "m²" unit is always appended; there is no unknown fallback as in formatPrice.
		areaView.setText(PhoneUtil.toIntString((String) this.houseData
				.get("av_gfa"))
				+ "m²");
		faceView.setText(getDirectionName((String) this.houseData
				.get("av_face")));
		// Floor "5" and building height "18" give "5/18".
		floorView.setText((String) this.houseData.get("av_floor") + "/"
				+ (String) this.houseData.get("av_floor_height"));
		typeView.setText(getRentTypeName((String) this.houseData
				.get("av_out_type")));
		phoneView.setText((String) this.houseData.get("av_phone"));

		// Each amenity label is shown or hidden from its own flag field; PhoneUtil.toBoolean
		// decides.
		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_bed"))) {
			bedView.setVisibility(View.VISIBLE);
		} else {
			bedView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_wardrobe"))) {
			wardrobeView.setVisibility(View.VISIBLE);
		} else {
			wardrobeView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_sofa"))) {
			sofaView.setVisibility(View.VISIBLE);
		} else {
			sofaView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_tv"))) {
			tvView.setVisibility(View.VISIBLE);
		} else {
			tvView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_refrigerator"))) {
			refrigeratorView.setVisibility(View.VISIBLE);
		} else {
			refrigeratorView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_washer"))) {
			washerView.setVisibility(View.VISIBLE);
		} else {
			washerView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_gas"))) {
			gasView.setVisibility(View.VISIBLE);
		} else {
			gasView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_air_condition"))) {
			conditionView.setVisibility(View.VISIBLE);
		} else {
			conditionView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_calorifier"))) {
			calorifierView.setVisibility(View.VISIBLE);
		} else {
			calorifierView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_net"))) {
			netView.setVisibility(View.VISIBLE);
		} else {
			netView.setVisibility(View.GONE);
		}

		if (PhoneUtil.toBoolean((String) houseData
				.get("av_conf_heating"))) {
			heatingView.setVisibility(View.VISIBLE);
		} else {
			heatingView.setVisibility(View.GONE);
		}

		setCallButtonText((String) this.houseData.get("av_pub_type"));
		// At most one path is added per call, from the single av_image_path value.
		if (this.houseData.get("av_image_path") != null) {
			imagePaths.add((String) this.houseData.get("av_image_path"));
			imageGallery.setAdapter(new RentImageAdapter(RentInfoActivity.this,
					context));
		}

		callButton.setOnClickListener(new RentInfoCallListener(
				RentInfoActivity.this));

		// The map is first obtained here, so mBaiduMap stays null until the first bind; addMarker
		// and moveMapTo depend on it.
		mBaiduMap = mapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().build());
		// Animates to a default status over 1000 ms. When the coordinates parse, moveMapTo then
		// sets the listing's position directly.
		mBaiduMap.animateMapStatus(u, 1000);
		// All gestures are disabled, so the user cannot pan or zoom the map.
		mUiSettings.setAllGesturesEnabled(false);

		try {
			// Latitude comes first. A missing or non-numeric value throws, and the catch leaves no
			// marker and the default map position.
			location = new LatLng(
					Float.parseFloat((String) this.houseData.get("av_latitude")),
					Float.parseFloat((String) this.houseData
							.get("av_longitude")));
			addMarker(location);
			moveMapTo(location);
		} catch (Exception e) {
			// 坐标无效时不显示标记
		}
	}

	/**
	 * Stays null when the coordinates in the last bind could not be parsed.
	 */
	LatLng location;

	// 格式化价格，含有单位，如未知，则不含单位
	private String formatPrice(String price) {
		// The price first goes through PhoneUtil.toIntString. A null result or "0" gives "未知", and
		// "3500" gives "3500元/月". Any exception keeps "未知".
		String result = "未知";
		try {
			price = PhoneUtil.toIntString(price);
			result = ((price != null) && (!price.equals("0"))) ? price + "元/月"
					: "未知";
		} catch (Exception e) {
			// 忽略此异常
		}

		return result;
	}

	// 加载详情
	private void loadHouseDetail() {
		// Without a network there is no dialog and no request, so houseData stays null and nothing
		// is bound.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
			return;
		}

		// dialogCallback receives the loading dialog's cancel events.
		LoadingDialog.show(RentInfoActivity.this, "加载房源信息", dialogCallback);

		String url = RequestParams.buildUrl(this, "");
		Map params = buildRequestParams(currentHouseId);
		// Kept in a field so cancelLoadTask can stop it; loadCallback receives the result.
		houseLoadTask = new HttpRequestTask(url, params, loadCallback);
		houseLoadTask.execute();
	}

	/**
	 * Maps "0" to "3" to payment wording, so "2" gives "(季付)". Any other value or unparsable input
	 * gives "(面谈)".
	 */
	private String getPayWayName(String payWayType) {
		String payWayName = "(面谈)";
		try {
			switch (Integer.parseInt(payWayType)) {
			case 0:
				payWayName = "(面谈)";
				break;
			case 1:
				payWayName = "(月付)";
				break;

			case 2:
				payWayName = "(季付)";
				break;

			case 3:
				payWayName = "(年付)";
				break;

			default:
				payWayName = "(面谈)";
				break;
			}

		} catch (Exception e) {
			payWayName = "(面谈)";
		}
		return payWayName;
	}

	final void cancelLoadTask() {
		// Setting the field to null after cancel(true) makes repeated calls do nothing.
		if (houseLoadTask != null) {
			houseLoadTask.cancel(true);
			houseLoadTask = null;
		}
	}

	// 构建房源详情请求参数
	private Map buildRequestParams(String houseId) {
		// The id and search_type "3" go into a JSON string sent as select_data, together with
		// select_type "11" and the common parameters from RequestParams.createParams.
		JSONObject rentDataObject = new JSONObject();
		rentDataObject.put("house_id", houseId);
		rentDataObject.put("search_type", "3");
		Map params = RequestParams.createParams(this);
		params.put("select_type", "11");
		params.put("select_data", rentDataObject.toString());
		return params;
	}

	final void showToast(String message) {
		ToastUtil.showToast(this, message);
	}

	/**
	 * Pauses the map view and reports the pause to AnalyticsAgent, matching onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		AnalyticsAgent.onPause(
				RentInfoActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		AnalyticsAgent.onResume(
				RentInfoActivity.this);
	}
}
