/*
 * Lists the houses saved in the local collection table for one of three types, and fetches their
 * details from the server one page at a time. loadLocalData reads the saved rows for houseType,
 * and refreshHouses then cuts page 1 with paginate and sends the ids of that page. loadHouses does
 * the same for any other page. Answers go to callback objects built around this activity, and the
 * set*Adapter and append* methods replace or extend the adapter for each of the three adapter
 * types. Pull-to-refresh and load-more run after two seconds through the shared Handler, and
 * onDestroy clears that Handler and cancels the pending request.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.analytics.stats.AnalyticsAgent;
import com.belbero.ddzhaofang.adapter.EsfHouseAdapter;
import com.belbero.ddzhaofang.adapter.HouseListAdapter;
import com.belbero.ddzhaofang.adapter.NewHouseAdapter;
import com.belbero.ddzhaofang.database.CollectionDbHelper;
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

public class CollectionHouseActivity extends Activity implements XListViewListener {
	TextView newHouseTab;
	TextView esfTab;
	TextView zuTab;
	/**
	 * Selects the type string given to queryByType and the select_type that buildParams sends: 1
	 * sends "7", 2 and 3 send "8", and any other value sends no select_type.
	 */
	int houseType = 1;
	
	TextView noInfoView;
	
	
	
	
	 public static void start(Context context){
		  Intent intent = new Intent(context, CollectionHouseActivity.class);
		  context.startActivity(intent);
	 }
	 
	 
	 
	 
	XListView listView;

	
	/**
	 * houseList holds all saved rows of the current type as Maps, in table order. pageList is the
	 * slice for the page being requested and is rebuilt by every paginate call.
	 */
	List houseList;
	List pageList;
	private Context context;
	private  Handler handler;
	/**
	 * A 1-based page number, and refreshHouses sets it back to 1.
	 */
	int pageIndex = 1;
	

	private View.OnClickListener newHouseClick = new CollectionTabFirstClickListener(
			CollectionHouseActivity.this);
	private View.OnClickListener esfClick = new CollectionSecondTabListener(
			CollectionHouseActivity.this);
	private View.OnClickListener zuClick = new CollectionThirdTabListener(
			CollectionHouseActivity.this);
	
	

	// pages of 10 are taken from the end of the list, newest first
	private void paginate(int page){
		// The list starts empty, so a null houseList or a page past the end leaves pageList empty,
		// and buildParams then sends an empty id_ary.
		pageList = new ArrayList();
		if(houseList==null)return;
		if(houseList.size()-((page-1)*10) <= 0)return;
		// With 25 rows, page 1 takes indices 24 down to 15 and page 2 takes 14 down to 5. Page 3
		// has only 5 rows left, so the else branch takes 4 down to 0. Page 4 returns empty at the
		// check above.
		if(houseList.size()-((page-1)*10)>= 10){
			for(int i=houseList.size()-((page-1)*10)-1;
							i >= (houseList.size()-(page*10));i--){
				pageList.add((Map)houseList.get(i));
			}
		}else{
			for(int i=houseList.size()-((page-1)*10)-1;
					i>= 0;i--){
				pageList.add((Map)houseList.get(i));
			}
		}
		
	}
	
	final void showToast(String text) {
		ToastUtil.showToast(this, text);
	}

	/**
	 * When offline it shows a toast and returns before the dialog, so nothing changes. paginate
	 * must come before buildParams, because buildParams reads pageList.
	 */
	final void loadHouses(int page){
		if(!NetworkUtil.isNetworkAvailable(this)){
			showToast("请连接网络，稍后再试");
			return;
		}
		LoadingDialog.show(this, "加载房源数据", dialogCallback);
		paginate(page);
		String url = RequestParams.buildUrl(this, "");
		Map params = buildParams();
		requestTask = new HttpRequestTask(url, params, loadCallback);
		requestTask.execute();
	}

	final void loadLocalData() {
		// A tab switch drops the pending request of the previous tab, whose answer would
		// otherwise land in this one.
		cancelRequest();
		LoadingDialog.dismiss();
		try{
			CollectionDbHelper helper = new CollectionDbHelper(this);
			// The int type is turned into text for the query, so houseType 2 looks up rows of type
			// "2".
			houseList = helper.toCollectionMaps(helper.queryByType(houseType+""));
			// An empty result also removes the adapter, so rows from the previous tab disappear
			// and only the "暂无收藏" text shows.
			if(houseList == null || houseList.size() == 0){
				listView.setAdapter(null);
				listView.setVisibility(View.GONE);
				noInfoView.setVisibility(View.VISIBLE);
				return;
			}
			// This only sends the page-1 request. The list view itself changes only when the
			// adapter methods are called.
			refreshHouses();
		}catch(Exception e){
			listView.setVisibility(View.GONE);
			noInfoView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Answers to loadHouses go to loadCallback, and answers to refreshHouses go to
	 * refreshCallback.
	 */
	private HttpCallback loadCallback = new CollectionHouseCallback(CollectionHouseActivity.this);
	private HttpCallback refreshCallback = new CollectionHouseResultCallback(CollectionHouseActivity.this);

	private LoadingListener dialogCallback = new CollectionHouseCancelListener(CollectionHouseActivity.this);

	/**
	 * Holds only the latest request, which is the one cancelRequest cancels.
	 */
	private HttpRequestTask requestTask;

	private View.OnClickListener backClick = new CollectionBackListener(
			CollectionHouseActivity.this);

	private void initViews() {
		findViewById(R.id.returnImageView).setOnClickListener(backClick);
		((TextView) findViewById(R.id.defaultTitleTextView)).setText("我的收藏");
		
		listView = (XListView)findViewById(R.id.listView);
		// Turns on load-more, so the list can call onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(CollectionHouseActivity.this);
		noInfoView = (TextView)findViewById(R.id.noInfoTextView);
		noInfoView.setText("暂无收藏");

		newHouseTab = (TextView) findViewById(R.id.newHouseTextView);
		esfTab = (TextView) findViewById(R.id.esfHouseTextView);
		zuTab = (TextView) findViewById(R.id.zuHouseTextView);
		
		esfTab.setOnClickListener(esfClick);
		zuTab.setOnClickListener(zuClick);
		newHouseTab.setOnClickListener(newHouseClick);
	}
	
	final void refreshHouses() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请连接网络，稍后再试");
			return;
		}
		LoadingDialog.show(this, "获取房源数据", dialogCallback);
		String url = RequestParams.buildUrl(this, "");
		pageIndex = 1;
		paginate(pageIndex);
		Map params = buildParams();
		requestTask = new HttpRequestTask(url, params, refreshCallback);
		requestTask.execute();
	}
	
	
	/**
	 * For a page whose maps carry HouseId 5 and 9, select_data becomes {"id_ary":[5,9]}. The ids
	 * keep pageList's newest-first order.
	 */
	private Map buildParams(){
		List ids = new ArrayList();
		for(Map info:(List<Map>)pageList){
			ids.add(info.get("HouseId"));
		}
		Map params = RequestParams.createParams(this);
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		for(Object obj:ids){
			array.add(obj);
		}
		json.put("id_ary", array);
		switch (houseType) {
		case 1:
			params.put("select_type", "7");
			break;
		case 2:
		case 3:
			params.put("select_type", "8");
			break;
		default:
			break;
		}
		// select_data is set even when the switch added no select_type.
		params.put("select_data", json.toString());
		
		return params;
	}
	
	/**
	 * Setting the field to null makes a second call do nothing.
	 */
	final void cancelRequest() {
		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask = null;
		}
	}
	
	
	final void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
		
	}


	@Override
	public void onRefresh() {
		// Waits 2000 ms on the handler made in onCreate, and onDestroy removes the task if it has
		// not run yet.
		handler.postDelayed(new CollectionRefreshTask(CollectionHouseActivity.this), 2000);
		
	}

	/**
	 * Needs houseAdapter to exist already from setHouseAdapter. The same rule holds for appendEsf
	 * and appendZu with their own setters.
	 */
	protected void appendHouses(List data){
		houseAdapter.items.addAll(data);
		houseAdapter.notifyDataSetChanged();
	}
	/**
	 * Uses the context field, so it only works after onCreate has set that field.
	 */
	protected void setHouseAdapter(List data){
		houseAdapter = new NewHouseAdapter(context,data);
		listView.setAdapter(houseAdapter);
	}
	
	
	
	private NewHouseAdapter houseAdapter;
	private EsfHouseAdapter esfAdapter;
	private HouseListAdapter zuAdapter;
	@Override
	public void onLoadMore() {
		handler.postDelayed(new CollectionPageTask(CollectionHouseActivity.this), 2000);
	}

	protected void appendEsf(List data){
		esfAdapter.items.addAll(data);
		esfAdapter.notifyDataSetChanged();
	}
	
	protected void setEsfAdapter(List data){
		esfAdapter = new EsfHouseAdapter(context,data);
		listView.setAdapter(esfAdapter);
	}
	protected void appendZu(List data){
		zuAdapter.items.addAll(data);
		zuAdapter.notifyDataSetChanged();
	}
	
	protected void setZuAdapter(List data){
		zuAdapter = new HouseListAdapter(context,data);
		listView.setAdapter(zuAdapter);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_good_house);
		// The handler is created before initViews registers this activity as the XListView
		// listener, so onRefresh and onLoadMore find it set.
		handler = new Handler();
		initViews();
		loadLocalData();
		// Rebuilds pageList for page 1 from whatever houseList loadLocalData left behind.
		paginate(pageIndex);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null token removes every pending refresh and page task, so none of them runs once
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
		cancelRequest();
	}

	
	
}
