/*
 * Lists recommended houses of one city in three tabs, new (1), second-hand (2) and rental (3),
 * fetched page by page from the server. start passes the city id and tab in the intent, and
 * onCreate reads them and calls refreshHouses. refreshHouses resets page to 1, while loadHouses
 * requests whatever page it is given; both build the query with buildParams from houseType, cityId
 * and the page, and keep the running request in houseTask so cancelLoading and onDestroy can stop
 * it. Each show method replaces the list adapter for its tab, and each append method adds a
 * further page to that adapter, so an append needs the matching show to have run first.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;
import com.alibaba.fastjson.JSONObject;
import com.belbero.ddzhaofang.adapter.EsfHouseAdapter;
import com.belbero.ddzhaofang.adapter.HouseListAdapter;
import com.belbero.ddzhaofang.adapter.NewHouseAdapter;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.ToastUtil;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;
import com.belbero.ddzhaofang.ui.XListView;
import com.belbero.ddzhaofang.ui.XListViewListener;

import java.util.List;
import java.util.Map;

public class GoodHouseActivity extends Activity implements XListViewListener {
	// 1新房 2二手房 3出租房
	int houseType;
	/**
	 * Page last requested. refreshHouses sets it back to 1, but loadHouses takes its page as a
	 * parameter and never writes this field.
	 */
	int page = 1;
	/**
	 * Set to this in onCreate and handed to every adapter the show methods create.
	 */
	private Context context;
	private XListView listView;
	private TextView newHouseTextView;
	private TextView esfHouseTextView;
	private TextView zuHouseTextView;
	private TextView noInfoTextView;
	private NewHouseAdapter newHouseAdapter;
	private EsfHouseAdapter esfHouseAdapter;
	private HouseListAdapter rentHouseAdapter;
	private String cityId;
	/**
	 * Created in onCreate. It carries the delayed refresh and load-more tasks, and onDestroy
	 * clears it.
	 */
	private Handler handler;
	/**
	 * The latest request started, kept so cancelLoading can cancel it; null after a cancel.
	 */
	private HttpRequestTask houseTask;
	// 选项卡事件
	private View.OnClickListener newHouseClick = new GoodHouseTypeOneListener(this);

	private View.OnClickListener esfHouseClick = new GoodHouseTypeTwoListener(this);

	private View.OnClickListener zuHouseClick = new GoodHouseTypeThreeListener(this);

	/**
	 * Receives the answers to loadHouses, i.e. further pages.
	 */
	private HttpCallback loadMoreCallback = new GoodHouseCallback(this);

	/**
	 * Receives the answers to refreshHouses, i.e. page 1.
	 */
	private HttpCallback refreshCallback = new GoodHouseResultCallback(this);

	private LoadingListener loadingListener = new GoodHouseCancelListener(this);

	private View.OnClickListener returnClick = new GoodHouseCloseListener(this);

	/**
	 * The extra keys must match the ones onCreate reads, and type selects both the tab and the
	 * query that buildParams builds.
	 */
	public static void start(Context context, String cityId, int type) {
		Intent intent = new Intent(context, GoodHouseActivity.class);
		intent.putExtra("CITY_ID", cityId);
		intent.putExtra("house_type", type);
		context.startActivity(intent);
	}

	/**
	 * Offline, it only shows a toast, so no dialog appears and no request starts. Otherwise the
	 * answer goes to loadMoreCallback.
	 */
	final void loadHouses(int page) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
		} else {
			LoadingDialog.show(this, "加载房源数据",
					loadingListener);

			// The path is empty, so the whole query travels in the parameters map, not in the URL.
			String url = RequestParams.buildUrl(this, "");
			Map params = buildParams(page);

			houseTask = new HttpRequestTask(url, params, loadMoreCallback);
			houseTask.execute();
		}
	}
