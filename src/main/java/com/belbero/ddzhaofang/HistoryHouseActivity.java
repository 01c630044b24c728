/*
 * Shows houses from the local viewing history, one tab per house type and ten at a time, fetching
 * their details from the server by id. loadHistory reads the rows stored for selectType through
 * HistoryDbHelper into houseList; when any exist, refreshHouses requests page 1, and loadHouses
 * requests later pages. Each request first runs fillPage, which cuts that page out of houseList
 * into pageList, and only then buildParams, which turns pageList into the id array, so the two
 * must run in that order. historyTask holds the running request for cancelTask, and the show and
 * append methods set or extend the adapter of each tab.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbero.ddzhaofang.adapter.EsfHouseAdapter;
import com.belbero.ddzhaofang.adapter.HouseListAdapter;
import com.belbero.ddzhaofang.adapter.NewHouseAdapter;
import com.belbero.ddzhaofang.database.HistoryDbHelper;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.ToastUtil;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;
import com.belbero.ddzhaofang.ui.XListView;
import com.belbero.ddzhaofang.ui.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryHouseActivity extends Activity implements XListViewListener {
	// 1新房 2二手房 3出租房
	int selectType = 1;
	/**
	 * Page last requested. refreshHouses resets it to 1, while fillPage uses the page passed in,
	 * not this field.
	 */
	int page = 1;
	private Context context;
	/**
	 * History rows of the current tab, each a map holding HouseId. fillPage walks it from the end.
	 */
	List houseList;
	/**
	 * Rows of the page being requested. Each fillPage call rebuilds it, and buildParams reads it.
	 */
	List pageList;
	XListView listView;
	TextView newHouseTextView;
	TextView esfHouseTextView;
	TextView zuHouseTextView;
	TextView noInfoTextView;
	private NewHouseAdapter historyAdapter;
	private EsfHouseAdapter esfHistoryAdapter;
	private HouseListAdapter rentHistoryAdapter;
	private Handler handler;
	private HttpRequestTask historyTask;

	// 选项卡事件
	private View.OnClickListener newHouseClick = new HistoryTabFirstClickListener(this);

	private View.OnClickListener esfHouseClick = new HistoryTabSecondClickListener(this);

	private View.OnClickListener zuHouseClick = new HistoryTabThirdClickListener(this);

	private HttpCallback loadMoreCallback = new HistoryDataCallback(this);

	private HttpCallback refreshCallback = new HistoryViewCallback(this);

	private LoadingListener loadingListener = new HistoryCancelListener(this);

	private View.OnClickListener returnClick = new HistoryBackClickListener(this);

	// 从列表末尾倒序取出第page页的10条记录
	private void fillPage(int page) {
		// With 25 rows, page 1 takes indices 24 down to 15, and page 3 has only 5 left, so it
		// takes 4 down to 0. Page 4 leaves pageList empty, and a null houseList also gives an
		// empty page.
		pageList = new ArrayList();
		if (houseList != null && houseList.size() - (page - 1) * 10 > 0) {
			if (houseList.size() - (page - 1) * 10 >= 10) {
				for (int i = houseList.size() - (page - 1) * 10 - 1; i >= houseList
						.size() - page * 10; i--) {
					pageList.add(houseList.get(i));
					// 将要请求的ID序列列表装入
				}
			} else {
				for (int i = houseList.size() - (page - 1) * 10 - 1; i >= 0; i--) {
					pageList.add(houseList.get(i));
					// 将要请求的ID序列列表装入
				}
			}
		}
	}

	/**
	 * Opens the screen with no extras, so the first tab shown is selectType 1.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, HistoryHouseActivity.class);
		context.startActivity(intent);
	}

	final void showToast(String msg) {
		ToastUtil.showToast(this, msg);
	}

	/**
	 * Requests the given page of the current tab, with the answer going to loadMoreCallback.
	 * Offline, it only shows a toast.
	 */
	final void loadHouses(int page) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
		} else {
			LoadingDialog.show(this, "加载房源数据",
					loadingListener);
			// 每次请求10条数据
			fillPage(page);

			String url = RequestParams.buildUrl(this, "");
			Map params = buildParams();

			historyTask = new HttpRequestTask(url, params, loadMoreCallback);
			historyTask.execute();
		}
	}

	/**
	 * Reloads the current tab from the database. When there are no rows, it clears the adapter and
	 * shows the no-info text, and any exception while reading shows the same empty state. It
	 * writes to listView, so it must run after initViews.
	 */
	final void loadHistory() {
		// A tab switch drops the pending request of the previous tab, whose answer would
		// otherwise land in this one.
		cancelTask();
		// Closes any dialog left by the request just cancelled.
		LoadingDialog.dismiss();
		try {
			HistoryDbHelper dbHelper = new HistoryDbHelper(this);
			// selectType is passed as a string, e.g. "2" for the second-hand tab.
			houseList = dbHelper.toHistoryMaps(dbHelper.queryByType(selectType
					+ ""));
			if (houseList == null || houseList.size() == 0) {
				listView.setAdapter(null);
				listView.setVisibility(View.GONE);
				noInfoTextView.setVisibility(View.VISIBLE);
			} else {
				refreshHouses();
			}
		} catch (Exception e) {
			listView.setVisibility(View.GONE);
			noInfoTextView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Uses the same layout as the good-house screen; only the title and the empty-state text are
	 * changed here.
	 */
	private void initViews() {
		findViewById(R.id.returnImageView).setOnClickListener(returnClick);
		((TextView) findViewById(R.id.defaultTitleTextView))
				.setText("历史记录");
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		noInfoTextView = (TextView) findViewById(R.id.noInfoTextView);
		noInfoTextView.setText("暂无历史");
		newHouseTextView = (TextView) findViewById(R.id.newHouseTextView);
		esfHouseTextView = (TextView) findViewById(R.id.esfHouseTextView);
		zuHouseTextView = (TextView) findViewById(R.id.zuHouseTextView);
		esfHouseTextView.setOnClickListener(esfHouseClick);
		zuHouseTextView.setOnClickListener(zuHouseClick);
		newHouseTextView.setOnClickListener(newHouseClick);
	}

	/**
	 * Always restarts at page 1 of houseList, so houseList must already be loaded by loadHistory.
	 */
	final void refreshHouses() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
		} else {
			LoadingDialog.show(this, "获取房源数据",
					loadingListener);
			String url = RequestParams.buildUrl(this, "");
			page = 1;
			fillPage(page);
			Map params = buildParams();
			historyTask = new HttpRequestTask(url, params, refreshCallback);
			historyTask.execute();
		}
	}

	/**
	 * Collects the HouseId of each row in pageList into id_ary; for a page of rows 24 down to 15,
	 * it sends those ten ids in that order. select_type is 7 for tab 1 and 8 for tabs 2 and 3,
	 * while select_data is added for every tab. pageList must be non-null, which any earlier
	 * fillPage call ensures.
	 */
	private Map buildParams() {
		JSONArray idArray = new JSONArray();
		for (Map map : (List<Map>) pageList) {
			idArray.add(map.get("HouseId"));
		}
		Map params = RequestParams.createParams(this);
		JSONObject searchJson = new JSONObject();
		searchJson.put("id_ary", idArray);
		switch (selectType) {
		case 1:
			params.put("select_type", "7");
			break;
		case 2:
			params.put("select_type", "8");
			break;
		case 3:
			params.put("select_type", "8");
			break;
		default:
			break;
		}
		params.put("select_data", searchJson.toString());
		return params;
	}

	/**
	 * Cancels with interruption allowed and clears the field, so a second call does nothing.
	 */
	final void cancelTask() {
		if (historyTask != null) {
			historyTask.cancel(true);
			historyTask = null;
		}
	}

	final void stopListView() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// HistoryRefreshTask runs 2000 ms later through handler. onDestroy removes it if it is
		// still pending.
		handler.postDelayed(new HistoryRefreshTask(this), 2000);
	}

	/**
	 * Extends the adapter created by showHistory, which must have run first.
	 */
	protected void appendHistory(List models) {
		historyAdapter.items.addAll(models);
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// Same 2000 ms delay, with HistoryPageTask.
		handler.postDelayed(new HistoryPageTask(this), 2000);
	}

	/**
	 * Replaces the adapter with a new one over pros, dropping the rows shown before.
	 */
	protected void showHistory(List pros) {
		historyAdapter = new NewHouseAdapter(context, pros);
		listView.setAdapter(historyAdapter);
	}

	protected void appendEsfHistory(List models) {
		esfHistoryAdapter.items.addAll(models);
		esfHistoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Same as showHistory, for second-hand rows.
	 */
	protected void showEsfHistory(List pros) {
		esfHistoryAdapter = new EsfHouseAdapter(context, pros);
		listView.setAdapter(esfHistoryAdapter);
	}

	protected void appendRentHistory(List models) {
		rentHistoryAdapter.items.addAll(models);
		rentHistoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Same as showHistory, for rental rows.
	 */
	protected void showRentHistory(List pros) {
		rentHistoryAdapter = new HouseListAdapter(context, pros);
		listView.setAdapter(rentHistoryAdapter);
	}

	// 生命周期
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_good_house);
		handler = new Handler();
		// Must come before loadHistory, which writes to listView and noInfoTextView.
		initViews();
		loadHistory();

		// 第一页
		fillPage(page);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending delayed tasks are removed before the request is cancelled, so none of them runs
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		cancelTask();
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
