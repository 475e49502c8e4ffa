/*
 * Shows expiry dates taken from the first stored driving licence and the first stored car, plus a
 * reminder button. The button's label and image reflect whether a value is saved under cxql0008.
 * DqtxReminderClickListener is given this activity, and refreshReminderState rereads the
 * preference, so the button can be brought up to date after that value changes.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;

import java.util.List;

/**
 * 到期提醒：驾驶证有效期、车辆检验有效期、保险终止日期，按钮打开或关闭提醒。
 */
public class DqtxActivity extends BaseActivity {

	CarPeoInfoVO driverInfo;
	CarInfoVO carInfo;
	private Button alarmButton;
	private ImageView alarmImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dqtx_1);
		List<CarPeoInfoVO> drivers = database.findAll(CarPeoInfoVO.class);
		List<CarInfoVO> cars = database.findAll(CarInfoVO.class);
		// With no stored licence, driverInfo stays null and the text view keeps its layout text.
		if (drivers.size() > 0) {
			driverInfo = drivers.get(0);
			((TextView) findViewById(R.id.dqtx_jzns_time_tv)).setText("驾驶证有效期至：" + driverInfo.getYXQZ());
		}
		// The vehicle inspection date and the insurance date both come from the same first stored
		// car.
		if (cars.size() > 0) {
			carInfo = cars.get(0);
			((TextView) findViewById(R.id.dqtx_clnj_time_tv)).setText("车辆检验有效期至：" + carInfo.getYXQZ());
			((TextView) findViewById(R.id.dqtx_jqx_time_tv)).setText("保险终止日期：" + carInfo.getBXZZRQ());
		}
		alarmImage = (ImageView) findViewById(R.id.img_alarm);
		alarmButton = (Button) findViewById(R.id.btn_setting_alarm);
		alarmButton.setOnClickListener(new DqtxReminderClickListener(this));
		refreshReminderState();
	}

	/** 按 cxql0008 显示提醒是否打开 */
	void refreshReminderState() {
		// Any non-empty stored string counts as on; a missing key reads as "" and so counts as
		// off.
		boolean on = !"".equals(getSharedPreferences("cxql0008", Context.MODE_PRIVATE).getString("cxql0008", ""));
		alarmButton.setText(on ? "取消提醒" : "设置提醒");
		alarmImage.setSelected(on);
	}

	public void back(View view) {
		finish();
	}
}
