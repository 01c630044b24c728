/*
 * Shows one floor plan with its picture, name, layout, area and price, and estimates a loan of 70%
 * of the price with monthly payments at three rates over 20 years. start packs the values into the
 * intent. onCreate creates the ImageLoader and reads the extras with readExtras, and only then
 * calls initViews, which needs both. initViews draws the picture when the loader returns it at
 * once, and finishes with showPrices, which fills the price, loan and three payment fields.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;
import com.belbero.ddzhaofang.image.ImageLoader;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;
import com.belbero.ddzhaofang.util.ToastUtil;

import java.text.DecimalFormat;

public class LayoutInfoActivity extends Activity {
	private View.OnClickListener imageClick = new LayoutInfoPhotoClickListener(this);
	Context context;
	String imagePath;
	String phone;
	private ImageLoader imageLoader;
	private ImageView layoutImageView;
	private TextView titleTextView;
	private TextView layoutNameTextView;
	private TextView layoutTextView;
	private TextView areaTextView;
	private TextView priceTextView;
	private TextView loanTotalTextView;
	private TextView monthPayTextView1;
	private TextView monthPayTextView2;
	private TextView monthPayTextView3;
	private String layoutName;
	private String layoutText;
	private String price;
	private String area;
	private View.OnClickListener returnClick = new LayoutInfoBackClickListener(this);

	// 等额本息月供
	private String monthlyPayment(double total, double monthlyRate) {
		// Equal-installment payment P·r·(1+r)^n / ((1+r)^n − 1) with n = 240 months. A total of
		// 100000 at r = 0.005 gives (1.005)^240 ≈ 3.3102 and about 716.43 a month.
		double year = 20;// 贷款年数
		double initCount = total;// 贷款金额
		double ir = monthlyRate;// 月利率
		// 每期还款
		double per = (Math.pow(1+ir, year*12)*ir)/(Math.pow(1+ir, year*12)-1)*initCount;
		// Always shows two decimals, e.g. 716.43; DecimalFormat rounds half-even by default.
		DecimalFormat df = new DecimalFormat("#0.00"); // 格式化
		return df.format(per);
	}

	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.defaultTitleTextView);
		findViewById(R.id.returnImageView).setOnClickListener(returnClick);
		findViewById(R.id.callButton).setOnClickListener(
				new LayoutInfoCallClickListener(this));
		titleTextView.setText("户型图");
		layoutImageView = (ImageView) findViewById(R.id.layoutImageView);
		layoutImageView.setOnClickListener(imageClick);
		// A bitmap returned right away is drawn below. On null, nothing is set here, and the
		// loader was given LayoutInfoImageCallback.
		Bitmap bitmap = imageLoader.loadBitmap(layoutImageView, imagePath,
				new LayoutInfoImageCallback(this));
		if (bitmap != null) {
			// 缩放到180x240dp
			int w = DensityUtil.dpToPx(context, 180);
			int h = DensityUtil.dpToPx(context, 240);
			bitmap = BitmapUtil.scaleBitmap(bitmap, w, h);
			// A mutable ARGB_8888 copy is what the view receives, not the bitmap returned by the
			// scale call.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			layoutImageView.setImageBitmap(bitmap);
		}
		layoutNameTextView = (TextView) findViewById(R.id.layoutNameTextView);
		layoutNameTextView.setText(layoutName);
		layoutTextView = (TextView) findViewById(R.id.layoutTextView);
		layoutTextView.setText(layoutText);
		areaTextView = (TextView) findViewById(R.id.areaTextView);
		areaTextView.setText(area + "m\u00B2");
		priceTextView = (TextView) findViewById(R.id.priceTextView);
		loanTotalTextView = (TextView) findViewById(R.id.loanTotalTextView);
		monthPayTextView1 = (TextView) findViewById(R.id.monthPayTextView1);
		monthPayTextView2 = (TextView) findViewById(R.id.monthPayTextView2);
		monthPayTextView3 = (TextView) findViewById(R.id.monthPayTextView3);
		// Called last because it writes to the price, loan and payment views found just above.
		showPrices(price);
	}

	/**
	 * The extra keys must match the ones readExtras reads.
	 */
	public static void start(Context context, String layoutName,
			String layoutText, String price, String area, String imagePath,
			String phone) {
		Intent intent = new Intent(context, LayoutInfoActivity.class);
		intent.putExtra("av_name", layoutName);
		intent.putExtra("av_layout", layoutText);
		intent.putExtra("av_price", price);
		intent.putExtra("av_image_path", imagePath);
		intent.putExtra("av_gfa", area);
		intent.putExtra("pro_phone", phone);
		context.startActivity(intent);
	}

	/**
	 * A missing key leaves its field null; for price, showPrices then shows 未知.
	 */
	private void readExtras(Bundle bundle) {
		layoutName = bundle.getString("av_name");
		layoutText = bundle.getString("av_layout");
		price = bundle.getString("av_price");
		area = bundle.getString("av_gfa");
		imagePath = bundle.getString("av_image_path");
		phone = bundle.getString("pro_phone");
	}

	/**
	 * A price of 1500000 shows 150万元 and a loan of 1050000元. Both values are truncated, so 1599999
	 * shows 159万元. A price of 0, null or not a number shows 未知 everywhere.
	 */
	private void showPrices(String price) {
		try {
			double initPrice = Double.parseDouble(price);
			if (initPrice == 0) {
				priceTextView.setText("未知");
				loanTotalTextView.setText("未知");
				monthPayTextView1.setText("未知");
				monthPayTextView2.setText("未知");
				monthPayTextView3.setText("未知");
			} else {
				int wanPrice = (int) (initPrice / 10000);
				int loanPrice = (int) (initPrice * 0.7);
				priceTextView.setText(wanPrice + "万元");
				loanTotalTextView.setText(loanPrice + "元");
				// All three payments use the unrounded double initPrice * 0.7, not the truncated
				// loanPrice shown above, and differ only in the monthly rate passed.
				String calPrice1 = monthlyPayment(initPrice * 0.7, 0.005125000141561031);
				monthPayTextView1.setText(calPrice1 + "元");
				String calPrice2 = monthlyPayment(initPrice * 0.7, 0.004356250120326877);
				monthPayTextView2.setText(calPrice2 + "元");
				String calPrice3 = monthlyPayment(initPrice * 0.7, 0.003587500099092722);
				monthPayTextView3.setText(calPrice3 + "元");
			}
		} catch (Exception e) {
			// "0" parses to zero, so the retry takes the 未知 branch.
			showPrices("0");
		}
	}

	// 生命周期
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_layout_info);
		context = this;
		// Created before initViews, which uses it to load the picture.
		imageLoader = new ImageLoader();

		readExtras(getIntent().getExtras());
		initViews();
	}

	final void showToast(String msg) {
		ToastUtil.showToast(this, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
