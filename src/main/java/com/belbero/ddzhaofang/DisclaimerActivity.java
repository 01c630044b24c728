/*
 * Shows the disclaimer text: onCreate inflates activity_show_info, and initView puts the
 * title_disclaimer and disclaimer strings into its title and body and sets a back listener on the
 * return image. onPause and onResume pass each pause and resume on to AnalyticsAgent.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;

public class DisclaimerActivity extends Activity  {
	
	/**
	 * Starts this screen through an explicit intent with no extras, so it needs no arguments.
	 */
	public static void start(Context context){
		 Intent intent = new Intent(context, DisclaimerActivity.class);
		 context.startActivity(intent);
	}
	
	/**
	 * Depends on setContentView having run first, because all the views it finds are in
	 * activity_show_info.
	 */
	private void initView(){
		TextView text = (TextView)findViewById(R.id.defaultTitleTextView);
		text.setText(getString(R.string.title_disclaimer));
		text = (TextView)findViewById(R.id.infoTextView);
		text.setText(getString(R.string.disclaimer));
		View view = findViewById(R.id.returnImageView);
		view.setOnClickListener(backClickListener);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_info);
		initView();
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
		
	}

	/**
	 * This initializer runs when the object is built, so initView can attach the listener in
	 * onCreate.
	 */
	private View.OnClickListener backClickListener = new DisclaimerBackListener(
			DisclaimerActivity.this);
}
