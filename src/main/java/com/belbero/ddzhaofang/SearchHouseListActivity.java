/*
 * Result list for a house search. start passes the area, price and size bounds, the room list and
 * two search flags as extras. onCreate reads them and calls refreshHouses for page 1. Every
 * request is built by buildSearchParams and run by an HttpRequestTask held in requestTask, with
 * refreshCallback for refreshes and loadMoreCallback for page loads. Pull-to-refresh and load-more
 * only post a task to handler with a 2000 ms delay. Each of the three adapter kinds has a show
 * method that installs a new adapter and an append method that extends the current one.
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
import com.belbero.ddzhaofang.adapter.NewHouseSearchAdapter;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SearchHouseListActivity extends Activity implements XListViewListener
{
    private Context context;

    private HttpRequestTask requestTask;

	/**
	 * Page number of the last refresh. refreshHouses resets it to 1 and loadHouses never changes
	 * it. It is package-private, so code outside this class can advance it.
	 */
	int pageIndex = 1;

    private String areaId;
    private int minPrice;
    private int maxPrice;
    private int minSize;
    private int maxSize;
    /**
     * Room counts as one bracketed, comma-separated text such as "[1, 3]". buildSearchParams
     * splits it into roomNumList.
     */
    private String roomNumAry;
    /**
     * Set on each buildSearchParams call to the split pieces with their spaces kept, for example
     * "1" and " 3". showHouses hands it to its adapter.
     */
    private List roomNumList;
    /**
     * A value of 1 selects select_type 4 and leaves search_type out of the data. Any other value
     * selects 5 and sends the value as text.
     */
    int searchType;
    private int searchArea;

    private HttpCallback refreshCallback = new SearchHouseResultCallback(this);
    private HttpCallback loadMoreCallback = new SearchHouseListCallback(this);
    private LoadingListener dialogCancelListener = new SearchHouseListCancelListener(this);

    private XListView listView;

    TextView noInfoTextView;

    private Handler handler;

    private NewHouseSearchAdapter houseAdapter;
    private EsfHouseAdapter esfHouseAdapter;
    private HouseListAdapter zuHouseAdapter;

    private View.OnClickListener backClickListener = new SearchHouseListBackListener(this);

    // 结束刷新
    final void stopLoading()
    {
        // Ends both the refresh and the load-more indicator, whichever one was running.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /** 下拉刷新 */
    @Override
    public void onRefresh()
    {
        // The refresh runs in SearchHouseListRefreshTask 2000 ms later, on the main thread where
        // handler was created. onDestroy drops it if the screen closes first.
        handler.postDelayed(new SearchHouseListRefreshTask(this), 2000);
    }

    /** 分页加载 */
    @Override
    public void onLoadMore()
    {
        // Uses the same 2000 ms delay as onRefresh, but posts SearchHouseListPageTask.
        handler.postDelayed(new SearchHouseListPageTask(this), 2000);
    }

    private void initViews()
    {
        findViewById(R.id.returnImageView).setOnClickListener(backClickListener);
        TextView titleView = (TextView) findViewById(R.id.defaultTitleTextView);
        titleView.setText("找房结果");

        listView = (XListView) findViewById(R.id.listView);
        noInfoTextView = (TextView) findViewById(R.id.noInfoTextView);
        // Enables the load-more gesture and sends both gestures to this activity's onRefresh and
        // onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    public static void start(Context context, String areaId, Integer minPrice, Integer maxPrice,
            Integer minSize, Integer maxSize, String roomNumAry, int searchType, int searchArea)
    {
        // A null Integer bound arrives in onCreate as 0, because getInt returns its default for a
        // null value. roomNumAry must have the bracketed form that buildSearchParams strips.
        Intent intent = new Intent(context, SearchHouseListActivity.class);
        intent.putExtra("area_id", areaId);
        intent.putExtra("min_price", minPrice);
        intent.putExtra("max_price", maxPrice);
        intent.putExtra("min_size", minSize);
        intent.putExtra("max_size", maxSize);
        intent.putExtra("room_num_ary", roomNumAry);
        intent.putExtra("search_type", searchType);
        intent.putExtra("search_area", searchArea);
        context.startActivity(intent);
    }

    final void showToast(String text)
    {
        ToastUtil.showToast(this, text);
    };

    // 取消请求
    final void cancelRequest()
    {
        // After cancelling, the field is cleared, so repeat calls such as the one in onDestroy do
        // nothing.
        if (requestTask != null)
        {
            requestTask.cancel(true);
            requestTask = null;
        }
    }

    /**
     * Builds the request map for one page. It cuts the first and last characters off roomNumAry,
     * splits the rest on commas, then trims and parses each piece, skipping pieces that are not
     * numbers. For "[1, 3]" the room_num_ary sent is [1,3]. For "[]" the single empty piece fails
     * to parse, giving an empty array. A roomNumAry that is null or shorter than two characters
     * throws.
     */
    private Map buildSearchParams(int page){
        String numAry = roomNumAry.substring(1, roomNumAry.length() - 1);

        JSONArray roomAry = new JSONArray();
        roomNumList = Arrays.asList(numAry.split(","));
        for (String str : (List<String>) roomNumList)
        {
            try
            {
                roomAry.add(Integer.parseInt(str.trim()));
            } catch (Exception e)
            {
            }
        }

        Map districtMap = new JSONObject();
        districtMap.put("area_id", areaId);
        districtMap.put("min_price", minPrice);
        districtMap.put("max_price", maxPrice);
        districtMap.put("min_size", minSize);
        districtMap.put("max_size", maxSize);
        districtMap.put("room_num_ary", roomAry);
        // search_area is sent only when it is 1. Any other value, 0 included, leaves the key out.
        if (searchArea == 1)
        {
            districtMap.put("search_area", searchArea);
        }
        districtMap.put("page", page);
        if (searchType != 1)
        {
            districtMap.put("search_type", searchType + "");
        }

        Map paramMap = RequestParams.createParams(this);
        if (searchType == 1)
        {
            paramMap.put("select_type", "4"); // select_type - 接口类型
        } else
        {
            paramMap.put("select_type", "5"); // select_type - 接口类型
        }
        // select_data carries the filter object as JSON text, for example
        // {"area_id":"310","page":2,...}.
        paramMap.put("select_data", districtMap.toString()); // select_data -
                                                             // 查询配置

        return paramMap;
    }
    
    // 分页加载房源数据
    void loadHouses(int page){
        // Requests the given page with loadMoreCallback and leaves pageIndex unchanged. Without a
        // network only a toast appears: no dialog, no request, and requestTask keeps its old
        // value.
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            showToast("请连接网络，稍后再试");
            return;
        }

        LoadingDialog.show(this, "加载房源数据", dialogCancelListener);

        String url = RequestParams.buildUrl(this, "");
        Map paramMap = buildSearchParams(page);

        requestTask = new HttpRequestTask(url, paramMap, loadMoreCallback);
        requestTask.execute();
    }

    // 刷新结果数据
    final void refreshHouses()
    {
        // Starts over from page 1 with refreshCallback. Like loadHouses, it opens the loading
        // dialog first, and cancelling that dialog goes to dialogCancelListener.
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            showToast("请连接网络，稍后再试");
            return;
        }

        LoadingDialog.show(this, "加载房源数据", dialogCancelListener);

        String url = RequestParams.buildUrl(this, "");
        pageIndex = 1;
        Map paramMap = buildSearchParams(pageIndex);

        requestTask = new HttpRequestTask(url, paramMap, refreshCallback);
        requestTask.execute();
    }

    // 加入列表底部
    protected void appendHouses(List houseList)
    {
        // Adds only houses whose pro_id is not already shown; isNew is true when no match was
        // found. Incoming items are checked only against shown ones, not against each other.
        // pro_id must be a String, and houseAdapter must already exist from showHouses.
        List newList = new ArrayList();
        for (Map info : (List<Map>) houseList)
        {
            Boolean isNew = true;
            for (Map existed : (List<Map>) houseAdapter.items)
            {
                // equals is called on the incoming pro_id, so an incoming item with no pro_id
                // throws instead of counting as new.
                if (((String) info.get("pro_id")).equals(existed.get("pro_id")))
                {
                    isNew = false;
                    break;
                }
            }
            if (isNew)
            {
                newList.add(info);
            }
        }
        houseAdapter.items.addAll(newList);
        houseAdapter.notifyDataSetChanged();
    }

    // 显示数据
    protected void showHouses(List houseList)
    {
        // Replaces any earlier adapter instead of clearing it, so the rows start over from
        // houseList. roomNumList comes from the latest buildSearchParams call.
        houseAdapter = new NewHouseSearchAdapter(this.context, houseList, this.roomNumList);
        listView.setAdapter(houseAdapter);
    }

    // 加入列表底部
    protected void appendEsfHouses(List houses)
    {
        // Appends without any duplicate check; showEsfHouses must have run first.
        esfHouseAdapter.items.addAll(houses);
        esfHouseAdapter.notifyDataSetChanged();
    }

    // 显示数据
    protected void showEsfHouses(List resultList)
    {
        // As in showHouses, a new adapter replaces the old one. No room list is passed here.
        esfHouseAdapter = new EsfHouseAdapter(this.context, resultList);
        listView.setAdapter(esfHouseAdapter);
    }

    // 加入列表底部
    protected void appendZuHouses(List houses)
    {
        // Appends without any duplicate check; showZuHouses must have run first.
        zuHouseAdapter.items.addAll(houses);
        zuHouseAdapter.notifyDataSetChanged();
    }

    // 显示数据
    protected void showZuHouses(List resultList)
    {
        // The third adapter kind, installed the same way as the other two.
        zuHouseAdapter = new HouseListAdapter(this.context, resultList);
        listView.setAdapter(zuHouseAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_search_house_list);

        Bundle bundle = getIntent().getExtras();
        areaId = bundle.getString("area_id");
        minPrice = bundle.getInt("min_price");
        maxPrice = bundle.getInt("max_price");
        minSize = bundle.getInt("min_size");
        maxSize = bundle.getInt("max_size");
        roomNumAry = bundle.getString("room_num_ary");
        searchType = bundle.getInt("search_type");
        searchArea = bundle.getInt("search_area");

        // The Handler is created here on the main thread, so the posted refresh and page tasks run
        // on that thread.
        handler = new Handler();

        refreshHouses();

        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops a refresh or load-more still waiting, cancels the request and closes any loading
        // dialog still showing, so none of them outlives the activity.
        handler.removeCallbacksAndMessages(null);
        cancelRequest();
        LoadingDialog.dismiss();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }
}
