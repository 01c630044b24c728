/*
 * Search-filter screen. start passes a city and house type, onCreate reads them, and initViews
 * builds the widgets; the price bar's title and range depend on houseType. Clicks and seek-bar
 * moves go to listener objects built with this activity, which can reach its package-private
 * fields such as the range text views, houseType, cityId, areaId and areaSelected. Room-type
 * buttons toggle through selectRoomType, and each button keeps its on or off state in its own view
 * tag. An OK result for request 502 changes areaId, cityName and areaSelected, then rebuilds the
 * views.
 */
package com.belbero.ddzhaofang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;
import com.belbero.ddzhaofang.model.City;
import com.belbero.ddzhaofang.ui.RangeChangeListener;
import com.belbero.ddzhaofang.ui.SeekBarPressure;

 public class SearchHouseActivity extends Activity
{
    private TextView titleView;
    private TextView zoneNameView;
    private ImageView returnImageView;
    private ImageView mapIconView;
    private TextView priceTitleView;
    /**
     * Fields with no modifier are package-private, so the listener classes in this package can
     * read or set them.
     */
    TextView minPriceView;
    TextView maxPriceView;
    TextView minSizeView;
    TextView maxSizeView;
    private SeekBarPressure priceSeekBar;
    private SeekBarPressure sizeSeekBar;
    private TextView oneRoomTextView;
    
    private TextView threeRoomTextView;
    private TextView twoRoomTextView;
    private TextView otherRoomTextView;

    
    /**
     * Each listener is created once per activity. When initViews runs again after an area is
     * picked, the same instances are attached again.
     */
    private View.OnClickListener returnClickListener = new SearchCloseListener(this);
    private View.OnClickListener mapClickListener = new SearchCitySelectListener(this);
    ImageView oneRoomImageView;
    ImageView twoRoomImageView;
    ImageView threeRoomImageView;
    ImageView otherRoomImageView;
    private View.OnClickListener oneRoomClickListener = new SearchTabFirstListener(this);
    private View.OnClickListener twoRoomClickListener = new SearchTabSecondListener(this);
    private View.OnClickListener threeRoomClickListener = new SearchTabThirdListener(this);
    private View.OnClickListener otherRoomClickListener = new SearchTabFourthListener(this);
    private View.OnClickListener goodHouseClickListener = new SearchSubmitListener(this);
    private RangeChangeListener priceSeekBarListener = new SearchPriceRangeListener(this);
    private RangeChangeListener sizeSeekBarListener = new SearchAreaRangeListener(this);

    int houseType; // 1 或 2 按总价搜索，其他按租金
    /**
     * In this class cityId is set only in onCreate. After that, only areaId moves away from it.
     */
    String cityId;
    private String cityName;

    /**
     * Starts equal to cityId, so until an area is picked it holds the city id. onActivityResult
     * replaces it with the chosen area's id as text.
     */
    String areaId;
    int roomFilter = 1;
    /**
     * Becomes 1 when an area of type 3 is picked, and 0 again when the whole city is.
     */
    int areaSelected = 0;
    Context context;