//	select_type 13: 根据area_id获取列表
//	select_type 14: 根据area_id和search_type获取列表

	final void showToast(String msg) {
		ToastUtil.showToast(this, msg);
	}

	/**
	 * Adds select_type and select_data to the common parameters from RequestParams.createParams.
	 * For houseType 2 and page 3 the data holds area_id = cityId, page = 3 and search_type = 2,
	 * with select_type 14. Type 3 differs only in search_type 3, and type 1 sends no search_type
	 * and uses select_type 13. Any other houseType adds neither key.
	 */
	private Map buildParams(int page) {
		Map params = RequestParams.createParams(this);
		JSONObject searchJson = new JSONObject();
		switch (houseType) {
		case 1:
			searchJson.put("area_id", cityId);
			searchJson.put("page", page);
			params.put("select_type", "13");
			params.put("select_data", searchJson.toString());
			break;
		case 2:
			searchJson.put("area_id", cityId);
			searchJson.put("page", page);
			searchJson.put("search_type", 2);
			params.put("select_type", "14");
			params.put("select_data", searchJson.toString());
			break;
		case 3:
			searchJson.put("area_id", cityId);
			searchJson.put("page", page);
			searchJson.put("search_type", 3);
			params.put("select_type", "14");
			params.put("select_data", searchJson.toString());
			break;
		default:
			break;
		}
		return params;
	}

	/**
	 * Wires the back button, the title, the list and the three tab labels. The list is enabled for
	 * load-more and reports both pull-to-refresh and load-more to this activity through
	 * XListViewListener.
	 */
	private void initViews() {
		findViewById(R.id.returnImageView).setOnClickListener(returnClick);
		((TextView) findViewById(R.id.defaultTitleTextView))
				.setText(getString(R.string.title_good_house));
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		noInfoTextView = (TextView) findViewById(R.id.noInfoTextView);
		newHouseTextView = (TextView) findViewById(R.id.newHouseTextView);
		esfHouseTextView = (TextView) findViewById(R.id.esfHouseTextView);
		zuHouseTextView = (TextView) findViewById(R.id.zuHouseTextView);
		esfHouseTextView.setOnClickListener(esfHouseClick);
		zuHouseTextView.setOnClickListener(zuHouseClick);
		newHouseTextView.setOnClickListener(newHouseClick);
	}

	/**
	 * Like loadHouses, but the answer goes to refreshCallback and the request always starts from
	 * page 1. Offline, it only shows a toast.
	 */
	final void refreshHouses() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
		} else {
			LoadingDialog.show(this, "获取房源数据",
					loadingListener);
			String url = RequestParams.buildUrl(this, "");

			// Reset before buildParams so that the query asks for the first page.
			page = 1;
			Map params = buildParams(page);

			houseTask = new HttpRequestTask(url, params, refreshCallback);
			houseTask.execute();
		}
	}

	/**
	 * Cancels with interruption allowed and clears the field, so a second call does nothing.
	 */
	final void cancelLoading() {
		if (houseTask != null) {
			houseTask.cancel(true);
			houseTask = null;
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever one is running.
	 */
	final void stopListView() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// GoodHouseRefreshTask runs 2000 ms later on the main thread through handler. onDestroy
		// removes it if it is still pending.
		handler.postDelayed(new GoodHouseRefreshTask(this), 2000);
	}

	/**
	 * Extends the adapter made by showNewHouses, so newHouseAdapter must already exist.
	 */
	protected void appendNewHouses(List models) {
		newHouseAdapter.items.addAll(models);
		newHouseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// Same 2000 ms delay, with GoodHousePageTask.
		handler.postDelayed(new GoodHousePageTask(this), 2000);
	}

	/**
	 * Colors the new-house tab with color_main and the other two with color_main_hint. A non-empty
	 * list gets a fresh adapter, dropping any earlier rows. A null or empty list shows a toast and
	 * the no-info text instead, and leaves newHouseAdapter as it was.
	 */
	protected void showNewHouses(List pros) {
		newHouseTextView.setTextColor(getResources()
				.getColor(R.color.color_main));
		esfHouseTextView.setTextColor(getResources().getColor(
				R.color.color_main_hint));
		zuHouseTextView.setTextColor(getResources().getColor(
				R.color.color_main_hint));
		if (pros != null && pros.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			noInfoTextView.setVisibility(View.GONE);
			newHouseAdapter = new NewHouseAdapter(context, pros);
			listView.setAdapter(newHouseAdapter);
		} else {
			showToast("暂无好房");
			listView.setVisibility(View.GONE);
			noInfoTextView.setVisibility(View.VISIBLE);
		}
	}

	protected void appendEsfHouses(List models) {
		esfHouseAdapter.items.addAll(models);
		esfHouseAdapter.notifyDataSetChanged();
	}

	/**
	 * Same as showNewHouses, for the second-hand tab with EsfHouseAdapter.
	 */
	protected void showEsfHouses(List pros) {
		newHouseTextView.setTextColor(getResources().getColor(
				R.color.color_main_hint));
		esfHouseTextView
				.setTextColor(getResources().getColor(R.color.color_main));
		zuHouseTextView.setTextColor(getResources().getColor(
				R.color.color_main_hint));
		if (pros != null && pros.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			noInfoTextView.setVisibility(View.GONE);
			esfHouseAdapter = new EsfHouseAdapter(context, pros);
			listView.setAdapter(esfHouseAdapter);
		} else {
			showToast("暂无好房");
			listView.setVisibility(View.GONE);
			noInfoTextView.setVisibility(View.VISIBLE);
		}
	}

	protected void appendRentHouses(List models) {
		rentHouseAdapter.items.addAll(models);
		rentHouseAdapter.notifyDataSetChanged();
	}

	/**
	 * Same as showNewHouses, for the rental tab with HouseListAdapter.
	 */
	protected void showRentHouses(List pros) {
		newHouseTextView.setTextColor(getResources().getColor(
				R.color.color_main_hint));
		esfHouseTextView.setTextColor(getResources().getColor(
				R.color.color_main_hint));
		zuHouseTextView
				.setTextColor(getResources().getColor(R.color.color_main));
		if (pros != null && pros.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			noInfoTextView.setVisibility(View.GONE);
			rentHouseAdapter = new HouseListAdapter(context, pros);
			listView.setAdapter(rentHouseAdapter);
		} else {
			showToast("暂无好房");
			listView.setVisibility(View.GONE);
			noInfoTextView.setVisibility(View.VISIBLE);
		}
	}

	// 生命周期
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_good_house);
		Bundle extras = getIntent().getExtras();
		// A missing house_type reads as 0, for which buildParams adds no query keys.
		cityId = extras.getString("CITY_ID");
		houseType = extras.getInt("house_type");
		handler = new Handler();

		// The request runs asynchronously, and its answer comes back later through
		// refreshCallback.
		refreshHouses();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending delayed tasks are dropped first, so none of them runs after destroy; then the
		// request is cancelled.
		handler.removeCallbacksAndMessages(null);
		cancelLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with AnalyticsAgent.onResume below.
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

}
