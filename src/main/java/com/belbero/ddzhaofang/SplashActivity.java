/*
 * Splash screen. onCreate shows the layout and posts SplashSkipTask to run 2000 ms later on the
 * main thread. startMainActivity opens MainActivity and does not finish this screen.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.analytics.stats.AnalyticsAgent;

public class SplashActivity extends Activity{
	
	/**
	 * Set after the default back handling. It is package-private, so SplashSkipTask in this
	 * package can read it.
	 */
	boolean isBackPressed = false ;
	
	private Handler handler = new Handler();
		
	private Runnable delayedStartTask= new SplashSkipTask(this);
	
	private void scheduleMain(){
		handler.postDelayed(delayedStartTask, 2000);
	}
	
	final void startMainActivity(){
		Intent intent = new Intent(this, MainActivity.class);
    	startActivity(intent);

		Log.d("SplashActivity","startMainActivity");
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		isBackPressed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash); 
		scheduleMain();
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
