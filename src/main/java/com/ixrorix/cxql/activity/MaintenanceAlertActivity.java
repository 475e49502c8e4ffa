package com.ixrorix.cxql.activity;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.receiver.TiXingBroadcastReceiver;
import com.ixrorix.cxql.server.TiXingService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 保养提醒
 */
public class MaintenanceAlertActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Each maintenance item (oil, tire, brake pad) has a toggle and a text view; the toggle's view
	 * id also sets the PendingIntent request codes so each item's alarms can be set and
	 * cancelled apart.
	 */
	ToggleButton oilToggle, tireToggle, padToggle;
	TextView oilText, tireText, padText;
	private int currentYear;
	private int currentMonth;
	private int currentDay; // 年月日
	private int currentHour;
	private int currentMinute; // 时分

	/**
	 * Month fields hold the zero-based Calendar month (0 = January); showMaintenanceDate adds one
	 * only for display.
	 */
	int oilYear;
	int oilMonth;
	int oilDay;//机油

	int tireYear;
	int tireMonth;
	int tireDay;//轮胎

	int padYear;
	int padMonth;
	int padDay;//刹车片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_maintenancealert);
		bindViews();
		loadSettings();
		oilToggle.setOnCheckedChangeListener(this);
		tireToggle.setOnCheckedChangeListener(this);
		padToggle.setOnCheckedChangeListener(this);
	}

	/** 在机油/轮胎/刹车片上设置闹钟. */
	private void scheduleAlarms(boolean set, Date date, int sign) {
		Intent intent = new Intent(this, TiXingBroadcastReceiver.class);
		// Each of the item's three alarms has its own PendingIntent (request codes sign * 3 to
		// sign * 3 + 2), so all three stay set; turning the toggle off cancels each one.
		PendingIntent[] pendingIntents = new PendingIntent[3];
		for (int i = 0; i < pendingIntents.length; i++) {
			pendingIntents[i] = PendingIntent.getBroadcast(this, sign * 3 + i,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (set) {
			// sdf is never used; the reminder times come only from addDaysAndHours.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// 提前90天、30天、7天提醒
				long timeRemind3 = addDaysAndHours(date, -90);
				long timeRemind2 = addDaysAndHours(date, -30);
				long timeRemind1 = addDaysAndHours(date, -7);

				// Reminder times already in the past are skipped, so a date fewer than 7 days
				// ahead schedules nothing.
				if (timeRemind3 - System.currentTimeMillis() > 0)
					alarmManager.set(AlarmManager.RTC_WAKEUP, timeRemind3, pendingIntents[0]);
				if (timeRemind2 - System.currentTimeMillis() > 0)
					alarmManager.set(AlarmManager.RTC_WAKEUP, timeRemind2, pendingIntents[1]);
				if (timeRemind1 - System.currentTimeMillis() > 0)
					alarmManager.set(AlarmManager.RTC_WAKEUP, timeRemind1, pendingIntents[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Turning a toggle off cancels that item's alarms and also stops TiXingService,
			// whichever item was turned off.
			for (PendingIntent pendingIntent : pendingIntents) {
				alarmManager.cancel(pendingIntent);
			}
			this.stopService(new Intent(this, TiXingService.class));
		}
	}

	/** 显示日期和说明文字. */
	public void showMaintenanceDate(int year, int month, int day, String str, TextView textView) {
		// Calendar months start at 0, so month 0 is shown as "01".
		month = month + 1;

		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-")
				.append(month < 10 ? "0" + month : "" + month).append("-")
				.append(day < 10 ? ("0" + day) : ("" + day))
				.append("\n").append(str);

		SpannableString ss = new SpannableString(sb);
		// The first 10 characters are exactly "yyyy-MM-dd" (e.g. "2015-03-07"), which holds only
		// for four-digit years; those characters are drawn 1.5 times larger.
		ss.setSpan(new RelativeSizeSpan(1.5f), 0, 10,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		textView.setText(ss);
	}

	public void back(View view) {
		this.finish();// 返回
	}

	public void bindViews() {
		padText = (TextView) findViewById(R.id.padText);
		oilText = (TextView) findViewById(R.id.oilText);
		tireText = (TextView) findViewById(R.id.tireText);
		padToggle = (ToggleButton) findViewById (R.id.padToggle);
		oilToggle = (ToggleButton) findViewById (R.id.oilToggle);
		tireToggle = (ToggleButton) findViewById (R.id.tireToggle);
		
	}

	public void loadSettings() {
		// 设置标题
		TextView textView = (TextView) findViewById(R.id.titlebar_main_text);
		textView.setText("保养提醒");

		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		currentMonth = c.get(Calendar.MONTH);
		currentDay = c.get(Calendar.DAY_OF_MONTH);
		currentHour = c.get(Calendar.HOUR_OF_DAY);
		currentMinute = c.get(Calendar.MINUTE);

		// Each item's date defaults to today when nothing is stored under that preferences file
		// and key.
		oilYear = getSharedPreferences("sp_oil", MODE_PRIVATE).getInt("oil_year", currentYear);
		oilMonth = getSharedPreferences("sp_oil", MODE_PRIVATE).getInt("oil_month", currentMonth);
		oilDay = getSharedPreferences("sp_oil", MODE_PRIVATE).getInt("oil_day", currentDay);

		tireYear = getSharedPreferences("sp_tire", MODE_PRIVATE).getInt("tire_year", currentYear);
		tireMonth = getSharedPreferences("sp_tire", MODE_PRIVATE).getInt("tire_month", currentMonth);
		tireDay = getSharedPreferences("sp_tire", MODE_PRIVATE).getInt("tire_day", currentDay);

		padYear = getSharedPreferences("sp_pad", MODE_PRIVATE).getInt("pad_year", currentYear);
		padMonth = getSharedPreferences("sp_pad", MODE_PRIVATE).getInt("pad_month", currentMonth);
		padDay = getSharedPreferences("sp_pad", MODE_PRIVATE).getInt("pad_day", currentDay);

		showMaintenanceDate(oilYear, oilMonth, oilDay, "更换机油时间", oilText);
		showMaintenanceDate(tireYear, tireMonth, tireDay, "更换轮胎时间", tireText);
		showMaintenanceDate(padYear, padMonth, padDay, "更换刹车片时间", padText);

		// The listener is set after this in onCreate, so restoring the checked state does not
		// schedule alarms again.
		oilToggle.setChecked(getSharedPreferences("sp_oil", MODE_PRIVATE).getBoolean("oil_set", false));
		tireToggle.setChecked(getSharedPreferences("sp_tire", MODE_PRIVATE).getBoolean("tire_set", false));
		padToggle.setChecked(getSharedPreferences("sp_pad", MODE_PRIVATE).getBoolean(
				"pad_set", false));
	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The Date starts as "now", so the time of day of each alarm base is the moment the toggle
		// changed; only year, month and day are replaced. Date.setYear expects the year minus
		// 1900. The day starts at 1 so that setting the year and month cannot roll it into the
		// next month (today the 31st, stored month of 30 days).
		Date date = new Date();
		date.setDate(1);
		switch (buttonView.getId()) {
		case R.id.oilToggle://机油日期
			// The on/off state is saved before the alarms are scheduled or cancelled, so
			// loadSettings shows it on the next visit.
			getSharedPreferences("sp_oil", MODE_PRIVATE).edit().putBoolean("oil_set", isChecked).commit();
			date.setYear(oilYear - 1900);
			date.setMonth(oilMonth);
			date.setDate(oilDay);
			scheduleAlarms(isChecked, date, R.id.oilToggle);
			break;
		case R.id.tireToggle://轮胎
			getSharedPreferences("sp_tire", MODE_PRIVATE).edit().putBoolean("tire_set", isChecked).commit();
			date.setYear(tireYear - 1900);
			date.setMonth(tireMonth);
			date.setDate(tireDay);
			scheduleAlarms(isChecked, date, R.id.tireToggle);
			break;
		case R.id.padToggle://刹车片
			getSharedPreferences("sp_pad", MODE_PRIVATE).edit().putBoolean("pad_set", isChecked).commit();
			date.setYear(padYear - 1900);
			date.setMonth(padMonth);
			date.setDate(padDay);
			scheduleAlarms(isChecked, date, R.id.padToggle);
			break;

		default:
			break;
		}
	}

	/** 展现日期对话框. */
	public void onClickedListener(View view) {
		// The view id is also the dialog id, so each text view gets its own cached
		// DatePickerDialog from onCreateDialog.
		showDialog(view.getId());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		case R.id.oilText:
			// The pickers start on today's date, not on the stored item date.
			dialog = new DatePickerDialog(this, new OilDateSetListener(this),
					currentYear, currentMonth, currentDay);
			break;
		case R.id.tireText:
			dialog = new DatePickerDialog(this, new TireDateSetListener(this),
					currentYear, currentMonth, currentDay);
			break;
		case R.id.padText:
			dialog = new DatePickerDialog(this,
					new BrakePadDateSetListener(this), currentYear,
					currentMonth, currentDay);
			break;

		default:
			break;
		}
		// Returns null for an id with no case here.
		return dialog;
	}
}
