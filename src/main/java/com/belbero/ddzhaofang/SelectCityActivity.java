/*
 * City and area picker opened for a result. The request_code extra picks the mode. 501 loads the
 * city list with select_type 16 and shows the relativeLayout view. 502 loads the districts of the
 * id passed as location_city with select_type 22 and hides that view. Both requests run through
 * cityRequestTask, and their callbacks are separate classes built with this activity. parseCities
 * turns JSON rows into City objects, and showCityList puts header entries and those rows into
 * displayList for a new SelectCityAdapter. filterCities narrows allCityList by name.
 * searchEditText has SelectCitySearchWatcher attached.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;
import com.belbero.ddzhaofang.model.City;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.image.HttpRequestTask;
import com.belbero.ddzhaofang.image.RequestParams;
import com.belbero.ddzhaofang.util.JsonUtils;
import com.belbero.ddzhaofang.util.NetworkUtil;
import com.belbero.ddzhaofang.util.ToastUtil;
import com.belbero.ddzhaofang.prefs.AreaPrefs;
import com.belbero.ddzhaofang.ui.LoadingDialog;
import com.belbero.ddzhaofang.ui.LoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择
 * 
 */
public class SelectCityActivity extends Activity
{

    Context context;

    private ListView cityListView;
    private EditText searchEditText;

    private TextWatcher searchTextWatcher = new SelectCitySearchWatcher(this);

    private HttpCallback citiesCallback = new SelectCityCallback(this);

    private AdapterView.OnItemClickListener itemClickListener = new SelectCityItemClickListener(
            this);

    /**
     * In mode 501 this is the name shown as the located city. In mode 502 it is sent as the area
     * id of the district request.
     */
    private String locationCity;
    /**
     * Reloaded from AreaPrefs each time the 501 list is shown. It is package-private, like
     * displayList and topCities, so the adapter and listeners built with this activity can reach
     * it.
     */
    City selectedCity;
    /**
     * Only 501 and 502 mean anything here. Any other value loads nothing and leaves the title and
     * the relativeLayout view as the layout defines them.
     */
    int requestCode;

    SelectCityAdapter cityAdapter;

    // 列表显示的数据
    List displayList = null;
    // 分类标题
    List topCities = new ArrayList();

    // 定位城市
    private List cityInfoList = new ArrayList();
    // 城市列表
    private List cityList = new ArrayList();
    // 全部城市
    List allCityList = new ArrayList();

    /**
     * cityListCallback receives the 501 city list and citiesCallback the 502 district list. Both
     * requests share cityRequestTask.
     */
    private HttpCallback cityListCallback = new SelectCityListCallback(this);
    private HttpRequestTask cityRequestTask;

    private LoadingListener progressCallback = new SelectCityCancelListener(
            this);

    private View.OnClickListener returnClickListener = new SelectCityBackListener(this);

    private void initViews()
    {
        findViewById(R.id.returnImageView).setOnClickListener(returnClickListener);
        TextView titleView = (TextView) findViewById(R.id.defaultTitleTextView);
        if (requestCode == 501)
        {
            titleView.setText(getString(R.string.title_select_city));
        } else if (requestCode == 502)
        {
            titleView.setText("选择地区");
        }

        cityListView = (ListView) findViewById(R.id.listView);
        cityListView.setOnItemClickListener(itemClickListener);

        searchEditText = (EditText) findViewById(R.id.searchEditText);
        this.searchEditText.addTextChangedListener(searchTextWatcher);
    }

