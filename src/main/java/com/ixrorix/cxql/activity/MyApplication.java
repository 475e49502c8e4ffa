/*
 * Holds app-wide state: a static instance set in onCreate, the shared map manager, a map-enabled
 * flag, and the list of open BaseActivity screens that finishAll closes. onCreate also initialises
 * PrefsManager.
 */
package com.ixrorix.cxql.activity;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.ixrorix.cxql.config.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存地图管理器和打开的页面，退出时统一关闭
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	/** 地图管理器，由第一个地图页面创建 */
	public BMapManager mapManager;
	/** 地图key校验未通过时为false */
	public boolean enabled = true;
	/** BaseActivity在onCreate时加入、onDestroy时移除 */
	final List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		PrefsManager.getInstance().init(this);
	}

	public void finishAll() {
		// The loop walks a copy, so onDestroy removing entries from activities cannot disturb it.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Clearing makes the list empty right away, without waiting for each onDestroy.
		activities.clear();
	}
}
