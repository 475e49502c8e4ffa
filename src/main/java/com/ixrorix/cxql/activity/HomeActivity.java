/*
 * The home screen. It shows violation counts from the local database, fetches fuel prices, a
 * banner list and the latest version code from the server, and routes each dashboard button to its
 * screen. Server replies go to handler objects that are given this activity: OilPriceHandler,
 * ImgNewsHandler and VersionCheckHandler. The banner is a ViewPager driven by a delayed Runnable
 * on the activity's Handler, and its dot indicators are rebuilt on each page change. A receiver
 * for "com.ixrorix.updateUI" is registered from onCreate to onDestroy. Two back presses within a
 * short window close the whole app.
 */
package com.ixrorix.cxql.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.BannerPagerAdapter;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.server.GetDateValidTimeService;
import com.ixrorix.cxql.server.TiXingService;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;
import com.ixrorix.cxql.vo.ImgNewsBean;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * 
 */
public class HomeActivity extends BaseActivity implements OnPageChangeListener {
	
	private TextView violationQueryView,violationCountView,unhandledCountView;
	private TextView wzgfButton;	

	/**
	 * Checked by onResume: while it is false, each resume with a network connection requests the
	 * banner again.
	 */
	boolean bannerLoaded = false;
	private LinearLayout indicatorLayout;
	List<ImgNewsBean> newsList = new ArrayList<ImgNewsBean>();
	ViewPager bannerPager;
	Handler handler = new Handler();
	int currentPage = 1;
	/**
	 * There is a single instance, so removeCallbacks in setupBanner can cancel a pending run
	 * before posting it again.
	 */
	Runnable autoScrollTask = new BannerAutoScroller(this);
	/**
	 * The number of indicator dots. onPageSelected takes the pager position modulo this value, so
	 * it must be at least 1.
	 */
	int pageCount = 1;
	/**
	 * True when the next back press only shows the warning. It is false during the two-second
	 * window in which a second press exits.
	 */
	boolean exitArmed = true;
	int installedVersionCode = 1, latestVersionCode = 1;
	String apkUrl = "";
	private RelativeLayout bannerLayout;
	public ProgressDialog progressDialog = null;
	private UpdateBroadcastReceiver updateReceiver;

