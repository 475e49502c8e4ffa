/*
 * Shows four fuel prices from intent extras, each on three digit wheels. initWheel strips
 * non-digits from a price, tags each wheel with its target digit and starts every wheel at item 0.
 * After a 500 ms delay RefreshFieldsRunnable runs, and updateToValue scrolls a wheel to its tagged
 * digit. Every wheel also gets a WheelScrollAdapter that is given this activity, which can use the
 * scrolling flag.
 */
package com.ixrorix.cxql.activity;

import android.os.Bundle;
import android.os.Handler;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.ui.wheel.WheelView;

/**
 * 今日油价：每个油号三个数字滚轮，滚到首页传来的价格(如 7.85 -> 7 8 5)
 */
public class JryjActivity extends BaseActivity {

	WheelView wheelMinus10Digit0, wheelMinus10Digit1, wheelMinus10Digit2;
	WheelView wheel93Digit0, wheel93Digit1, wheel93Digit2;
	WheelView wheel97Digit0, wheel97Digit1, wheel97Digit2;
	WheelView wheel0Digit0, wheel0Digit1, wheel0Digit2;
	/** 是否有滚轮正在滚动 */
	boolean scrolling = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jryj_detail);

		// 价格未返回时首页传的是 null，滚轮停在 0
		String price = getIntent().getStringExtra("-10#");
		wheelMinus10Digit0 = initWheel(R.id.wheel_90_1, price, 0);
		wheelMinus10Digit1 = initWheel(R.id.wheel_90_2, price, 1);
		wheelMinus10Digit2 = initWheel(R.id.wheel_90_3, price, 2);
		price = getIntent().getStringExtra("93#");
		wheel93Digit0 = initWheel(R.id.wheel_93_1, price, 0);
		wheel93Digit1 = initWheel(R.id.wheel_93_2, price, 1);
		wheel93Digit2 = initWheel(R.id.wheel_93_3, price, 2);
		price = getIntent().getStringExtra("97#");
		wheel97Digit0 = initWheel(R.id.wheel_97_1, price, 0);
		wheel97Digit1 = initWheel(R.id.wheel_97_2, price, 1);
		wheel97Digit2 = initWheel(R.id.wheel_97_3, price, 2);
		price = getIntent().getStringExtra("0#");
		wheel0Digit0 = initWheel(R.id.wheel_0_1, price, 0);
		wheel0Digit1 = initWheel(R.id.wheel_0_2, price, 1);
		wheel0Digit2 = initWheel(R.id.wheel_0_3, price, 2);

		// The delay lets the wheels appear at 0 before they start to turn.
		new Handler().postDelayed(new RefreshFieldsRunnable(this), 500);
	}

	/**
	 * 取滚轮，记下它要滚到的数字：价格去掉小数点后的第 index 位
	 */
	private WheelView initWheel(int id, String price, int index) {
		WheelView wheel = (WheelView) findViewById(id);
		String digits = price == null ? "" : price.replaceAll("[^0-9]", "");
		// For the price 7.85 the digits are 785, so index 0 gets 7, index 1 gets 8 and index 2
		// gets 5; a null price, or one with fewer digits, gives 0 for the missing positions, and
		// any digit past the third is not shown.
		wheel.setTag(index < digits.length() ? digits.charAt(index) - '0' : 0);
		wheel.setCurrentItem(0);
		wheel.addScrollingListener(new WheelScrollAdapter(this));
		return wheel;
	}

	/**
	 * 滚轮转一圈多，停在它的数字上
	 */
	void updateToValue(WheelView wheel) {
		int value = (Integer) wheel.getTag();
		// The distance is 10 plus the target minus the current item, so going from item 0 to digit
		// 5 moves 15 items, over 2000 ms.
		wheel.scroll(10 + value - wheel.getCurrentItem(), 2000);
	}
}
