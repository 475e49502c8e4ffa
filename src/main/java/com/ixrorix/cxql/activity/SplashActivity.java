/*
 * Builds a swipeable guide of four pages: three filled from parallel colour, text, image and icon
 * arrays, then a final page with a close button. The "type" extra, true when absent, decides
 * whether closing opens MainTabHostActivity or simply finishes. The same flag decides whether BACK
 * is swallowed. The pages are kept in pageViews, which SplashPagerAdapter receives through this
 * activity.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorix.cxql.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements OnPageChangeListener {
	
	/**
	 * Read in step with guideIcons, guideTexts and guideColors, so entry i of each array makes up
	 * page i. The loop in onCreate reads indices 0 to 2.
	 */
	final int[] guideImages=new int[]{
			R.drawable.splash_1,
			R.drawable.splash_2,
			R.drawable.splash_3,
			R.drawable.splash_4};
	
	private final int[] guideIcons=new int[]{
			R.drawable.guide_icon_1,
			R.drawable.guide_icon_2,
			R.drawable.guide_icon_3,
			R.drawable.guide_icon_4
	};
	
	List<View> pageViews=new ArrayList<View>();
	
	private final String[] guideTexts=new String[]{
			"违章高发，早知道",
			"雷达一下，前车之鉴",
			"违章查询，\r\n给您最新最详细的信息",
			" "
	};
	
	private final int[] guideColors=new int[]{
			R.color.p1_bg,
			R.color.p2_bg,
			R.color.p3_bg,
			R.color.p4_bg};
	
	private ViewPager viewPager;
	
	boolean showMainOnClose;
	
	public void closeSplash(View view) {
		// When true, the main screen opens first and then this guide finishes. Otherwise the guide
		// only finishes and returns to whatever screen started it.
		if(showMainOnClose){
			startActivity(new Intent(this, MainTabHostActivity.class));
			this.finish();
		}else{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_main);	
        // A missing extra counts as true, so a plain launch leads to the main screen on close.
        showMainOnClose=getIntent().getBooleanExtra("type", true);
        this.viewPager=(ViewPager) this.findViewById(R.id.viewpager);
        View contentView=null;
    	// The bound of 3 must stay within the length of every parallel array, or indexing throws.
    	for(int i=0;i<3;i++){
    		contentView=LayoutInflater.from(this).inflate(R.layout.guide_single_layout, null);
        	// getColor turns the colour resource id into an ARGB value before it is set as the
        	// background.
        	contentView.setBackgroundColor(this.getResources().getColor(guideColors[i]));
    		TextView textView=(TextView)contentView.findViewById(R.id.sz_tip);
    		ImageView imageView=(ImageView)contentView.findViewById(R.id.guide_img);
    		ImageView iconView=(ImageView)contentView.findViewById(R.id.white_logo);
    		textView.setText(guideTexts[i]);
    		imageView.setImageResource(guideImages[i]);
    		iconView.setImageResource(guideIcons[i]);
    		pageViews.add(contentView);
    	}
    	// The last page uses its own layout and carries no text, image or icon from the arrays.
    	contentView=LayoutInflater.from(this).inflate(R.layout.guide_last_layout, null);
    	View closeView=contentView.findViewById(R.id.close_btn);
    	closeView.setVisibility(View.VISIBLE);
    	closeView.setOnClickListener(new SplashClickListener(SplashActivity.this));
    	pageViews.add(contentView);
    	// Set only after pageViews holds all four views, because the adapter is built from this
    	// activity and its page list.
    	this.viewPager.setAdapter(new SplashPagerAdapter(this));
    	this.viewPager.setOnPageChangeListener(this);
	}
	
	

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Every key is consumed; BACK only when closing leads to the main screen
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Returning true swallows BACK when closing leads to the main screen, so the guide
			// cannot be skipped that way; otherwise the default handling lets BACK close it.
			return showMainOnClose || super.onKeyDown(keyCode, event);
		}
		// Non-BACK keys, and BACK events other than key-down, return true here and never reach the
		// default handling.
		return true;
	}

}
