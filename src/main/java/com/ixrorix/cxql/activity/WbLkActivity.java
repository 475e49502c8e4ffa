/*
 * Lists traffic-report authors, one row per user, from the local database. When nothing is cached,
 * or on pull-to-refresh, it fetches the list through HttpRequestThread with WeiboLukLoadHandler.
 * requestData opens a non-cancelable progress dialog that showList dismisses. finishLoading stops
 * the list's refresh and load-more indicators and stamps the refresh time.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.UserListAdapter;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.ui.XListView;
import com.ixrorix.cxql.ui.XListViewListener;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.WeiBoLukVO;

import java.util.List;

public class WbLkActivity extends BaseActivity implements XListViewListener {
	
	private XListView listView;
	ProgressDialog progressDialog;
	
	private void requestData(){
 	 	// A single row holds just the endpoint; this request sends no named parameters.
 	 	String[][] restParams={
			 {ServiceUrls.navqWeiboList}
		 };
		// Not cancelable, so it stays up until showList dismisses it.
		progressDialog.show();
	 	HttpRequestThread loadThread=new HttpRequestThread(
	 			WbLkActivity.this, new WeiboLukLoadHandler(WbLkActivity.this),
	 			restParams, "errcode");
	 	loadThread.start();
	}
	
	final void showList(){
		progressDialog.dismiss();
		// The text is used as the WHERE clause, so "1=1" matches every row and "group by user"
		// folds them to one row per user.
		List<WeiBoLukVO> userList=database.findAllByWhere(WeiBoLukVO.class, "1=1 group by user");
		UserListAdapter adapter=new UserListAdapter(this, userList);
		listView.setAdapter(adapter);
		// The listener gets the same list the adapter shows, so a clicked position maps to the
		// same entry.
		listView.setOnItemClickListener(new WbLkItemClickListener(this,userList));
	}
	
	private void initViews(){
		((TextView)findViewById(R.id.main_title)).setText("微博路况");
		listView=((XListView)findViewById(R.id.listView));
		progressDialog=new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在请求数据...");
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more is off, so the empty onLoadMore is not reached from the footer.
		listView.setPullLoadEnable(false);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wbluk_main);
        initViews();
        List<WeiBoLukVO> list=database.findAll(WeiBoLukVO.class);
        // Cached rows skip the network entirely. With an empty cache and no network, neither path
        // runs and the list stays empty.
        if(list==null||list.size()==0){
        	if(checkNetwork(true)){
        		requestData();
        	}
        }else{
        	showList();
        }
	}

	@Override
	public void onRefresh() {
		if(checkNetwork(true)){
			requestData();
		}else{
			// Without a network the pull header still has to be reset, or it stays in its
			// refreshing state.
			finishLoading();
		}
	}

	public void finishLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime());
	}
	
	@Override
	public void onLoadMore() {
	}
	
	public void back(View view){
		finish();
	}
	
}
