/*
 * Runs a remote search for lines between the start and end cities passed in the intent, and lets
 * the user open a result. initData shows a progress dialog that cannot be cancelled. It then
 * starts an HttpRequestThread whose reply goes to a SearchResultHandler given this activity. With
 * no network, it shows an error in the empty view instead. Tapping a row opens
 * SearchDetailActivity with that row's id and line number, plus both cities.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.dao.LineDao;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.SummaryVO;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 查询结果页
 * 
 */
public class GslkSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	String startCity, endCity;
	ProgressDialog progressDialog;
	String cityCode = null;
	TextView titleView;
	ListView resultList;
	
	List<Map<String, Object>> results;
	
	LineDao lineDao;
	
	String routeKey = null, keyword = null;
	Hashtable<String,SummaryVO> summaryCache = new Hashtable<String,SummaryVO>();
	TextView emptyView;
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_title);
		resultList = (ListView) findViewById(R.id.list_result);
		emptyView = (TextView) findViewById(R.id.tv_empty);
	}
	
	private void initData(){
		titleView.setText("搜索结果");
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索中...");
		lineDao=new LineDao(this);
		resultList.setOnItemClickListener(this);
		startCity = getIntent().getStringExtra("startCity");
		endCity = getIntent().getStringExtra("endCity");
		// When offline, the dialog has not been shown yet, so dismissing it changes nothing and no
		// request is sent.
		if (!checkNetwork(false)) {
			progressDialog.dismiss();
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("网络连接异常");
		} else {
			progressDialog.show();
			// Row 0 holds the service URL, row 1 the parameter names and row 2 their values in the
			// same order. Both city extras must be non-null, because they are trimmed here.
			String[][] data = {
					{ ServiceUrls.gaoSuService },
					{ "USERNAME", "PASSWORD" ,"METHOD" ,"ORIGIN" ,"DESTINATION"},
					{ AppAccount.appId, AppAccount.appUserPwd,"ALLLINE",startCity.trim(),endCity.trim()} };
			new HttpRequestThread(GslkSearchActivity.this,
					new SearchResultHandler(this), data, "status").start();
		}
	}
	
	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gslk_search);
		initViews();
		initData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> mp;
		// results is never assigned in this class. Until it holds rows, taps do nothing.
		if (results != null && results.size() > 0) {
			mp = results.get(position);
			Intent intent = new Intent(this, SearchDetailActivity.class);
			// The "id" value must be a boxed Integer or the cast throws. lineNo can be any type,
			// since toString is used.
			intent.putExtra("lineId", (Integer)mp.get("id"));
			intent.putExtra("lineNo", mp.get("lineNo").toString());
			intent.putExtra("startCity", startCity);
			intent.putExtra("endCity", endCity);
			startActivity(intent);
		}
	}
}
