/*
 * Shows violation statistics as four ViolationStatsFragment pages in a ViewPager: all years, 2014,
 * 2013 and 2012. A scrollable tab row is kept on the same page as the pager. Each page's Bundle
 * carries a year and a city derived from the first stored car's plate. The "列表" button flips
 * contentLayout back toward the list view, and gotoAll swaps to WzcxAllActivity. Sharing posts
 * text and a fresh screenshot through ShareSDK's OnekeyShare.
 */
package com.ixrorix.cxql.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.ButtonViewProvider;
import com.ixrorix.cxql.adapter.FragmentTabAdapter;
import com.ixrorix.cxql.animation.FlipAnimator;
import com.ixrorix.cxql.config.StoragePaths;
import com.ixrorix.cxql.fragment.ViolationStatsFragment;
import com.ixrorix.cxql.ui.ScrollableTabView;
import com.ixrorix.cxql.util.StorageUtil;
import com.ixrorix.cxql.vo.CarInfoVO;

import java.io.File;
import java.util.List;

@SuppressLint({ "NewApi", "NewApi" })
public class WzcxAllGlActivity extends BaseActivity implements OnPageChangeListener {

	
	private ViewPager viewPager;
	private ScrollableTabView tabView;
	public RelativeLayout contentLayout;
	
	FlipAnimator flipAnimator;
	
	Context context;
	
	List<CarInfoVO> cars;
	
	private void initViews(){
		this.contentLayout=(RelativeLayout)findViewById(R.id.content_layout);
		context=this;
      	// The first car is required for both the title and the city, so an empty table throws at
      	// get(0).
      	cars=database.findAll(CarInfoVO.class);
      	((TextView)findViewById(R.id.main_title)).setText("鲁"+cars.get(0).getHPHM()+"全部违章");
      	Button returnButton=((Button)findViewById(R.id.return_button));
      	returnButton.setVisibility(View.VISIBLE);
      	returnButton.setText("列表");
      	Bundle bundleAll=new Bundle();
      	// Year 0 goes with the first tab label, the all-years page.
      	bundleAll.putInt("year", 0);
      	String city=CarInfoVO.getCityByPlate(cars.get(0).getHPHM());
      	bundleAll.putString("city", city);
      	// The copy constructor carries over city, and only year is overwritten, giving {year 2014,
      	// city} here.
      	Bundle bundle2014=new Bundle(bundleAll);
      	bundle2014.putInt("year", 2014);
      	Bundle bundle2013=new Bundle(bundleAll);
      	bundle2013.putInt("year", 2013);
      	Bundle bundle2012=new Bundle(bundleAll);
      	bundle2012.putInt("year", 2012);
      	viewPager=(ViewPager)findViewById(R.id.gl_viewpager);      	
		FragmentTabAdapter fragmentTabAdapter=new FragmentTabAdapter(this.getSupportFragmentManager(),this);
		// Fragments are added in the same order as the tab labels, so page index i and label i
		// match.
		fragmentTabAdapter.addFragment(ViolationStatsFragment.class, bundleAll);
		fragmentTabAdapter.addFragment(ViolationStatsFragment.class, bundle2014);
		fragmentTabAdapter.addFragment(ViolationStatsFragment.class, bundle2013);
		fragmentTabAdapter.addFragment(ViolationStatsFragment.class, bundle2012);
		viewPager.setAdapter(fragmentTabAdapter);
		viewPager.setOnPageChangeListener(this);
      	tabView=((ScrollableTabView)findViewById(R.id.tab_scroll));
      	// Each tab is a quarter of the screen wide; a screenWidth of 1080 gives 270 per tab.
      	tabView.setTabAdapter(
      			new ButtonViewProvider(
      					this, 
      					new String[]{"全部","2014年","2013年","2012年"}), 
      					screenWidth/4);
    	tabView.setViewPager(viewPager,screenWidth/4);
	}
	
	public void back(View view){
		// Ids other than these two fall through and do nothing.
		switch(view.getId()){
			case R.id.main_back:
				finish();
				break;
			case R.id.return_button:
				gotoLb(this.contentLayout);
				break;
		}
	}
	
	public void gotoAll(){
		Intent intent=new Intent();
		intent.setClass(WzcxAllGlActivity.this, WzcxAllActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("front", "First");
		intent.putExtras(bundle);
		WzcxAllGlActivity.this.startActivity(intent);
		WzcxAllGlActivity.this.finish();
	}
	
	public void gotoLb(View view){
		flipAnimator=new FlipAnimator(this,1);
		// Rotates from 0 to -90 degrees, the reverse of the flip in WzcxAllActivity.
		flipAnimator.flip(contentLayout, 0.0f, -90.0f);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wzcx_all_gl_main);
        initViews();
	}

	

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The listener is registered before tabView is assigned in initViews, so a callback in
		// that gap would otherwise hit null.
		if(tabView!=null){
			tabView.selectTab(position);
		}
	}

	public void onShare(View view){
		share(this, "文明交通 从我做起，欢迎使用畅行齐鲁，手机客户端点击下载。http://m.traffic-app.example/index.php?r=site/download");
	}

	/**
	 * 分享文字和当前页面截图
	 */
	static void share(BaseActivity activity, String text){
		// The SDK is initialised before the share panel is built.
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, "畅行齐鲁");
		oks.setTitle( "畅行齐鲁。");  
		oks.setTitleUrl("http://m.traffic-app.example/index.php?r=site/download");
		oks.setText(text);
		oks.setAddress("12345678901");
		// Without mounted external storage no image is attached and only the text is shared.
		if(StorageUtil.isExternalStorageMounted()){
			// replace the previous share image with a fresh capture of this screen
        	File file=new File(StoragePaths.imageDir+File.separator+"cxql.png");
        	if(file.exists()){
        		file.delete();
        	}
        	// saveBitmap's return value becomes the image path, and the capture is of the activity
        	// as it looks at this moment.
        	oks.setImagePath(activity.saveBitmap(activity.captureScreen(activity), StoragePaths.imageDir, "cxql.png"));
        }
		// 启动分享GUI
		oks.show(activity);
	}
}
