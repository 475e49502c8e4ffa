/*
 * Shows three message lists as swipeable pages, kept in step with a bottom radio group. initViews
 * gives the adapter the MessageListFragment class three times, with "index" 0, 1 and 2. Two
 * listeners keep the page and the checked radio button matched in both directions. A receiver for
 * the "UpdateMsgCode" broadcast is registered in onCreate and unregistered in onDestroy. The back
 * key switches the parent tab host to its first tab instead of closing this screen.
 */
package com.ixrorix.cxql.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.FragmentTabAdapter;
import com.ixrorix.cxql.fragment.MessageListFragment;

/**
 * 消息中心
 */
public class MessageCenterTabActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	ViewPager viewPager;
	FragmentTabAdapter pagerAdapter;
	private RadioGroup tabGroup;
	private MessageRedundancyReceiver updateReceiver;

	private void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.msgCenterBottomRadioGroup);
		viewPager = (ViewPager) findViewById(R.id.msgViewPager);
		tabGroup.setOnCheckedChangeListener(this);

		// For each page the adapter gets the fragment class plus its argument bundle. Page order
		// follows the order of the addFragment calls, so index 0 is page 0 and matches msgRadio0.
		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
				appContext);
		MessageListFragment listFragment1 = new MessageListFragment();
		Bundle temp1 = new Bundle();
		temp1.putInt("index", 0);
		listFragment1.setArguments(temp1);
		pagerAdapter.addFragment(MessageListFragment.class, temp1);

		MessageListFragment listFragment2 = new MessageListFragment();
		Bundle temp2 = new Bundle();
		temp2.putInt("index", 1);
		listFragment2.setArguments(temp2);
		pagerAdapter.addFragment(MessageListFragment.class, temp2);

		MessageListFragment listFragment3 = new MessageListFragment();
		Bundle temp3 = new Bundle();
		temp3.putInt("index", 2);
		listFragment3.setArguments(temp3);
		pagerAdapter.addFragment(MessageListFragment.class, temp3);

		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 covers every other page, so none of the three lists is destroyed while
		// swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
	}

	private void registerUpdateReceiver() {
		updateReceiver = new MessageRedundancyReceiver(this);
		// Register the message update receiver
		IntentFilter f = new IntentFilter("UpdateMsgCode");
		registerReceiver(updateReceiver, f);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.msgRadio0:
			viewPager.setCurrentItem(0);
			break;
		case R.id.msgRadio1:
			viewPager.setCurrentItem(1);
			break;
		case R.id.msgRadio2:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center_tab);

		((TextView) findViewById(R.id.titlebar_main_text)).setText("信息");

		registerUpdateReceiver();
		initViews();

	}

	@Override
	protected void onDestroy() {
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getParent() must be a MainTabHostActivity. Returning true consumes the key, so the
		// activity is not finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回
			((MainTabHostActivity) getParent()).getTabHost()
					.setCurrentTab(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Checking the button here calls onCheckedChanged, which sets the same page again.
	 */
	@Override
	public void onPageSelected(int position) {

		switch (position) {
		case 0:
			((RadioButton) findViewById(R.id.msgRadio0)).setChecked(true);
			break;
		case 1:
			((RadioButton) findViewById(R.id.msgRadio1)).setChecked(true);
			break;
		case 2:
			((RadioButton) findViewById(R.id.msgRadio2)).setChecked(true);
			break;
		default:
			break;
		}
	}
}
