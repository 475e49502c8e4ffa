/*
 * Fetches a list of handling addresses from the server, keyed by the first character of the first
 * saved car's plate number. onCreate shows a progress dialog, reads the saved cars, and then
 * starts the request. The reply goes to a HandleAddressHandler given this activity.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.HandleAddressAdapter;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.CarInfoVO;

import java.util.List;

/**
 * 处理地址列表页
 * 
 */
public class HandleAddressActivity extends BaseActivity {

	ListView listView;
	List<CarInfoVO> carList;
	HandleAddressAdapter addressAdapter;
	ProgressDialog progressDialog;
	private String plateInitial = "A";

	private void initViews() {
		listView = (ListView) findViewById(R.id.handle_listView);

		TextView wzcxTitle=(TextView)findViewById(R.id.tv_title);
		wzcxTitle.setText("处理地址");
	}

	private void loadCarInfo() {
		carList = database.findAll(CarInfoVO.class);
		// Only the first car's plate is used: a plate "X12345" sends the key "X". The list must
		// hold at least one car.
		plateInitial = String.valueOf(carList.get(0).getHPHM().charAt(0));// 找到车辆，获取其首字母
	}

	private void requestAddress() {
		String[][] data = {
				{ ServiceUrls.wzclHandleService },
				{ "key" },
				{ plateInitial } };
		new HttpRequestThread(HandleAddressActivity.this,
				new HandleAddressHandler(this), data, "status").start();
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_handle_address);
		
		initViews();
		
		// The dialog is indeterminate and cancelable. It is shown before the request, so it covers
		// the whole wait.
		progressDialog = ProgressDialog.show(this, null, null, true, true);
		// This must run before requestAddress, which sends plateInitial; otherwise the default "A"
		// would be sent.
		loadCarInfo();
		requestAddress();
	}
}
