/*
 * Follows the same flow as adding a car, but for a driving licence. The licence number and file
 * number are checked only for emptiness, then sent with the app account credentials to the licence
 * service on an HttpRequestThread, and CarPeoSaveHandler receives the reply.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;

/**
 * 添加驾驶证：驾驶证号和档案编号，验证后保存。
 * type -1/10010 之后去驾证记分，10012 之后去到期提醒。
 */
public class AddCarPeoInfoActivity extends BaseActivity {

	ProgressDialog progressDialog;
	int type;
	private EditText licenceEdit;
	private EditText fileEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_car_peo_info);
		// This is -1 if the caller passes no type.
		type = getIntent().getIntExtra("type", -1);
		licenceEdit = (EditText) findViewById(R.id.jiashizhengNum);
		fileEdit = (EditText) findViewById(R.id.dangAnhaoLast6);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在验证驾证信息...");
	}

	/** 完成：检查输入，向服务器验证驾驶证 */
	public void submit(View view) {
		// Any format checking of JSZH and DABH is left to the server reply; locally the values are
		// only trimmed, and the licence number is upper-cased.
		String jszh = licenceEdit.getText().toString().trim().toUpperCase();
		String dabh = fileEdit.getText().toString().trim();
		if (jszh.length() == 0) {
			showToast("请输入驾驶证号");
			return;
		}
		if (dabh.length() == 0) {
			showToast("请输入档案编号");
			return;
		}
		// The names in row 1 pair with the values in row 2 by position, after the service URL in
		// row 0.
		String[][] data = { { ServiceUrls.jszService },
				{ "USERNAME", "PASSWORD", "JSZH", "DABH" },
				{ AppAccount.appId, AppAccount.appUserPwd, jszh, dabh } };
		progressDialog.show();
		new HttpRequestThread(getApplication(), new CarPeoSaveHandler(this), data, "status").start();
	}

	public void back(View view) {
		finish();
	}
}
