/*
 * Settings screen with a back button and two entries, about and disclaimer. onCreate sets the
 * layout, then initViews sets the title and attaches one listener object to each clickable view,
 * each listener built with this activity.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.analytics.stats.AnalyticsAgent;

/**
 * 系统设置
 */
public class SettingActivity extends Activity
{
    Context context;
    private TextView titleView;

    /**
     * The listeners are created as field initialisers, before onCreate runs, and are attached only
     * once initViews has found the views.
     */
    private View.OnClickListener returnClickListener = new SettingBackListener(this);
    private View.OnClickListener aboutClickListener = new AboutClickListener(this);
    
    private View.OnClickListener disclaimerClickListener = new DisclaimerClickListener(this);

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.defaultTitleTextView);
        titleView.setText(getString(R.string.title_settings));

        findViewById(R.id.aboutTextView).setOnClickListener(aboutClickListener);
        findViewById(R.id.disclaimerTextView).setOnClickListener(disclaimerClickListener);
        findViewById(R.id.returnImageView).setOnClickListener(returnClickListener);
    }

    /**
     * Opens the screen with no extras, and nothing is read back from the intent.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_setting);

        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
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
