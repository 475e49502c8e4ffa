/*
 * Reads the first stored driving licence and shows its number and accumulated points. The points
 * are also passed to CircleAnimView as an integer. With no stored licence, only the title is set.
 */
package com.ixrorix.cxql.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.ui.CircleAnimView;
import com.ixrorix.cxql.vo.CarPeoInfoVO;

import java.util.List;

/**
 * 驾证记分：驾驶证号和累积记分(满分12分)。
 */
public class JzjfActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jzjf);
		((TextView) findViewById(R.id.jzjf_title)).setText("驾证记分");
		List<CarPeoInfoVO> drivers = database.findAll(CarPeoInfoVO.class);
		if (drivers.size() > 0) {
			CarPeoInfoVO driver = drivers.get(0);
			((TextView) findViewById(R.id.jzjf_jszh)).setText("驾驶证号：" + driver.getJSZH());
			((TextView) findViewById(R.id.jzjf_big_f)).setText("累积记分" + driver.getLJJF() + "分 / 满分12分");
			((CircleAnimView) findViewById(R.id.circle)).setText(Integer.valueOf(driver.getLJJF()));
		}
	}

	public void back(View view) {
		finish();
	}
}
