/*
 * Lists the station status of one highway. initData reads the line extras and calls queryStatus.
 * When online, queryStatus shows a progress dialog and starts an HttpRequestThread that posts the
 * app account and line number to sdGslkService, with TrafficEventHandler taking the result.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;

/**
 *站点列表显示
 * 
 *
 */
public class GslkListActivity extends BaseActivity {
	ListView listView;
	TextView titleView;
	int lineId,parentId;
	String lineNo;
	int type;
	ProgressDialog progressDialog;
	
	private void initData(){
		this.titleView.setText("高速路况");
		this.progressDialog = new ProgressDialog(this);
		// The dialog cannot be cancelled, so the user cannot dismiss it while the request runs.
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage("查询中...");
		
		this.lineNo = getIntent().getStringExtra("lineNo");
		// Without extras, the line id defaults to 15, while parentId and type default to 0.
		this.lineId = getIntent().getIntExtra("lineId", 15);
		this.parentId = getIntent().getIntExtra("parentId", 0);
		this.type = getIntent().getIntExtra("type", 0);
		this.queryStatus();
	}
	private void initViews(){
		this.listView = (ListView)this.findViewById(R.id.listStations);
		this.titleView = (TextView)this.findViewById(R.id.title);
	}
	/**
	 * 查询当前高速路站点
	 */
	private void queryStatus(){
		if(this.checkNetwork(true)){
			this.progressDialog.show();
			// Row 0 is the URL, row 1 the field names, and row 2 their values in the same order.
			String[][] bodyValues = new String[][]{
					{ServiceUrls.sdGslkService},
					{"USERNAME","PASSWORD","lineNo"},
					{AppAccount.appId,AppAccount.appUserPwd,lineNo}
			};
			// "status" is handed to the thread together with the handler that receives the reply.
			HttpRequestThread httpRequestThread = new HttpRequestThread(this, new TrafficEventHandler(this), bodyValues, "status");
			httpRequestThread.start();
		}
	}
	/**
	 * 返回
	 */
	public void back(View v){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gslk_list_layout);
		this.initViews();
		// initViews must run first, because initData writes to the title view it looks up.
		this.initData();
	}
}