    /**
     * context must be an Activity. The request code is sent twice: as the request code for
     * startActivityForResult and as an extra, because the started screen chooses its mode from the
     * extra.
     */
    public static void start(Context context, int requestCode, String locationCity)
    {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra("location_city", locationCity);
        intent.putExtra("request_code", requestCode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** 城市列表数据显示 */
    void showCityList(List cityList)
    {
        // Builds displayList as headers followed by rows. For 501 it adds the "定位城市" header, one
        // City for locationCity, the "全部城市" header, then every city, so three cities give six
        // entries. For 502 it adds the "全部地区" header, then the districts. The header names are
        // also added to topCities. The given list becomes cityList, and a new adapter is set.
        displayList = new ArrayList();

        if (requestCode == 501)
        {
            selectedCity = AreaPrefs.loadArea(context);
            
            topCities.add(new City("定位城市"));
            topCities.add(new City("全部城市"));

            // Cleared first so the one location entry is rebuilt from locationCity on every call.
            cityInfoList.clear();
            cityInfoList.add(new City(0f, 0f, locationCity, 0, 2));
            displayList.add(new City("定位城市"));
            displayList.addAll(cityInfoList);
            displayList.add(new City("全部城市"));

        } else if (requestCode == 502)
        {
            topCities.add(new City("全部地区"));
            displayList.add(new City("全部地区"));
        }
        this.cityList = cityList;
        displayList.addAll(this.cityList);

        cityAdapter = new SelectCityAdapter(this);
        cityListView.setAdapter(cityAdapter);
    }

    // 加载城市列表
    private void loadCityList(){
        // Without a network only a toast appears. Otherwise the loading dialog opens with
        // progressCallback as its cancel listener, and the 501 request starts.
        if (!NetworkUtil.isNetworkAvailable(this)){
            showToast("请连接网络，稍后再试");
            return;
        }

        LoadingDialog.show(this, "获取城市列表", progressCallback);

        String url = RequestParams.buildUrl(this, "");
        Map paramMap = buildCityParams();
        cityRequestTask = new HttpRequestTask(url, paramMap,
                cityListCallback);
        cityRequestTask.execute();
    }
    
    /**
     * Type 16 takes no filter, so select_data is an empty string.
     */
    private Map buildCityParams()
    {
        Map paramMap = RequestParams.createParams(this);
        paramMap.put("select_type", "16");
        paramMap.put("select_data", "");

        return paramMap;
    }
    
    // 加载地区列表
    private void loadDistrictList(String areaId)
    {
        // Same network check as loadCityList. Here the dialog gets no cancel listener, and the
        // reply goes to citiesCallback.
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            showToast("请连接网络，稍后再试");
            return;
        }

        LoadingDialog.show(this, "加载房源数据", null);

        String url = RequestParams.buildUrl(this, "");
        Map paramMap = buildDistrictParams(areaId);
        cityRequestTask = new HttpRequestTask(url, paramMap,
                citiesCallback);
        cityRequestTask.execute();
    }
    
    /**
     * The id is sent as area_id inside a JSON object, so "310" gives select_data
     * {"area_id":"310"}.
     */
    private Map buildDistrictParams(String cityId)
    {
        Map districtMap = new HashMap();
        // 按区域查询
        districtMap.put("area_id", cityId);

        Map paramMap = RequestParams.createParams(this);
        paramMap.put("select_type", "22"); // select_type - 接口类型
        paramMap.put("select_data", JsonUtils.toJson(districtMap)); // select_data  - 查询配置

        return paramMap;
    }

    /**
     * Cancels the pending request, city or district, then clears the field so later calls do
     * nothing.
     */
    final void cancelRequest()
    {
        if (cityRequestTask != null)
        {
            cityRequestTask.cancel(true);
            cityRequestTask = null;
        }
    }

    final void showToast(String text)
    {
        ToastUtil.showToast(this, text);
    };

    // 搜索城市
    protected void filterCities(String keyword)
    {
        // A null or empty keyword redraws all of allCityList, with headers, through showCityList.
        // Otherwise it keeps cities whose name contains the keyword exactly, case included, so
        // "an" matches "Xian" but not "Anhui", and shows them with no headers. displayList must
        // already exist, so showCityList has to run once before a non-empty search.
        if (keyword == null || "".equals(keyword))
        {
            this.showCityList(this.allCityList);
            return;
        }
        List list = new ArrayList();
        for (City city : (List<City>)this.allCityList)
        {
            if (city.getName().indexOf(keyword) >= 0)
            {
                list.add(city);
            }
        }

        cityList = list;
        displayList.clear();
        displayList.addAll(cityList);

        cityAdapter = new SelectCityAdapter(this);
        cityListView.setAdapter(cityAdapter);
    }

    /**
     * 解析城市列表数据
     * 
     * @param data
     */
    protected void parseCities(String data)
    {
        // Each row's ar_longitude, ar_latitude, ar_name, ar_id and ar_type must be strings, or the
        // cast throws. Rows are added to the current cityList, and then the whole list is shown.
        List list = JsonUtils.parseJsonList(data);
        for (Map map : (List<Map>) list)
        {
            City city = new City((String) map.get("ar_longitude"), (String) map
                    .get("ar_latitude"), (String) map.get("ar_name"),
                    (String) map.get("ar_id"), (String) map.get("ar_type"));
            cityList.add(city);

        }
        this.showCityList(cityList);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_select_city);
        Bundle bundle = getIntent().getExtras();
        locationCity = bundle.getString("location_city");
        // initViews reads requestCode for the title, so it must be set before initViews runs.
        requestCode = bundle.getInt("request_code");
        initViews();
        if (requestCode == 501)
        {
            loadCityList();
            findViewById(R.id.relativeLayout).setVisibility(View.VISIBLE);
        } else if (requestCode == 502)
        {
            this.loadDistrictList(locationCity);
            findViewById(R.id.relativeLayout).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cancelRequest();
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
