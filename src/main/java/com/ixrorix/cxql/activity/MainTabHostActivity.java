/*
 * Builds the four bottom tabs and opens the first one. Each tab has an inflated indicator layout
 * and an activity launched as its content. The class extends the platform TabActivity, so it does
 * not join MyApplication's activity list the way BaseActivity screens do.
 */
package com.ixrorix.cxql.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TabHost;

import com.ixrorix.cxql.R;

/**
 * 主界面：底部标签 首页、发现、信息、设置
 */
@SuppressWarnings("deprecation")
public class MainTabHostActivity extends TabActivity {

	private TabHost tabHost;

	/**
	 * tabHost must already be assigned, as onCreate does before the first call.
	 */
	private void addTab(String tag, int indicatorLayout, Intent content) {
		tabHost.addTab(tabHost.newTabSpec(tag)
				.setIndicator(LayoutInflater.from(this).inflate(indicatorLayout, null))
				.setContent(content));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tab_host);
		tabHost = getTabHost();
		addTab("home", R.layout.home_bottom_home, new Intent(this, HomeActivity.class));
		addTab("find", R.layout.home_bottom_find, new Intent(this, FindActivity.class));
		addTab("msg", R.layout.home_bottom_msg, new Intent(this, MessageCenterTabActivity.class));
		addTab("set", R.layout.home_bottom_set, new Intent(this, SettingActivity.class));
		// Index 0 is the first tab added, home.
		tabHost.setCurrentTab(0);
	}
}