    /**
     * Finds and wires every widget and applies the starting ranges. It runs from onCreate and
     * again after each area pick, so each run shows the current cityName and resets both seek
     * bars' thumbs.
     */
    private void initViews()
    {
        zoneNameView = (TextView) findViewById(R.id.zoneNameTextView);
        returnImageView = (ImageView) findViewById(R.id.returnImageView);
        returnImageView.setOnClickListener(returnClickListener);
        zoneNameView.setText(this.cityName);

        priceTitleView = (TextView) findViewById(R.id.priceTitleTextView);
        minPriceView = (TextView) findViewById(R.id.maxPriceTextView);
        maxPriceView = (TextView) findViewById(R.id.minPriceTextView);
        minSizeView = (TextView) findViewById(R.id.maxSizeTextView);
        maxSizeView = (TextView) findViewById(R.id.minSizeTextView);

        titleView = (TextView) findViewById(R.id.defaultTitleTextView);
        titleView.setText(getString(R.string.title_find_house));

        priceSeekBar = (SeekBarPressure) findViewById(R.id.housePriceSeekBarPressure);
        sizeSeekBar = (SeekBarPressure) findViewById(R.id.houseSizeSeekBarPressure);

        priceSeekBar.setOnSeekBarChangeListener(priceSeekBarListener);
        sizeSeekBar.setOnSeekBarChangeListener(sizeSeekBarListener);

        // houseType 1 or 2 gives a price bar from 50 to 1000 with both thumbs at the ends. Any
        // other value, for example 3, gives the bar from 5 to 100.
        if ((this.houseType == 2) || (this.houseType == 1))
        {
            priceTitleView.setText("房屋总价");
            priceSeekBar.setMax(1000.0);
            priceSeekBar.setMin(50.0);
            priceSeekBar.setProgressHigh(1000.0);
            priceSeekBar.setProgressLow(50.0);
        } else
        {       
            priceTitleView.setText("房屋租金");
            priceSeekBar.setMax(100.0);
            priceSeekBar.setMin(5.0);
            priceSeekBar.setProgressHigh(100.0);
            priceSeekBar.setProgressLow(5.0);
        }
        // Only the size thumbs are placed here, at 50 and 500. The size bar's min and max are left
        // to the view itself.
        sizeSeekBar.setProgressHigh(500.0);
        sizeSeekBar.setProgressLow(50.0);

        mapIconView = (ImageView) findViewById(R.id.mapIconImageView);
        mapIconView.setOnClickListener(mapClickListener);

        this.oneRoomImageView = (ImageView) findViewById(R.id.oneRoomImageView);
        this.oneRoomTextView = (TextView) findViewById(R.id.oneRoomTextView);
        this.oneRoomImageView.setOnClickListener(oneRoomClickListener);

        this.twoRoomImageView = (ImageView) findViewById(R.id.twoRoomImageView);
        this.twoRoomTextView = (TextView) findViewById(R.id.twoRoomTextView);
        this.twoRoomImageView.setOnClickListener(twoRoomClickListener);

        this.threeRoomImageView = (ImageView) findViewById(R.id.threeRoomImageView);
        this.threeRoomTextView = (TextView) findViewById(R.id.threeRoomTextView);
        this.threeRoomImageView.setOnClickListener(threeRoomClickListener);

        this.otherRoomImageView = (ImageView) findViewById(R.id.otherRoomImageView);
        this.otherRoomTextView = (TextView) findViewById(R.id.otherRoomTextView);
        this.otherRoomImageView.setOnClickListener(otherRoomClickListener);

        // The submit button is not kept in a field; only its listener is attached.
        findViewById(R.id.goodHouseButton).setOnClickListener(goodHouseClickListener);
    }

