/*
 * A splash screen. onCreate starts three background services, push registration and a location
 * request, then after START_DELAY posts MainTabStartRunnable if the cxql0016 flag is set and
 * FirstRunFinishRunnable otherwise. The first location callback saves a non-null fix through
 * GslkActivity.saveLocation and stops the client. copyRawResourceToFile puts the bundled database
 * where DbHelper expects it.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.server.GetDateValidTimeService;
import com.ixrorix.cxql.server.UpdateJidongcheService;
import com.ixrorix.cxql.server.UpdateJizhengService;
import com.ixrorix.cxql.util.DbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 启动页：首次运行复制城市/线路数据库并进入引导页，否则直接进入主界面
 */
public class MainActivity extends BaseActivity implements BDLocationListener {

	/** 启动页停留时间(毫秒) */
	static final int START_DELAY = 1500;

	Handler handler = new Handler();
	private LocationClient locationClient;

	/**
	 * 把raw/db复制为DbHelper打开的数据库db.db
	 */
	public void copyRawResourceToFile() {
		// The parent folder of the database path may not exist yet on a fresh install, hence
		// mkdirs.
		File file = getDatabasePath(DbHelper.DATABASE_NAME);
		file.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getResources().openRawResource(R.raw.db);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			// Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally so a failed copy does not leave them open; a
			// failure part-way still leaves a partial file.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// 后台刷新：违章数据、车辆信息、驾证信息
		startService(new Intent(appContext, GetDateValidTimeService.class));
		startService(new Intent(appContext, UpdateJidongcheService.class));
		startService(new Intent(appContext, UpdateJizhengService.class));
		// 推送绑定，结果通过MyPushMessageReceiver.onBind返回
		PushManager.startWork(appContext, PushConstants.LOGIN_TYPE_API_KEY, "YOUR_BAIDU_AK");
		// 定位一次，供附近、违章高发等页面使用
		locationClient = GslkActivity.startLocation(getApplication(), this);

		SharedPreferences sp = getSharedPreferences("cxql0016", Context.MODE_PRIVATE);
		// The default of false sends a fresh install down the first-run path.
		if (sp.getBoolean("cxql0016", false)) {
			handler.postDelayed(new MainTabStartRunnable(this), START_DELAY);
		} else {
			handler.postDelayed(new FirstRunFinishRunnable(this), START_DELAY);
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			GslkActivity.saveLocation(this, location);
		}
		// The client is stopped after the first callback, so only one fix is taken, even when that
		// fix is null.
		locationClient.stop();
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