	final void refreshStats() {

		/**
		 * 获取当前汽油信息
		 */
		if (checkNetwork(false)) {
			// Fuel prices are fetched only when online, but the local counts below are refreshed
			// either way.
			String[][] data = {
					{ ServiceUrls.jryjService },
					{ "USERNAME", "PASSWORD", "METHOD" },
					{ AppAccount.appId,
							AppAccount.appUserPwd, "youjia" } };
			new HttpRequestThread(HomeActivity.this.getApplication(),
					new OilPriceHandler(this), data, "status").start();
		}
		
		/**
		 * 从本地数据库统计并设置当前违章信息
		 */
			SharedPreferences sp = getSharedPreferences("cxql0009", Context.MODE_PRIVATE);
			// This is the start of the "new violations" range. commitCheckTime writes this key on
			// exit; until then it defaults to getYearStart(-2).
			String currentChecktime = sp.getString("cxql0024", getYearStart(-2));
			
			List<CarInfoVO> carInfoVOs = null;
			List<WeiZhangInfoVO> weiZhangInfoVOs = null;
			carInfoVOs = database.findAll(CarInfoVO.class);
			weiZhangInfoVOs = database.findAll(WeiZhangInfoVO.class);
			
			// Counts are shown only when violation records exist and at least one car is saved.
			// Otherwise the button shows just its label.
			if(weiZhangInfoVOs != null && carInfoVOs.size() > 0){
				violationCountView.setText(String.valueOf(weiZhangInfoVOs.size()));
				// Records with CLBJ equal to '0' are the ones counted as unhandled.
				List<WeiZhangInfoVO> l = database.findAllByWhere(WeiZhangInfoVO.class, "CLBJ = '0'");
				unhandledCountView.setText(String.valueOf(l.size()));	
				// WFSJ is compared as text between the last check time and now, so both sides need
				// the same date format for the range to hold.
				List<WeiZhangInfoVO> l1 = database.findAllByWhere(WeiZhangInfoVO.class, "WFSJ between '"+currentChecktime+"' and '"+ getCurrentTime()+"'");
				SpannableString spannableString = new SpannableString("违章查询\n新增" + l1.size()+"条");
			    // The span covers characters 0 to 4, which is the four-character label, making it
			    // 1.3 times larger while the count line stays at normal size.
			    spannableString.setSpan(new RelativeSizeSpan(1.3f), 0,4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			    violationQueryView.setText(spannableString);
			}else{
				SpannableString spannableString = new SpannableString("违章查询");
			    spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			    violationQueryView.setText(spannableString);
			}			
	}

	private void initViews() {
		violationQueryView = (TextView) findViewById(R.id.tv_wzcx_clbj);
		violationCountView = (TextView) findViewById(R.id.tv_wzcx_txcs);
		unhandledCountView = (TextView) findViewById(R.id.tv_wzcx_wclcs);
		
		wzgfButton = (Button) findViewById(R.id.btn_wzgf);
		bannerPager = (ViewPager) findViewById(R.id.vp_banner);
		indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
		bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner);
				
		if(screenWidth != 0){
			// The banner keeps a 528:203 ratio to the usable width. With screenWidth 1080 and a
			// 20px margin, the width is 1040 and the height is 1040/528*203 ≈ 399.8, which is cut
			// to 399. This is skipped when screenWidth is 0.
			double width= screenWidth-getResources().getDimension(R.dimen.margin)*2;
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)(width/528*203));
			bannerLayout.setLayoutParams(layoutParams);
		}
		
		// The banner request is sent as soon as the views exist. onResume sends it again while
		// bannerLoaded is false.
		loadBanner();
	}
	
	private void loadBanner() {
    	String[][] data = {
				{ ServiceUrls.navqAdList },
				{ "position" },
				{ "1" } };
        new HttpRequestThread(HomeActivity.this, new ImgNewsHandler(HomeActivity.this), data, "errcode").start();
	}
	
	final void setupBanner() {
		bannerPager.setAdapter(new BannerPagerAdapter(this, newsList));
		bannerPager.setOnPageChangeListener(this);
		// The pager starts at newsList.size()*100. With 3 items it opens at 300, and when
		// pageCount is 3, 300 % 3 = 0 selects the first dot.
		bannerPager.setCurrentItem((newsList.size() * 100));
		
		// Removing the pending run first means a repeat call to setupBanner replaces the scheduled
		// scroll instead of adding a second one. The first scroll comes 5000 ms later.
		handler.removeCallbacks(autoScrollTask);
	    handler.postDelayed(autoScrollTask, 5000);
	}
	
	/**
	 * 提交违章查询检查时间
	 */
	private void commitCheckTime(){
		SharedPreferences sp =getSharedPreferences("cxql0009",Context.MODE_PRIVATE);
		String time = sp.getString("cxql0025", getYearStart(-2));
		// Copies the value under cxql0025 to cxql0024, which refreshStats uses as the start of the
		// new-violations range. If cxql0025 is missing, the same default that refreshStats uses is
		// stored. commit writes synchronously, so the value is saved before the call returns.
		sp.edit().putString("cxql0024", time).commit();
	}
	
	/**
	 * 显示应用更新提示弹窗
	 */
	public void showUpdateDialog(Context context){
		 // Each of the two buttons gets a listener that holds this activity.
		 new AlertDialog.Builder(HomeActivity.this).setTitle("系统更新").setMessage("发现新版本，请更新！").setPositiveButton("确定", new UpdateConfirmListener(this))
	        .setNegativeButton("取消", new UpdateCancelListener(this)).create().show();
	}
	
	/**
	 * 检查版本信息
	 */
	public void syncRemote() {
		if (checkNetwork(true)) {
			// Kept so the version handler can compare the server's version code against it.
			installedVersionCode = getVersionCode(appContext);
			String[][] params = {
					{ ServiceUrls.updateApkService },
					{ "USERNAME", "PASSWORD" },
					{ AppAccount.appId, AppAccount.appUserPwd } };
			new HttpRequestThread(HomeActivity.this, new VersionCheckHandler(this), params, "status").start();
		}
	}

	public void onClickedListener(View v) {
		int id = v.getId();
		// Car and license records are read again on each click, so the flags reflect records added
		// in other screens since the last click.
		List<CarInfoVO> l0 = database.findAll(CarInfoVO.class);
		
		boolean flag = false;
		if(l0 != null && l0.size() > 0){
			flag = true;
		}
		
		boolean peopleFlag=false; //false:本地没有驾证信息     true:本地有驾证信息
		List<CarPeoInfoVO> peoInfoVOs=database.findAll(CarPeoInfoVO.class);
		if(peoInfoVOs != null && peoInfoVOs.size()>0){
			peopleFlag = true;
		}
		
		// When no car or license is saved, buttons that need one open AddCarActivity or
		// AddCarPeoInfoActivity instead, and each button passes its own "type" value.
		switch (id) {
		case R.id.btn_wzgf:
			startActivity(new Intent(HomeActivity.this, WzgfActivity.class));
			break;
		case R.id.tv_wzcx_clbj:// 违章查询新版
			if(flag){
				startActivity(new Intent(this, WzcxNewActivity.class));
			}else{
				startActivity(new Intent(this, AddCarActivity.class)
				.putExtra("type", 10007));
			}			
			break;
		case R.id.tv_wzcx_txcs :
			if(flag){
				startActivity(new Intent(this, WzcxAllActivity.class));
			}else{
				startActivity(new Intent(this, AddCarActivity.class)
				.putExtra("type", 10008));
			}			
			break;
		case R.id.tv_wzcx_wclcs :
			if(flag){
				startActivity(new Intent(this, WzcxWclActivity.class));
			}else{
				startActivity(new Intent(this, AddCarActivity.class)
				.putExtra("type", 10009));
			}			
			break;
		case R.id.navq_dqtx:
			// Reminders need both a car and a license record. Without a car, the add-car screen
			// opens first, even if a license exists.
			if(flag){
				if (peoInfoVOs==null || peoInfoVOs.size()<=0) {// 无驾证
					Intent intent = new Intent(HomeActivity.this, AddCarPeoInfoActivity.class);
					intent.putExtra("type", 10012);
					startActivity(intent);
				} else {
					Intent intent6 = new Intent(HomeActivity.this,
							DqtxActivity.class);
					startActivity(intent6);
				}
			}else{
				Intent intent = new Intent(HomeActivity.this,AddCarActivity.class);
				intent.putExtra("type", 10011);/**添加汽车信息*/
				startActivity(intent);
			}	
			break;
			
		case R.id.navq_zcfw:
			startActivity(new Intent(this, ListNearByActivity.class)
					.putExtra("type", 10006));
			break;
			
		case R.id.navq_qbcz:
			startActivity(new Intent(this, ListNearByActivity.class)
					.putExtra("type", 10005));
			break;
			
		case R.id.navq_tczc:
			startActivity(new Intent(this, ListNearByActivity.class)
					.putExtra("type", 10004));
			break;
			
		case R.id.navq_clwh:
			startActivity(new Intent(this, ListNearByActivity.class).putExtra("type", 10013));
			break;
			
		case R.id.navq_gslk:// 高速路况
			startActivity(new Intent(this, GslkActivity.class));
			break;
		case R.id.navq_jzjf://驾证积分
			if(peopleFlag){
				startActivity(new Intent(this, JzjfActivity.class));
			}else{
				Intent intent2 = new Intent(HomeActivity.this,AddCarPeoInfoActivity.class);
				intent2.putExtra("type", 10010);
				startActivity(intent2);
			}	
			break;
		case R.id.navq_qypz:
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, JryjActivity.class);
			intent.putExtra("-10#", priceMinus10);
			intent.putExtra("93#", price93);
			intent.putExtra("97#", price97);
			intent.putExtra("0#", price0);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * The latest fuel prices passed to JryjActivity. None of the methods here assign them, so they
	 * are null until set elsewhere and the extras may carry null.
	 */
	String priceMinus10, price93, price97, price0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		
		// Views must be bound before refreshStats, which writes the count views. initViews also
		// sends the first banner request.
		initViews();//初始化
		
		refreshStats();
		
		syncRemote();

		// Registered here and unregistered in onDestroy, so it receives "com.ixrorix.updateUI"
		// broadcasts for the activity's whole life.
		updateReceiver = new UpdateBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter("com.ixrorix.updateUI");
		registerReceiver(updateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		ShareSDK.initSDK(this);
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a warning and posts EnableFlagRunnable to run 2000 ms later. A
			// second press before then runs the exit sequence.
			if (exitArmed) {
				exitArmed = false;
				showToast("再点一次将退出应用");
				new Handler().postDelayed(new EnableFlagRunnable(this), 2000);
			}else{
				ShareSDK.initSDK(this);
				ShareSDK.stopSDK(this);
				stopService(intent.setClass(appContext, TiXingService.class));
				stopService(intent.setClass(appContext, GetDateValidTimeService.class));
				MyApplication.getInstance().finishAll();
				finish();
				// finish only schedules the close, so the check time is still written after it.
				commitCheckTime();//退出应用时检查时间提交到本地
			}
			// Returning true consumes the key, so the system does not close the activity on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The dots are rebuilt from scratch on each selection. With pageCount 3, position 7
		// highlights dot 7 % 3 = 1. Each dot is 20 by 20 pixels.
		indicatorLayout.removeAllViews();

		// 更新小圆点图片
		for (int i = 0; i < pageCount; i++) {
			ImageView dotView = new ImageView(HomeActivity.this);
			dotView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			if ((position%pageCount) == i) {
				dotView.setBackgroundResource(R.drawable.indicator_selected);
			} else {
				dotView.setBackgroundResource(R.drawable.indicator_normal);
			}
			indicatorLayout.addView(dotView);
		}
	}

	@Override
	protected void onResume() {
		// This runs on every return to the screen, so counts reflect changes made elsewhere. On
		// first start it runs again right after the call in onCreate.
		refreshStats();
		if (!bannerLoaded && checkNetwork(false)) {
    		 loadBanner();
        }
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