    /**
     * Toggles one room-type button: 1 to 4 pick the one, two, three and other buttons, and any
     * other value does nothing. A tag that is null or false counts as off. The first tap sets the
     * pressed background, white text and tag true. The next tap sets the default background, the
     * main font colour and tag false. The annotation silences lint's NewApi check for
     * setBackground, which needs API level 16.
     */
    @SuppressLint("NewApi")
	final void selectRoomType(int room)
    {
        switch (room)
        {
        case 1:
        	
        	// The null check must come before the Boolean cast, because a view starts with no tag
        	// and unboxing null would throw.
        	if((oneRoomImageView.getTag()!=null) && (Boolean)oneRoomImageView.getTag()){
        		oneRoomImageView.setBackground(getResources().getDrawable(R.drawable.default_botton_one_room));
        		
             oneRoomTextView.setTextColor(getResources().getColor(R.color.color_main_font));
             oneRoomImageView.setTag(false);
        	}else{
        		oneRoomImageView.setBackground(this.getResources().getDrawable(R.drawable.pressed_botton_two_room));
        		oneRoomTextView.setTextColor(Color.WHITE);
        		oneRoomImageView.setTag(true);
        	}
         
             break;
        case 2:
        	
        	if((twoRoomImageView.getTag()!=null) && (Boolean)twoRoomImageView.getTag()){
        		twoRoomImageView.setBackground(getResources().getDrawable(R.drawable.default_botton_one_room));
        		
             twoRoomTextView.setTextColor(getResources().getColor(R.color.color_main_font));
             twoRoomImageView.setTag(false);
        	}else{
        		twoRoomImageView.setBackground(this.getResources().getDrawable(R.drawable.pressed_botton_two_room));
        		twoRoomTextView.setTextColor(Color.WHITE);
        		twoRoomImageView.setTag(true);
        	}
         
             break;
        case 3:
        	
        	if((threeRoomImageView.getTag()!=null) && (Boolean)threeRoomImageView.getTag()){
        		threeRoomImageView.setBackground(getResources().getDrawable(R.drawable.default_botton_one_room));
        		
             threeRoomTextView.setTextColor(getResources().getColor(R.color.color_main_font));
             threeRoomImageView.setTag(false);
        	}else{
        		threeRoomImageView.setBackground(this.getResources().getDrawable(R.drawable.pressed_botton_two_room));
        		threeRoomTextView.setTextColor(Color.WHITE);
        		threeRoomImageView.setTag(true);
        	}
         
             break;
        case 4:
        	
        	if((otherRoomImageView.getTag()!=null) && (Boolean)otherRoomImageView.getTag()){
        		otherRoomImageView.setBackground(getResources().getDrawable(R.drawable.default_botton_one_room));
        		
             otherRoomTextView.setTextColor(getResources().getColor(R.color.color_main_font));
             otherRoomImageView.setTag(false);
        	}else{
        		otherRoomImageView.setBackground(this.getResources().getDrawable(R.drawable.pressed_botton_two_room));
        		otherRoomTextView.setTextColor(Color.WHITE);
        		otherRoomImageView.setTag(true);
        	}
         
             break;
        }
    }

    /**
     * Puts houseType, cityId and cityName under the same keys onCreate reads back. No result is
     * requested.
     */
    public static void start(Context context, String cityId, String cityName, int houseType)
    {
        Intent intent = new Intent(context, SearchHouseActivity.class);
        intent.putExtra("house_type", houseType);
        intent.putExtra("city_id", cityId);
        intent.putExtra("city_name", cityName);
        context.startActivity(intent);
    }

    /**
     * Acts only on RESULT_OK with request code 502, the code for which SelectCityActivity loads
     * districts. Cancelled or other results leave the filters unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            // 地区选择返回
            case 502:
            	
               // The select_city extra must hold a City, and null data or extras throw here. The
               // area id is turned into text, so 310 becomes "310".
               City city = (City) data.getExtras().get("select_city");
                areaId = city.getAreaId() + "";

                cityName = city.getName();

                // Cleared before the level check, so a later pick of another level does not keep
                // an earlier 1.
                areaSelected = 0;
                if (city.getLevel() == 3)
                {
                    areaSelected = 1;
                }
                
                // Running initViews again puts the new cityName in the zone label. It also resets
                // any price and size thumbs moved so far.
                initViews();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_house);

        // Expects the extras written by start. Without them getExtras returns null and the next
        // line throws. A missing house_type reads as 0, which selects the 5 to 100 price range.
        Bundle bundle = getIntent().getExtras();
        houseType = bundle.getInt("house_type");
        cityId = bundle.getString("city_id");
        cityName = bundle.getString("city_name");
        context = this;
        areaId = cityId;
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Reports the pause to AnalyticsAgent. This pairs with the onResume call below, so each
     * visible period is reported at both ends.
     */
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
