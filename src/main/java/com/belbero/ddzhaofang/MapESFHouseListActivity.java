/*
 * Lists second-hand listings for one property whose id arrives in the houseID extra, which start()
 * puts into the launching intent. onCreate reads that id and sends a request through
 * HttpRequestTask with houseCallback, then sets the title and the list view. houseTask holds the
 * pending request so that cancelTask, which onDestroy calls, can stop it.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.analytics.stats.AnalyticsAgent;
import com.belbero.ddzhaofang.adapter.EsfHouseAdapter;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;
import com.belbero.ddzhaofang.ui.XListView;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.ToastUtil;

import java.util.Map;

public class MapESFHouseListActivity extends Activity {

	Context context;

	/**
	 * 显示房源列表
	 */
	XListView listView;

	/**
	 * listView适配器
	 */
	EsfHouseAdapter adapter;

	/**
	 * houseTask
	 */
	private HttpRequestTask houseTask;

	/**
	 * 楼盘ID
	 */
	private String houseId;

	/**
	 * 获取房源列表的回调
	 */
	private HttpCallback houseCallback = new MapESFHouseListCallback(this);

	/**
	 * 进度条监听回调
	 */
	private LoadingListener progressListener = new MapESFCancelListener(this);

	/**
	 * 点击返回按钮回调
	 */
	private OnClickListener returnClickListener = new MapESFBackClickListener(
			this);

	/**
	 * 构建查询房源信息数据参数
	 */
	private Map buildHouseParams(String house_id) {

		// The filter is a fastjson object turned into text, for example house_id "42" with
		// search_type "2", and sent under select_data.
		JSONObject conditions = new JSONObject();
		// 参数搜索类型：1 = 新盘 2 = 二手房 3 = 租房
		conditions.put("house_id", house_id);
		conditions.put("search_type", "2");

		Map map = RequestParams.createParams(this);
		// 查询类型11表示查询房源信息列表
		map.put("select_type", "11");
		map.put("select_data", conditions.toString());
		return map;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		// 返回按钮监听
		findViewById(R.id.returnImageView).setOnClickListener(
				returnClickListener);

		TextView titleTextView = (TextView) findViewById(R.id.defaultTitleTextView);
		titleTextView.setText("二手房");

		// 获取房源列表listView
		listView = (XListView) findViewById(R.id.listView);
		// 关闭上下拉
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	/**
	 * 启动当前activity
	 */
	public static void start(Context context, String houseId) {
		Intent intent = new Intent(context, MapESFHouseListActivity.class);
		// The key must match the one readHouseId reads.
		intent.putExtra("houseID", houseId);
		context.startActivity(intent);
	}

	/**
	 * 获取楼盘ID
	 */
	private void readHouseId(Bundle bundle) {
		// A missing extra leaves houseId null, and that null is what buildHouseParams puts into
		// the request.
		houseId = bundle.getString("houseID");
	}

	/**
	 * 加载房源列表
	 */
	private void loadHouseInfo() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
			return;
		}
		LoadingDialog.show(this, "加载楼盘信息", progressListener);
		// 连接参数
		String url = RequestParams.buildUrl(this, "");
		Map<String, String> map = buildHouseParams(houseId);
		// 新建建立连接task并执行
		houseTask = new HttpRequestTask(url, map, houseCallback);
		houseTask.execute();
	}

	final void showToast(String text) {
		ToastUtil.showToast(this, text);
	}

	/**
	 * 取消连接task
	 */
	final void cancelTask() {
		if (houseTask != null) {
			houseTask.cancel(true);
			houseTask = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		setContentView(R.layout.activity_search_house_list);

		// 获取ID并加载数据、初始化控件
		Intent data = getIntent();
		Bundle bundle = data.getExtras();
		readHouseId(bundle);
		// The request starts before initViews, so the title and listView are set only afterwards;
		// when offline a toast is shown and no request is made.
		loadHouseInfo();

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any unfinished request when the screen is destroyed.
		cancelTask();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

}
