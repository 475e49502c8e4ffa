/*
 * Collects a plate number, a plate-type choice and the tail of the frame number, and rejects empty
 * fields with a toast. It then sends them, with the app account credentials, to the vehicle
 * service on a background HttpRequestThread. The reply goes to AddCarHandler, which is given this
 * activity and so can reach its fields, such as progressDialog and type.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;

/**
 * 添加车辆：车牌号(鲁后面的部分)、号牌种类、车身识别号后6位，验证后保存并下载违章。
 * type 决定保存后去哪个页面 (10007 新增违章, 10008 违章统计, 10009 未处理违章, 10011 到期提醒)。
 */
public class AddCarActivity extends BaseActivity {

	/**
	 * The dialog is shown before the request starts, and submit never dismisses it, so closing it
	 * is left to the reply side.
	 */
	ProgressDialog progressDialog;
	int type;
	private EditText plateEdit;
	private EditText frameEdit;
	private RadioButton bigCarButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_car);
		// This is -1 when the launching intent carries no type extra.
		type = getIntent().getIntExtra("type", -1);
		plateEdit = (EditText) findViewById(R.id.chepai);
		frameEdit = (EditText) findViewById(R.id.cheShibieLast6);
		bigCarButton = (RadioButton) findViewById(R.id.radioButton_big);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在验证车辆信息...");
	}

	/** 完成：检查输入，向服务器验证车辆 */
	public void submit(View view) {
		// The input is trimmed and upper-cased, so " ab123 " is sent as "AB123".
		String hphm = plateEdit.getText().toString().trim().toUpperCase();
		String clsbdh = frameEdit.getText().toString().trim();
		// Only emptiness is checked here; the length of the frame-number part is not.
		if (hphm.length() == 0) {
			showToast("请输入车牌号码");
			return;
		}
		if (clsbdh.length() == 0) {
			showToast("请输入车身识别号后6位");
			return;
		}
		// 小型汽车 02，大型汽车 01
		String hpzl = bigCarButton.isChecked() ? "01" : "02";
		// Row 0 holds the service URL, row 1 the parameter names and row 2 the values, paired by
		// column, so the name and value rows must keep the same length and order.
		String[][] data = { { ServiceUrls.jdcService },
				{ "USERNAME", "PASSWORD", "HPHM", "HPZL", "CLSBDH" },
				{ AppAccount.appId, AppAccount.appUserPwd, hphm, hpzl, clsbdh } };
		progressDialog.show();
		// The request runs off the UI thread; its result is delivered to AddCarHandler.
		new HttpRequestThread(getApplication(), new AddCarHandler(this), data, "status").start();
	}

	public void back(View view) {
		finish();
	}
}
