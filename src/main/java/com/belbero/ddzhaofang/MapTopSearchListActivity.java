/*
 * Shows the houses found for an area and project name in a pull-to-refresh list with three tabs,
 * loading them from the server through HttpRequestTask. onCreate reads the extras written by
 * launch and requests page 1 through reloadFirstPage, whose result goes to refreshCallback; paging
 * goes through loadHouseList and loadCallback instead. buildParams turns searchType, areaId,
 * proName and the page number into the request map, so searchType must be set before either load
 * runs. Each show method puts a fresh adapter on the list for one tab, and the matching append
 * method adds later pages to that same adapter.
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

public class MapTopSearchListActivity extends Activity implements XListViewListener{

	private XListView listView;
	private TextView noInfoTextView;
	
	private HouseListAdapter	zuHouseAdapter;
	private NewHouseAdapter		newHouseAdapter;
	private EsfHouseAdapter		esfHouseAdapter;
	
	private String areaId;
	private String proName;
	
	private Context context;
	private HttpRequestTask houseTask;
	/**
	 * Page number sent in select_data. reloadFirstPage resets it to 1, but loadHouseList and
	 * buildParams use their own parameter of the same name, so callers must pass the page they
	 * want.
	 */
	int currentPage = 1;
	/**
	 * buildParams handles only 1, 2 and 3: 1 sends select_type "21" and no search_type, while 2
	 * and 3 both send "26" and differ only in the search_type they put in select_data.
	 */
	int searchType = 1;			// 查询类型, 决定 select_type 和 search_type
	
	private TextView newHouseTab;
	private TextView esfHouseTab;
	private TextView zuHouseTab;
	
	private View.OnClickListener newHouseClickListener = new MapTopSearchFirstClickListener(this);
	private View.OnClickListener esfHouseClickListener = new MapTopSearchSecondClickListener(this);
	private View.OnClickListener zuHouseClickListener = new MapTopSearchThirdClickListener(this);
	
	/**
	 * Created in onCreate and used to post delayed refresh and page tasks; onDestroy clears it so
	 * none of them run after the activity is gone.
	 */
	private Handler handler;
	
	
	/**
	 * The extra keys here must match the ones onCreate reads back into areaId and proName.
	 */
	public static void launch(Context context, String areaId, String proName){		// 启动找房结果页面
		Intent intent = new Intent(context, MapTopSearchListActivity.class);
		intent.putExtra("area_id", areaId);
		intent.putExtra("pro_name", proName);
		context.startActivity(intent);
	}
	
	
	private LoadingListener loadingListener = new MapTopSearchCancelListener(this);
	
	private HttpCallback loadCallback = new MapTopSearchDataCallback(this);
	
	private HttpCallback refreshCallback = new MapTopSearchViewCallback(this);
	
	/**
	 * Fetches one page for appending; the parameter hides the currentPage field, which is left
	 * unchanged here. Without a network it only shows a toast, so no dialog is opened and no task
	 * is started.
	 */
	final void loadHouseList(int currentPage){
		if (NetworkUtil.isNetworkAvailable(this)) {		// 连接网络
			LoadingDialog.show(this, "加载房源数据", loadingListener);
			
			String url = RequestParams.buildUrl(this, "");
			Map params = buildParams(currentPage);
			
			houseTask = new HttpRequestTask(url, params, loadCallback);
			houseTask.execute();
		}else {
			showToast("请连接网络，稍后再试");
		}
	}
	
	private View.OnClickListener returnClickListener = new MapTopSearchBackClickListener(this);
	
	
	final void showToast(String text){
		ToastUtil.showToast(this, text);
	} 
	
	/**
	 * Every handled case puts area_id, pro_name and page into select_data, then replaces the base
	 * map with a new one from createParams and adds select_type and the JSON text of select_data.
	 * For example, searchType 2 with page 3 gives select_type "26" and select_data holding page 3
	 * and search_type 2. A searchType outside 1 to 3 returns the base map with neither key.
	 */
	private Map buildParams(int currentPage){
		Map params = RequestParams.createParams(this);
		
		JSONObject select_data = new JSONObject();
		
		switch(searchType){
		case 1:
			select_data.put("area_id", areaId);
			select_data.put("pro_name", proName);
			select_data.put("page", currentPage);
			
	 		params = RequestParams.createParams(this);
			params.put("select_type", "21");
			params.put("select_data", select_data.toString());
			break;
			
		case 2:		
			select_data.put("area_id", areaId);
			select_data.put("pro_name", proName);
			select_data.put("page", currentPage);
			select_data.put("search_type", 2);
			
	 		params = RequestParams.createParams(this);
			params.put("select_type", "26");
			params.put("select_data", select_data.toString());
			break;
			
		case 3:
			select_data.put("area_id", areaId);
			select_data.put("pro_name", proName);
			select_data.put("page", currentPage);
			select_data.put("search_type", 3);
			
	 		params = RequestParams.createParams(this);
			params.put("select_type", "26");
			params.put("select_data", select_data.toString());
			break;
			
		}
		return params;
	}
	


	private void initViews(){
		
		findViewById(R.id.returnImageView)
			.setOnClickListener(returnClickListener);
		// title
		((TextView) findViewById(R.id.defaultTitleTextView))
			.setText("找房结果");
		// list view
		listView = (XListView) findViewById(R.id.listView);
		// Pull-up loading calls onLoadMore on this activity, just as pull-down refresh calls
		// onRefresh.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		// no info text view
		noInfoTextView = (TextView) findViewById(R.id.noInfoTextView);
		noInfoTextView.setText("没有符合条件的结果\n换个条件试试");
		
		newHouseTab = (TextView) findViewById(R.id.newHouseTextView);
		esfHouseTab = (TextView) findViewById(R.id.esfHouseTextView);
		zuHouseTab = (TextView) findViewById(R.id.zuHouseTextView);

		
		// tab
		esfHouseTab.setOnClickListener(esfHouseClickListener);
		zuHouseTab.setOnClickListener(zuHouseClickListener);
		newHouseTab.setOnClickListener(newHouseClickListener);
		
	}
	
	/**
	 * Sets currentPage to 1 before building the params, so a refresh always starts over from the
	 * first page whatever page was reached. The result goes to refreshCallback rather than
	 * loadCallback.
	 */
	final void reloadFirstPage(){
		if (NetworkUtil.isNetworkAvailable(this)) {
			LoadingDialog.show(this, "获取房源数据", loadingListener);
			
			String url = RequestParams.buildUrl(this, "");
			currentPage = 1;
			Map params = buildParams(currentPage);
			
			houseTask = new HttpRequestTask(url, params, refreshCallback);
			houseTask.execute();
		}else{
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
	 * Ends both the refresh and the load-more indicators, so callers need not know which gesture
	 * started the request.
	 */
	final void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		
	}
	
	/**
	 * Needs showNewHouses to have created newHouseAdapter from a non-empty list first.
	 * appendEsfHouses and appendZuHouses have the same rule for their own tabs.
	 */
	protected void appendNewHouses(List houses){
		newHouseAdapter.items.addAll(houses);
		newHouseAdapter.notifyDataSetChanged();
	}
	
	protected void appendEsfHouses(List houses){
		esfHouseAdapter.items.addAll(houses);
		esfHouseAdapter.notifyDataSetChanged();
	}
	
	protected void appendZuHouses(List houses){
		zuHouseAdapter.items.addAll(houses);
		zuHouseAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Marks the chosen tab with color_main and dims the other two with color_main_hint. A null or
	 * empty list hides the list and shows the no-result text, leaving the old adapter in place.
	 * Otherwise a new adapter replaces the old one, and the append method for this tab adds to it.
	 */
	protected void showNewHouses(List newHouseList){

		newHouseTab.setTextColor(getResources().getColor(R.color.color_main));
		esfHouseTab.setTextColor(getResources().getColor(R.color.color_main_hint));
		zuHouseTab.setTextColor(getResources().getColor(R.color.color_main_hint));	
		if (newHouseList != null && newHouseList.size() > 0){
			listView.setVisibility(View.VISIBLE);
			noInfoTextView.setVisibility(View.GONE);
			newHouseAdapter = new NewHouseAdapter(context, newHouseList);
			listView.setAdapter(newHouseAdapter); 
		}else{
			listView.setVisibility(View.GONE);
			noInfoTextView.setVisibility(View.VISIBLE);
		}
	}
	
	protected void showEsfHouses(List esfHouseList){
		newHouseTab.setTextColor(getResources().getColor(R.color.color_main_hint));
		esfHouseTab.setTextColor(getResources().getColor(R.color.color_main));
		zuHouseTab.setTextColor(getResources().getColor(R.color.color_main_hint));
		
		if (esfHouseList != null && esfHouseList.size() > 0){
			listView.setVisibility(View.VISIBLE);
			noInfoTextView.setVisibility(View.GONE);
			esfHouseAdapter = new EsfHouseAdapter(context, esfHouseList);
			listView.setAdapter(esfHouseAdapter); 
		}else{
			listView.setVisibility(View.GONE);
			noInfoTextView.setVisibility(View.VISIBLE);
		}
	}
	
	protected void showZuHouses(List zuHouseList){

		newHouseTab.setTextColor(getResources().getColor(R.color.color_main_hint));
		esfHouseTab.setTextColor(getResources().getColor(R.color.color_main_hint));
		zuHouseTab.setTextColor(getResources().getColor(R.color.color_main));	
		if (zuHouseList != null && zuHouseList.size() > 0){
			listView.setVisibility(View.VISIBLE);
			noInfoTextView.setVisibility(View.GONE);
			zuHouseAdapter = new HouseListAdapter(context, zuHouseList);
			listView.setAdapter(zuHouseAdapter); 
		}else{
			listView.setVisibility(View.GONE);
			noInfoTextView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_good_house);
		Bundle extras = getIntent().getExtras();
		areaId = extras.getString("area_id");
		proName = extras.getString("pro_name");
		handler = new Handler();
		reloadFirstPage();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending refresh or page task, and cancelLoading then stops any request in
		// flight, so neither reaches a destroyed activity.
		handler.removeCallbacksAndMessages(null);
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

	

	@Override
	public void onRefresh() {
		// Waits 2000 ms on the handler before running the refresh task; onLoadMore does the same
		// with the page task.
		handler.postDelayed(new MapTopSearchRefreshTask(this), 2000);
	}
	
	@Override
	public void onLoadMore() {
		handler.postDelayed(new MapTopSearchPageTask(this), 2000);
	}
	
}
