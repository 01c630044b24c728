/*
 * Displays a read-only sheet of a property's parameters built from one serialized listing string.
 * start puts that string in the intent under "data". onCreate parses it into a map, and
 * readIntentData copies the fields into String fields. initViews then finds each view and writes a
 * formatted value into it, so readIntentData must run first. Missing, zero or unparsable values
 * show as "待定" or "未知". Two switch-based lookups turn numeric codes into names, and
 * onPause/onResume report to AnalyticsAgent.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;
import com.belbero.ddzhaofang.util.HouseInfoParser;

import java.util.Map;

public class PropertyParametersActivity extends Activity {

	private TextView openTimeView;
	private TextView makeTimeView;
	private TextView developersView;
	private TextView managementCompanyView;
	private TextView managementTypeView;
	private TextView saleAddressView;

	private TextView decorateTypeView;
	private TextView coverAreaView;
	private TextView structureAreaView;
	private TextView planningHouseholdsView;
	private TextView parkingNumberView;
	private TextView plotRatioView;
	private TextView greenRateView;
	/**
	 * Package-private, unlike the other fields; readIntentData fills it from "pro_phone", but
	 * initViews never displays it.
	 */
	String phone;

	private TextView titleView;

	private String openDate;

	private String submittedDate;

	private String developerName;
	private String managementCompanyName;
	private String decorationCode;

	private String coverArea;

	private String structureArea;
	private String households;
	private String parkingNumber;
	private String plotRatio;
	private String greenRate;

	private String salesAddress;
	private String propertyType;
	/**
	 * The parsed map, kept after readIntentData has copied its values into the String fields.
	 */
	private Map dataMap;

	/**
	 * Built during field initialization with a reference to this activity, before onCreate runs.
	 */
	private View.OnClickListener backListener = new PropertyParametersCloseListener(
			PropertyParametersActivity.this);

	/**
	 * Maps code strings "1" to "11" to names, so "3" gives "别墅". Any other number gives "未知", and
	 * so does null or non-numeric text, because the parse throws and the catch keeps the default.
	 */
	private String getPropertyTypeName(String propertyType) {
		String typeName = "未知";
		try {
			switch (Integer.parseInt(propertyType)) {
			case 1:
				typeName = "住宅";
				break;

			case 2:
				typeName = "公寓";
				break;

			case 3:
				typeName = "别墅";
				break;

			case 4:
				typeName = "写字楼";
				break;

			case 5:
				typeName = "经济适用房";
				break;

			case 6:
				typeName = "TOWNHOUSE";
				break;

			case 7:
				typeName = "酒店式公寓";
				break;

			case 8:
				typeName = "商铺";
				break;

			case 9:
				typeName = "商住";
				break;

			case 10:
				typeName = "soho";
				break;

			case 11:
				typeName = "建筑综合体";
				break;

			default:
				typeName = "未知";
				break;
			}
		} catch (Exception e1) {
			// 无法解析时保留默认值
		}

		return typeName;
	}

	/**
	 * Reads the fields set by readIntentData, so it must run after that method and after
	 * setContentView.
	 */
	private void initViews() {
		findViewById(R.id.returnImageView).setOnClickListener(backListener);
		titleView = (TextView) findViewById(R.id.defaultTitleTextView);
		titleView.setText(getString(R.string.title_property_parameter));

		openTimeView = (TextView) findViewById(R.id.openTimeTextView);
		makeTimeView = (TextView) findViewById(R.id.makeTimeTextView);

		developersView = (TextView) findViewById(R.id.developersTextView);
		managementCompanyView = (TextView) findViewById(R.id.managementCompanyTextView);
		managementTypeView = (TextView) findViewById(R.id.managementTypeTextView);
		saleAddressView = (TextView) findViewById(R.id.saleAddressTextView);

		decorateTypeView = (TextView) findViewById(R.id.decorateTypeTextView);
		coverAreaView = (TextView) findViewById(R.id.coverAreaTextView);
		structureAreaView = (TextView) findViewById(R.id.structureAreaTextView);
		planningHouseholdsView = (TextView) findViewById(R.id.planningHouseholdsTextView);
		parkingNumberView = (TextView) findViewById(R.id.parkingNumberTextView);
		plotRatioView = (TextView) findViewById(R.id.plotRatioTextView);
		greenRateView = (TextView) findViewById(R.id.greenRateTextView);
		findViewById(R.id.callPhoneButton).setOnClickListener(new PropertyParametersCallListener(this));
		// A missing date or the all-zero date "0000-00-00" is treated as no date and shown as "待定".
		if (openDate == null || openDate.equals("0000-00-00")) {
			openTimeView.setText("待定");
		} else {
			openTimeView.setText(openDate);
		}

		// Same rule as the opening date: null or "0000-00-00" shows "待定".
		if (submittedDate == null || submittedDate.equals("0000-00-00")) {
			makeTimeView.setText("待定");
		} else {
			makeTimeView.setText(submittedDate);
		}
		developersView.setText(developerName);
		managementCompanyView.setText(managementCompanyName);

		// "0", "" and a missing value count as unknown. Otherwise the unit is appended to the raw
		// string, so "120" becomes "120m²".
		coverAreaView.setText((!"0".equals(coverArea) && !TextUtils
				.isEmpty(coverArea)) ? coverArea + "m²" : "未知");
		structureAreaView.setText((!"0".equals(structureArea) && !TextUtils
				.isEmpty(structureArea)) ? structureArea + "m²" : "未知");
		planningHouseholdsView.setText((!"0".equals(households) && !TextUtils
				.isEmpty(households)) ? households + "户" : "未知");
		parkingNumberView.setText((!"0".equals(parkingNumber) && !TextUtils
				.isEmpty(parkingNumber)) ? parkingNumber + "个" : "未知");
		// Only the exact string "0" counts as unknown, so "0.0" shows as "0.0%" and "2.5" shows as
		// "2.5%".
		plotRatioView.setText((!"0".equals(plotRatio) && !TextUtils.isEmpty(plotRatio)) ? plotRatio
				+ "%" : "未知");
		greenRateView.setText((!"0".equals(greenRate) && !TextUtils.isEmpty(greenRate)) ? greenRate
				+ "%" : "未知");
		// getDecorateTypeName and getPropertyTypeName both fall back to "未知" for null or unknown
		// codes.
		decorateTypeView.setText(getDecorateTypeName(decorationCode));
		managementTypeView.setText(getPropertyTypeName(propertyType));
		// An empty or missing sales address shows "未知"; any other value is shown unchanged.
		saleAddressView.setText(TextUtils.isEmpty(salesAddress) ? "未知" : salesAddress);

	}

	/**
	 * houseData is passed on unparsed; readIntentData hands it to HouseInfoParser.parseFirstMap.
	 */
	public static void start(Context context, String houseData) {
		Intent starter = new Intent(context, PropertyParametersActivity.class);
		starter.putExtra("data", houseData);
		context.startActivity(starter);
	}

	/**
	 * Requires the "data" extra put by start. Each value is cast to String, so a non-String map
	 * value would throw ClassCastException. A missing key leaves its field null.
	 */
	private void readIntentData(Bundle bundle) {
		Intent intent = getIntent();
		dataMap = HouseInfoParser.parseFirstMap(intent.getExtras().getString("data"));
		openDate = (String) dataMap.get("pro_opening_date");
		submittedDate = (String) dataMap.get("pro_submitted_date");
		developerName = (String) dataMap.get("pro_dp_name");
		managementCompanyName = (String) dataMap.get("pro_pm_name");
		decorationCode = (String) dataMap.get("pro_decoration");
		coverArea = (String) dataMap.get("pro_covers");
		structureArea = (String) dataMap.get("pro_area");
		households = (String) dataMap.get("pro_households");
		parkingNumber = (String) dataMap.get("pro_parking");
		plotRatio = (String) dataMap.get("pro_volume_rate");
		greenRate = (String) dataMap.get("pro_greening_rate");
		phone = (String) dataMap.get("pro_phone");
		salesAddress = (String) dataMap.get("pro_sales_address");
		propertyType = (String) dataMap.get("pro_type");
	}

	/**
	 * Maps "1" to "4" to decoration names. Other numbers, null or non-numeric text give "未知".
	 */
	private String getDecorateTypeName(String type) {
		String typeName = "未知";
		try {
			switch (Integer.parseInt(type)) {
			case 1:
				typeName = "豪华";
				break;

			case 2:
				typeName = "精装";
				break;

			case 3:
				typeName = "普通";
				break;

			case 4:
				typeName = "毛坯";
				break;

			default:
				typeName = "未知";
				break;
			}
		} catch (Exception e1) {
			// 无法解析时保留默认值
		}

		return typeName;
	}

	/**
	 * The layout is inflated first, then the intent is parsed, then the views are filled, because
	 * initViews needs both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_parameters);
		Bundle bundle = getIntent().getExtras();
		readIntentData(bundle);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Paired with AnalyticsAgent.onResume in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(PropertyParametersActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(PropertyParametersActivity.this);
	}
}
