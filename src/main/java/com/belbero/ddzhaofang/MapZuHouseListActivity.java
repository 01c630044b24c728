/*
 * Shows the rental houses for one house id, fetched in a single request with no paging or
 * pull-to-refresh. launch passes the id as the "houseID" extra, and onCreate reads it and starts
 * the request. The result goes to dataCallback, while the loading dialog's listener and onDestroy
 * are given cancelLoading to end the task.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;
import com.alibaba.fastjson.JSONObject;
import com.belbero.ddzhaofang.adapter.HouseListAdapter;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.ToastUtil;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;
import com.belbero.ddzhaofang.ui.XListView;

import java.util.Map;

public class MapZuHouseListActivity extends Activity {
	
	Context context;
	XListView listView;
	
	private String houseId;
	HouseListAdapter houseAdapter;
	
	
	private HttpRequestTask houseTask;
	
	
	public static void launch(Context context, String houseId){		// 启动租房列表页面
		Intent intent = new Intent(context, MapZuHouseListActivity.class);
		intent.putExtra("houseID", houseId);
		context.startActivity(intent);
	}
	
	
	private HttpCallback dataCallback = new MapZuHouseListCallback(this);
	private LoadingListener loadingListener = new MapZuCancelListener(this);
	
	
	private View.OnClickListener returnClickListener = new MapZuBackClickListener(this);
	
	
	final void showToast(String text){
		ToastUtil.showToast(this, text);
	} 
	
	/**
	 * Sends select_type "11" with select_data holding house_id and search_type; here search_type
	 * is the string "3", not a number.
	 */
	private Map buildParams(String houseID){
		JSONObject select_data = new JSONObject();
		select_data.put("house_id", houseID);
		select_data.put("search_type", "3");
		Map params = RequestParams.createParams(this);
		params.put("select_type", "11");
		params.put("select_data", select_data.toString());
		return params;
	}
	


	private void initViews(){
		findViewById(R.id.returnImageView)
			.setOnClickListener(returnClickListener);
		((TextView) findViewById(R.id.defaultTitleTextView))
			.setText("租房");
		listView = (XListView) findViewById(R.id.listView);
		// Both pull gestures are turned off, since the whole list comes from the one request made
		// in onCreate.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	
	/**
	 * Reads the extras without a null check, so the activity must be started with them, as launch
	 * does.
	 */
	private void readArguments(Bundle arguments){
		houseId = arguments.getString("houseID");
	}
	

	
	private void loadHouseData(){
		if (NetworkUtil.isNetworkAvailable(this)) {		// 连接网络
			LoadingDialog.show(this, "加载楼盘信息", loadingListener);
			
			String url = RequestParams.buildUrl(this, "");
			Map params = buildParams(houseId);
			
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
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_search_house_list);

		// houseId must be read before loadHouseData runs, because buildParams takes its value.
		readArguments(getIntent().getExtras());
		
		loadHouseData();
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelLoading();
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
