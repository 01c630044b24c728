/*
 * Shows a Baidu map of housing pins for one city and lets the user switch among three listing
 * types. onCreate initialises the map SDK, wires views and listener objects, then starts location.
 * loadCityInfo and loadHouseData each send one request through HttpRequestTask, with callback
 * objects that are built with this activity. setAreaData and setProjectData replace the shared
 * areas and projects lists; only setProjectData redraws, through refreshMarkers, which picks
 * district, block or project pins by zoom. Each pin image comes from createMarkerBitmap for the
 * current houseType, and httpTask holds the latest request so cancelLoad can stop it.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.analytics.stats.AnalyticsAgent;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.model.City;
import com.belbero.ddzhaofang.prefs.AreaPrefs;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;
import com.belbero.ddzhaofang.ui.SlideMenu;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.JsonUtils;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {

	/**
	 * 侧拉菜单
	 */
	SlideMenu slideMenu;

	/**
	 * 地图控件
	 */
	private MapView mapView;

	/**
	 * Map controller taken from mapView in initViews; it is null until then, so every pin, status
	 * and location-layer call needs initViews to have run first.
	 */
	BaiduMap baiduMap;

	/**
	 * 定位客户端
	 */
	LocationClient locationClient;

	/**
	 * 定位模式
	 */
	private LocationMode locationMode = LocationMode.Hight_Accuracy;

	/**
	 * 搜索框文本字段
	 */
	TextView searchEditText;
	/**
	 * 城市名
	 */
	TextView cityTextView;

	/**
	 * Made visible only by showProjectMarkers when no project lies inside the visible area;
	 * district and block pins hide it.
	 */
	private TextView noneTextView;

	/**
	 * 房源类型文本字段
	 */
	private TextView houseTypeTextView;

	/**
	 * Set to this in onCreate; used to show the loading dialog in showProjectMarkers and to save
	 * area history in loadHouseData.
	 */
	Context context;

	/**
	 * http连接请求任务
	 */
	private HttpRequestTask httpTask;

	/**
	 * 地址名称
	 */
	String locality = "北京";

	/**
	 * Province-level name that buildCityParams sends with locality after stripping its 省 and 市
	 * suffixes; both start as 北京.
	 */
	String administrativeArea = "北京";

	/**
	 * Listing type: 1 new developments, 2 second-hand, 3 rentals. It chooses request parameters,
	 * pin images, pin anchors and how counts are summed.
	 */
	int houseType = 1;

	/**
	 * Raw rows parsed from JSON in setProjectData; each row is a Map read with keys such as
	 * pro_latitude, pro_count and pro_ar_id, and every value is cast to String.
	 */
	List projects = new ArrayList();

	/**
	 * Area rows from setAreaData; rows with ar_type "2" produce the district pin and rows with "3"
	 * produce block pins.
	 */
	List areas = new ArrayList();

	/**
	 * Created in onCreate with the locality name; switchHouseType restarts location whenever its
	 * area id is 0.
	 */
	City selectedCity;

	/**
	 * 房源数据加载回调
	 */
	private HttpCallback houseDataCallback = new MainHouseDataCallback(this);

	/**
	 * loading对话框点击回调接口
	 */
	private LoadingListener loadingListener = new MainCancelListener(this);

	/**
	 * 地图搜索框回车响应监听
	 */
	private OnEditorActionListener searchActionListener = new MainEditorActionListener(
			this);

	/**
	 * 城市信息加载回调
	 */
	private HttpCallback cityInfoCallback = new MainAreaIdCallback(this);

	/**
	 * 地图状态变化监听
	 */
	private OnMapStatusChangeListener mapStatusListener = new MainMapStatusListener(
			this);

	/**
	 * 搜索按钮点击响应
	 */
	private OnClickListener searchClickListener = new MainSearchClickListener(
			this);

	/**
	 * 房源类型点击响应
	 */
	private OnClickListener houseTypeClickListener = new MainHouseTypeClickListener(
			this);

	/**
	 * Registered on the map in initViews; every marker added by addMarker carries its area or
	 * project id as its title.
	 */
	private OnMarkerClickListener markerClickListener = new MainMarkerClickListener(
			this);

	/**
	 * 选择城市的点击响应
	 */
	private OnClickListener cityClickListener = new MainSelectCityClickListener(
			this);

	/**
	 * 使用历史点击响应
	 */
	private OnClickListener historyClickListener = new MainHistoryClickListener(
			this);

	/**
	 * 我的收藏点击响应
	 */
	private OnClickListener collectionClickListener = new MainCollectionClickListener(
			this);

	/**
	 * 设置点击响应
	 */
	private OnClickListener settingClickListener = new MainSettingClickListener(
			this);

	/**
	 * 侧拉菜单按钮的点击响应
	 */
	private OnClickListener menuClickListener = new MainMenuToggleClickListener(
			this);

	HouseTypeListener houseTypeListener = new MainHouseTypeChangeListener(this);

	/**
	 * 点击查找房源的响应
	 */
	private OnClickListener findHouseClickListener = new MainSearchHouseClickListener(
			this);

	/**
	 * 查看好房推荐的点击响应
	 */
	private OnClickListener goodHouseClickListener = new MainGoodHouseClickListener(
			this);

	/**
	 * Builds the pin image for the current houseType. Below zoom 16 every type uses a 240x240
	 * circle with a name on one line and a count on the next; at 16 and above each type has its
	 * own label. Text is centred by measuring it: a string 100 px wide in the 240-px circle starts
	 * at x = (240 - 100) / 2 = 70. For a houseType other than 1, 2 or 3 no branch runs and null is
	 * returned.
	 */
	private Bitmap createMarkerBitmap(float zoom, String house_name,
			String house_count) {

		Bitmap bitmap = null;
		switch (houseType) {
		// 新盘
		case 1:
			// 地图级别16级以下显示区域图钉,16级及以上显示楼盘图钉
			if (zoom >= 16) {
				// At high zoom for new developments, house_name is the project name and
				// house_count holds the price text from formatAvgPrice, so the second line shows a
				// price.
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_secondrenting_circle);
				bitmap = BitmapUtil.scaleBitmap(bitmap, 240, 240);
				// A Canvas can only draw on a mutable bitmap, which copy(..., true) guarantees
				// whatever scaleBitmap returns; the same step appears in every branch.
				bitmap = bitmap.copy(Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(33f);
				paint.setColor(Color.WHITE);
				// 写楼盘名称
				float measureText = paint.measureText(house_name);// 得到text之后的长度
				canvas.drawText(house_name, (240f - measureText) / 2, 110f,
						paint);// 居中
				// 写价格
				float measureText2 = paint.measureText(house_count);// 得到text之后的长度
				canvas.drawText(house_count, (240f - measureText2) / 2, 160f,
						paint);// 居中
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_secondrenting_circle);
				bitmap = BitmapUtil.scaleBitmap(bitmap, 240, 240);
				bitmap = bitmap.copy(Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(33f);
				paint.setColor(Color.WHITE);
				// 写区域名称
				float measureText = paint.measureText(house_name);// 得到text之后的长度
				canvas.drawText(house_name, (240f - measureText) / 2, 110f,
						paint);// 居中
				// 写新盘数量
				float measureText2 = paint.measureText(house_count + "个新盘");// 得到text之后的长度
				canvas.drawText(house_count + "个新盘", (240f - measureText2) / 2,
						160f, paint);// 居中
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}

			break;
		// 二手房
		case 2:

			if (zoom >= 16) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_second_rent_label);
				// The label is 200x60. The count plus 套 starts at x 10 and house_name, which here
				// holds formatPriceWan's output, starts 20 px after the count ends, at 30 + its
				// width; both sit on baseline 35.
				bitmap = BitmapUtil.scaleBitmap(bitmap, 200, 60);
				bitmap = bitmap.copy(Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(28f);
				paint.setColor(Color.WHITE);
				// 写套数
				float measureText2 = paint.measureText(house_count + "套");// 得到text之后的长度
				canvas.drawText(house_count + "套", 10f, 35f, paint);
				// 写均价
				canvas.drawText(house_name, 30f + measureText2, 35f, paint);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_secondrenting_circle);
				bitmap = BitmapUtil.scaleBitmap(bitmap, 240, 240);
				bitmap = bitmap.copy(Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(33f);
				paint.setColor(Color.WHITE);
				// 写区域名称
				float measureText = paint.measureText(house_name);// 得到text之后的长度
				canvas.drawText(house_name, (240f - measureText) / 2, 110f,
						paint);// 居中
				// 写套数
				float measureText2 = paint.measureText(house_count + "套");// 得到text之后的长度
				canvas.drawText(house_count + "套", (240f - measureText2) / 2,
						160f, paint);// 居中
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}

			break;
		// 租房
		case 3:
			if (zoom >= 16) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_rent_label);
				// The 56-px rental label carries only the centred count; the project name passed
				// in as house_name is not drawn.
				bitmap = BitmapUtil.scaleBitmap(bitmap, 56, 56);
				bitmap = bitmap.copy(Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(33f);
				paint.setColor(Color.WHITE);
				// 写套数
				float measureText2 = paint.measureText(house_count);// 得到text之后的长度
				canvas.drawText(house_count, (56f - measureText2) / 2, 35f,
						paint);// 居中
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_renting_circle);
				bitmap = BitmapUtil.scaleBitmap(bitmap, 240, 240);
				bitmap = bitmap.copy(Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(33f);
				paint.setColor(Color.WHITE);
				// 写区域名称
				float measureText = paint.measureText(house_name);// 得到text之后的长度
				canvas.drawText(house_name, (240f - measureText) / 2, 110f,
						paint);// 居中
				// 写套数
				float measureText2 = paint.measureText(house_count + "套");// 得到text之后的长度
				canvas.drawText(house_count + "套", (240f - measureText2) / 2,
						160f, paint);// 居中
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}

			break;
		}
		return bitmap;
	}

	/**
	 * 移动地图
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	final void moveMapTo(double latitude, double longitude, float zoom) {
		LatLng center = new LatLng(latitude, longitude);
		MapStatus mapStatus = new MapStatus.Builder().target(center)
				.zoom(zoom).build();
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(update);
	}

	/**
	 * 添加地图图钉
	 * 
	 * @param house_count
	 *            房源数量
	 * @param center
	 *            图钉中心点经纬度
	 * @param house_name
	 *            楼盘名称
	 * @param house_id
	 *            楼盘id
	 */
	private void addMarker(String house_count, LatLng center, String house_name,
			String house_id) {

		// The anchor uses the same zoom-16 threshold as createMarkerBitmap, so the two must change
		// together or pins will sit off their points. It is a fraction of the pin's size: 120 px
		// of the 240-px circle is 0.5.
		float mapLevel = baiduMap.getMapStatus().zoom;
		float y = 0.5f;
		float x = 0;
		BitmapDescriptor descriptor = BitmapDescriptorFactory
				.fromBitmap(createMarkerBitmap(mapLevel, house_name,
						house_count));

		// Below zoom 16 every type uses the circle anchored at its middle (0.5, 0.5). At 16 and
		// above the anchor is on the top edge (y 0): new developments at 0.125 of the width (30 of
		// 240 px), second-hand at 0.475 (95 of 200 px), rentals at x 0.
		if (mapLevel < 16) {
			x = 0.5f;
		} else if (houseType == 1) {
			x = 0.125f;
			y = 0;
		} else if (houseType == 2) {
			x = 0.475f;
			y = 0;
		} else {
			y = 0;
		}
		// Any exception while building or adding the overlay is discarded, so that one pin is left
		// off the map and the caller's loop goes on.
		try {
			MarkerOptions markerOptions = new MarkerOptions().position(center)
					.anchor(x, y).icon(descriptor).title(house_id);
			baiduMap.addOverlay(markerOptions);
		} catch (Exception e) {
		}
	}

	/**
	 * 开始定位
	 */
	private void startLocation() {
		// Each call stops the client before it, whose listener holds this activity, then builds
		// and starts a new one, so onPause and onDestroy stop the only one running.
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this.getApplicationContext());

		locationClient
				.registerLocationListener(new MainLocationListener(this));
		// 配置定位
		configureLocation();
		locationClient.start();
	}

	/**
	 * 切换和更新房源信息类型
	 * 
	 * @param type
	 *            房源信息类型
	 */
	private void updateHouseTypeTitle(int type) {
		/**
		 * 删除所有的地图marker,设置当前房源类型
		 * 
		 */
		baiduMap.clear();
		// Values other than 1, 2 and 3 leave the title text unchanged, though the map has already
		// been cleared.
		switch (type) {
		case 1:
			houseTypeTextView.setText(getString(R.string.house_type_new));
			break;
		case 2:
			houseTypeTextView.setText(getString(R.string.house_type_esf));
			break;
		case 3:
			houseTypeTextView.setText(getString(R.string.house_type_zu));
			break;
		}

	}

	/**
	 * 格式化新盘均价
	 * 
	 * @param price
	 *            新盘均价
	 * @return 新盘均价文本
	 */
	private String formatAvgPrice(String price) {

		// Rounds to a whole number with the #0 pattern, so "12345.6" gives "12346"; zero, null or
		// unparsable input keeps 待定.
		String avgPrice = "待定";

		try {
			double price_d = Double.parseDouble(price);
			DecimalFormat df = new DecimalFormat("#0");
			if (price_d == 0) {
				avgPrice = "待定";
			} else {
				avgPrice = df.format(price_d);
			}

		} catch (Exception e) {
		}

		return avgPrice;
	}

	/**
	 * 配置定位
	 */
	private void configureLocation() {
		// Called from startLocation after the client is created and before start(), so these
		// options apply from the first fix. The scan span is in milliseconds, one fix every 5 s,
		// and bd09ll is the coordinate type the Baidu map uses.
		LocationClientOption option = new LocationClientOption();
		// 高精度
		option.setLocationMode(locationMode);
		// 坐标系
		option.setCoorType("bd09ll");
		// 定位间隔
		option.setScanSpan(5000);
		// 返回地址信息
		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);
	}

	/**
	 * 格式化二手房均价
	 * 
	 * @param price
	 *            二手房均价
	 * @return 二手房均价文本
	 */
	private String formatPriceWan(String price) {
		// Converts to units of ten thousand with two decimals: "1234567" becomes 123.4567,
		// formatted as "123.46" and followed by 万元. Zero, null or unparsable input keeps 未知.
		String avgPrice = "未知";

		try {
			double price_d = Double.parseDouble(price) / 10000;
			DecimalFormat df = new DecimalFormat("#0.00");
			if (price_d == 0) {
				avgPrice = "未知";
			} else {
				// 保留两位小数
				avgPrice = df.format(price_d) + "万元";
			}

		} catch (Exception e) {
		}

		return avgPrice;

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		//侧拉菜单
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		
		//房源类型
		houseTypeTextView = (TextView) findViewById(R.id.HouseTypeTextView);
		
		noneTextView = (TextView) findViewById(R.id.showNoneTextView);

		//侧拉菜单弹出按钮
		findViewById(R.id.title_bar_menu_btn)
				.setOnClickListener(menuClickListener);

		mapView = (MapView) findViewById(R.id.bmapView);
		// baiduMap is set here, and onCreate runs initViews before startLocation, so the map
		// exists before any location result or pin code needs it.
		baiduMap = mapView.getMap();
		// 添加地图marker的点击事件监听
		baiduMap.setOnMarkerClickListener(markerClickListener);
		// 添加地图状态切换监听事件，用于切换地图图钉显示
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		// Turns on the device-location layer in NORMAL mode with direction shown and, with null,
		// the default icon.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		baiduMap.setMyLocationEnabled(true);

		//城市名
		cityTextView = (TextView) findViewById(R.id.cityTextView);
		//搜索框
		searchEditText = (TextView) findViewById(R.id.searchEditText);
		//搜索框绑定监听器
		searchEditText.setOnEditorActionListener(searchActionListener);

		//切换城市响应
		findViewById(R.id.cityTextView).setOnClickListener(cityClickListener);

		//使用历史响应
		findViewById(R.id.historyTextView).setOnClickListener(
				historyClickListener);

		//我的收藏响应
		findViewById(R.id.collectionTextView).setOnClickListener(
				collectionClickListener);

		//设置响应
		findViewById(R.id.settingTextView).setOnClickListener(
				settingClickListener);

		//搜索框前小放大镜按钮响应
		findViewById(R.id.searchButtonImageView).setOnClickListener(
				searchClickListener);

		//房源类型选择响应
		findViewById(R.id.selectHouseTypeRelativeLayout).setOnClickListener(
				houseTypeClickListener);

		//立即查询
		findViewById(R.id.findHouseNowButton).setOnClickListener(
				findHouseClickListener);

		//查看好房推荐
		findViewById(R.id.goodHouseButton).setOnClickListener(
				goodHouseClickListener);

		// 设置当前房源类型为默认类型
		updateHouseTypeTitle(houseType);

	}

	/**
	 * 刷新地图标记
	 */
	final void refreshMarkers() {
		// 根据地图级别显示图钉
		float mapLevel = baiduMap.getMapStatus().zoom;
		// Three zoom bands: below 14 one district pin, 14 up to 16 block pins, 16 and above
		// project pins inside the view. For example, zoom 15.5 shows block pins. The 16 boundary
		// matches createMarkerBitmap and addMarker, so block pins always use the circle image.
		if (mapLevel < 14) {
			showDistrictMarkers();
		} else if (mapLevel >= 14 && mapLevel < 16) {
			// 显示街道图钉
			// 从projects数据获取指定类型的图钉
			showBlockMarkers();
		} else {
			showProjectMarkers();
		}

	}

	/**
	 * 加载房源信息数据
	 * 
	 * @param areaId
	 *            地址ID
	 */
	final void loadHouseData(String areaId) {
		// The area id is stored and saved to history before the network check, so it is recorded
		// even when offline and no request is sent.
		selectedCity.setAreaId(areaId);
		// 使用历史
		AreaPrefs.saveArea(context, selectedCity);
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
			return;
		}

		LoadingDialog.show(this, "加载房源数据", loadingListener);
		// 连接参数
		String url = RequestParams.buildUrl(this, "");
		Map<String, String> map = buildHouseParams(areaId);
		// 建立连接
		httpTask = new HttpRequestTask(url, map, houseDataCallback);
		httpTask.execute();

	}

	/**
	 * 建立请求房源数据参数，
	 * 
	 * @param areaId
	 *            地址id
	 * @return httpRequestTask需要的map
	 */
	private Map buildHouseParams(String areaId) {
		// For new developments search_type is left out; otherwise it is houseType as text, so type
		// 2 gives a filter of area_id plus search_type "2". The filter goes out as JSON under
		// select_data.
		Map conditionMap = new HashMap();
		conditionMap.put("area_id", areaId);
		// 参数搜索类型：1 = 新盘 2 = 二手房 3 = 租房
		if (houseType != 1) {
			conditionMap.put("search_type", houseType + "");
		}

		Map map = RequestParams.createParams(this);
		// 新盘查询类型为22,其他房源为23
		if (houseType == 1) {
			map.put("select_type", "22");
		} else {
			map.put("select_type", "23");
		}

		map.put("select_data", JsonUtils.toJson(conditionMap));
		return map;
	}

	/**
	 * 移动到选中城市
	 */
	private void moveToCity() {
		// Zoom 12 lies in the district band of refreshMarkers.
		moveMapTo(selectedCity.getLatitude(), selectedCity.getLongitude(), 12);
	}

	/**
	 * 加载指定城市的数据
	 */
	private void loadHouseDataForCity() {
		// 从城市设置中获取地址id
		String areaId = selectedCity.getAreaId() + "";
		// The area id is numeric and is turned into text here, so a city with the default id 0
		// sends "0".
		loadHouseData(areaId);
	}

	/**
	 * 显示吐丝
	 * 
	 * @param text
	 *            吐丝文本
	 */
	final void showToast(String text) {
		ToastUtil.showToast(this, text);
	}

	/**
	 * For each area of type 3, totals the projects whose pro_ar_id equals the area's ar_id: each
	 * project counts 1 for new developments; otherwise pro_count values are added and non-numeric
	 * ones skipped. Two matching rental projects with pro_count 3 and 5 give a pin reading 8套. The
	 * pin sits at the area's own coordinates and carries ar_id as its title.
	 */
	private void showBlockMarkers() {
		baiduMap.clear();
		for (Object object : areas) {
			Map areaItem = (Map) object;
			String areaType = (String) areaItem.get("ar_type");
			if ("3".equals(areaType)) {

				int house_count = 0;

				for (Object project : projects) {
					Map projectItem = (Map) project;

					String area_id = (String) areaItem.get("ar_id");
					Object pro_area_id = projectItem.get("pro_ar_id");

					if (area_id.equals(pro_area_id)) {
						if (houseType == 1) {
							house_count++;
							continue;
						}

						try {
							String projectCount = (String) projectItem
									.get("pro_count");
							house_count += Integer.parseInt(projectCount);
						} catch (Exception e) {
						}
					}
				}
				float latitude = Float.parseFloat((String) areaItem
						.get("ar_latitude"));
				float longitude = Float.parseFloat((String) areaItem
						.get("ar_longitude"));
				LatLng latLng = new LatLng(latitude, longitude);
				addMarker(house_count + "", latLng,
						(String) areaItem.get("ar_name"),
						(String) areaItem.get("ar_id"));
			}

		}
		// Block pins always hide the empty-result text, even when no area of type 3 exists.
		noneTextView.setVisibility(View.GONE);
	}

	/**
	 * 显示楼盘图钉
	 */
	private void showProjectMarkers() {
		// 显示loading框
		LoadingDialog.show(context, "正在加载信息……", loadingListener);
		// Turns the view's top-right and bottom-left corners into coordinates, clears the map, and
		// pins each project whose position lies inside that box, edges included. Projects with
		// latitude 0 are skipped. The loading dialog is shown at the start and dismissed at the
		// end of this same call.
		Boolean markerShown = false;

		int bottom = mapView.getBottom();
		int top = mapView.getTop();
		int right = mapView.getRight();
		int left = mapView.getLeft();

		// 获取地图右上角坐标
		LatLng ne = baiduMap.getProjection().fromScreenLocation(
				new Point(right, top));
		// 获取地图左下角坐标
		LatLng sw = baiduMap.getProjection().fromScreenLocation(
				new Point(left, bottom));

		// 清除马克
		baiduMap.clear();
		for (Object object : projects) {
			Map project = (Map) object;

			float latitude = Float.parseFloat((String) project
					.get("pro_latitude"));
			float longitude = Float.parseFloat((String) project
					.get("pro_longitude"));
			LatLng center = new LatLng(latitude, longitude);
			// 如果在当前可视范围内
			if (center.latitude != 0) {
				if (ne.latitude >= center.latitude
						&& ne.longitude >= center.longitude
						&& sw.latitude <= center.latitude
						&& sw.longitude <= center.longitude) {

					// Second-hand pins get count and 万元 price, new developments get name and
					// whole-number price, rentals get count and name; any other type adds no pin.
					if (houseType == 2) {
						addMarker((String) project.get("pro_count"), center,
								formatPriceWan((String) project
										.get("pro_avg_price")),
								(String) project.get("pro_id"));
						markerShown = true;
						continue;
					} else if (houseType == 1) {
						addMarker(formatAvgPrice((String) project
								.get("pro_avg_price")), center,
								(String) project.get("pro_name"),
								(String) project.get("pro_id"));
						markerShown = true;
						continue;
					} else if (houseType == 3) {
						addMarker((String) project.get("pro_count"), center,
								(String) project.get("pro_name"),
								(String) project.get("pro_id"));
						markerShown = true;
						continue;
					}
				}
			}
		}
		// The empty-result text shows only when no project was pinned.
		if (markerShown) {
			noneTextView.setVisibility(View.GONE);
		} else {
			noneTextView.setVisibility(View.VISIBLE);
		}
		LoadingDialog.dismiss();
	}

	/**
	 * 加载城市信息
	 */
	final void loadCityInfo() {
		// Same flow as loadHouseData, but with buildCityParams and cityInfoCallback, and nothing
		// is saved beforehand.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
			return;
		}
		// 显示loading框
		LoadingDialog.show(this, "加载城市信息", loadingListener);
		// 连接参数
		String url = RequestParams.buildUrl(this, "");
		Map<String, String> map = buildCityParams();
		// 建立连接
		httpTask = new HttpRequestTask(url, map, cityInfoCallback);
		httpTask.execute();

	}

	/**
	 * 取消加载
	 */
	final void cancelLoad() {
		// Nulling the field after cancelling makes a second call do nothing.
		if (httpTask != null) {
			httpTask.cancel(true);
			httpTask = null;
		}
	}

	/**
	 * 建立请求城市信息参数，
	 * 
	 * 
	 * @return httpRequestTask需要的map
	 */
	private Map buildCityParams() {
		Map conditionMap = new HashMap();
		// Suffixes are removed before matching: the administrative area loses 省 and 市, the
		// locality loses 市, 县 and 区, so 北京市 becomes 北京. replace removes every occurrence, not only
		// a trailing one.
		conditionMap.put("administrativeArea",
				administrativeArea.replace("省", "").replace("市", ""));
		conditionMap.put("locality",
				locality.replace("市", "").replace("县", "").replace("区", ""));

		Map map = RequestParams.createParams(this);
		// 查询类型25表示查询城市信息
		map.put("select_type", "25");
		map.put("select_data", JsonUtils.toJson(conditionMap));
		return map;
	}

	/**
	 * 显示行政区图钉
	 */
	protected void showDistrictMarkers() {
		// For each area of type 2, copies its coordinates into selectedCity and adds a pin
		// labelled with the city name and a total. The total counts every project, not just those
		// in that area: for new developments it is the list size; otherwise pro_count values are
		// added, so 2, 4 and a non-numeric value give 6.
		baiduMap.clear();
		for (Object object : areas) {
			Map item = (Map) object;
			String areaType = (String) item.get("ar_type");
			if ("2".equals(areaType)) {
				// 保存城市经纬度
				float latitude = Float.parseFloat((String) item
						.get("ar_latitude"));
				selectedCity.setLatitude(latitude);
				float longitude = Float.parseFloat((String) item
						.get("ar_longitude"));
				selectedCity.setLongitude(longitude);
				// 添加图钉
				LatLng latLng = new LatLng(Float.parseFloat((String) item
						.get("ar_latitude")), Float.parseFloat((String) item
						.get("ar_longitude")));

				int house_count = 0;
				if (houseType == 1) {
					house_count = projects.size();
				} else {

					for (Object project : projects) {
						Map projectItem = (Map) project;
						try {
							String projectCount = (String) projectItem
									.get("pro_count");
							house_count += Integer.parseInt(projectCount);
						} catch (Exception e) {
						}
					}

				}

				addMarker(house_count + "", latLng, selectedCity.getName(),
						selectedCity.getAreaId() + "");
			}
		}
		noneTextView.setVisibility(View.GONE);
	}

	/**
	 * 切换房源信息类型
	 * 
	 * @param type
	 *            房源信息类型,99表示不切换
	 */
	public void switchHouseType(int type) {
		// 城市为定位城市，需要重新定位
		if (selectedCity.getAreaId() == 0) {
			startLocation();
		}
		if (type == 99) {
		} else if (type != houseType) {
			houseType = type;
			updateHouseTypeTitle(type);
			// 重新加载房源数据
			loadHouseDataForCity();
		}
	}

	/**
	 * 设置楼盘数据
	 */
	protected void setProjectData(String json) {
		// setAreaData does not redraw, so areas should already be set when this runs for district
		// and block pins to use them.
		projects = JsonUtils.parseJsonList(json);
		refreshMarkers();
	}

	/**
	 * 设置地区数据
	 */
	protected void setAreaData(String json) {
		areas = JsonUtils.parseJsonList(json);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Closes the menu and reads a City from the select_city extra. A city whose name
			// differs from locality becomes selectedCity, has its data loaded and the map moved to
			// it; a matching name restarts location instead.
			case 501:
				slideMenu.closeMenu();
				Bundle bundle = data.getExtras();
				City item = (City) bundle.get("select_city");

				// 如果选择的城市不是默认城市
				if (!locality.equals(item.getName())) {
					selectedCity = item;
					loadHouseData(item.getAreaId() + "");
					cityTextView.setText(item.getName());
					moveToCity();
				} else {
					startLocation();
				}
				break;

			default:
				break;

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before setContentView because the layout's MapView needs the SDK initialised when
		// it is inflated.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_main);

		// selectedCity must exist before startLocation, and initViews must run before it so that
		// baiduMap is set.
		selectedCity = new City();
		selectedCity.setName(locality);
		initViews();
		// 开始定位
		startLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止定位
		locationClient.stop();
		mapView.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停止定位
		locationClient.stop();
		mapView.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map resumes here, but locationClient stopped in onPause is not restarted; location
		// starts again only through startLocation.
		mapView.onResume();
		AnalyticsAgent.onResume(this);
	}

}
