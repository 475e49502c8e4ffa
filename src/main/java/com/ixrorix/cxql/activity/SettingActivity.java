/*
 * Settings screen. onClickedListener maps each settings row to the screen it opens, and the update
 * row calls checkVersion instead. checkVersion records the installed version code and sends the
 * app account to the update service, and SettingVersionHandler receives the reply.
 * showUpdateDialog offers the update with confirm and cancel listeners bound to this activity.
 * onResume reloads the bound phone number each time the screen returns.
 */
package com.ixrorix.cxql.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;

/**
 * 设置：绑定手机号、修改车辆信息、修改驾证信息、意见反馈、检查更新、新手引导
 */
public class SettingActivity extends BaseActivity {

	/** 新版本安装包地址 */
	String apkUrl;
	/** 服务器上的最新版本号 */
	int latestVersionCode;
	/** 本机版本号 */
	int installedVersionCode;
	Context dialogContext;

	private TextView bindView;

	/**
	 * 显示应用更新提示弹窗
	 */
	public void showUpdateDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("系统更新").setMessage("发现新版本，请更新！")
				.setPositiveButton("确定", new SettingUpdateConfirmListener(this))
				.setNegativeButton("取消", new SettingUpdateCancelListener(this)).create().show();
	}

	/**
	 * 检查版本信息
	 */
	private void checkVersion() {
		// checkNetwork comes from BaseActivity; when it returns false no request is sent.
		if (checkNetwork(true)) {
			// Stored before the request starts, so it is already set by the time any reply is
			// handled.
			installedVersionCode = getVersionCode(appContext);
			String[][] params = {
					{ ServiceUrls.updateApkService },
					{ "USERNAME", "PASSWORD" },
					{ AppAccount.appId, AppAccount.appUserPwd } };
			new HttpRequestThread(this, new SettingVersionHandler(this), params, "status").start();
		}
	}

	/**
	 * Any view id not listed here falls through and does nothing.
	 */
	public void onClickedListener(View v) {
		switch (v.getId()) {
		case R.id.setting_bdsjh_layout:
			startActivity(new Intent(this, SettingBdsjhActivity.class));
			break;
		case R.id.setting_xgclxx_layout:
			startActivity(new Intent(this, AddCarActivity.class));
			break;
		case R.id.setting_xgjzxx_layout:
			startActivity(new Intent(this, AddCarPeoInfoActivity.class));
			break;
		case R.id.setting_yjfk_layout:
			startActivity(new Intent(this, SettingYjfkActivity.class));
			break;
		case R.id.setting_update_layout:
			checkVersion();
			break;
		case R.id.setting_yindao_layout:
			// 从设置打开的引导页关闭后回到设置
			startActivity(new Intent(this, SplashActivity.class).putExtra("type", false));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		// 在标签页中弹窗要用外层的Activity
		dialogContext = getParent() != null ? getParent() : this;
		bindView = (TextView) findViewById(R.id.bdsjh_tv);
		((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + getVersionCode(appContext));
	}

	@Override
	protected void onResume() {
		// Read here rather than in onCreate, so a number stored while another screen was open
		// appears on return. The default text shows until a number is stored.
		super.onResume();
		// 已绑定的手机号
		bindView.setText(getSharedPreferences("cxql0015", MODE_PRIVATE).getString("cxql0015", "未绑定"));
	}
}
