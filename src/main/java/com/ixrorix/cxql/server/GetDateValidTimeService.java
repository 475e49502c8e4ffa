/*
 * Checks a server date value and, when it has changed, starts a violation query. onStartCommand
 * first loads all CarInfoVO rows into carInfos and opens db, both of which ValidTimeHandler and
 * requestViolations rely on. When online, it posts the app credentials to the inDate service.
 * ValidTimeHandler compares the returned IN_DATE with the stored one and calls requestViolations
 * on a change. That sends the first car's fields, with a start time two years back, to the
 * violation service, and GetDateValidTimeHandler gets the reply.
 */
package com.ixrorix.cxql.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.NetworkUtil;
import com.ixrorix.cxql.vo.CarInfoVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class GetDateValidTimeService extends Service {
	private List<CarInfoVO> carInfos;
	FinalDb db;

	/**
	 * Parses, adds 2 seconds and formats again, e.g. "… 23:59:59" rolls into the next day at
	 * 00:00:01. If parsing fails, the calendar keeps the current time and that is returned without
	 * the 2 seconds.
	 */
	String addTwoSeconds(String datetime) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			calendar.setTime(formatter.parse(datetime));
			calendar.add(Calendar.SECOND, 2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatter.format(calendar.getTime());
	}

	private void loadCarInfos() {
		db = FinalDb.create(this, "cxql", true, 1, new ValidTimeDbUpgradeListener(this));
		carInfos = db.findAll(CarInfoVO.class);
	}

	/**
	 * Receivers of "com.ixrorix.updateUI" read the boolean from the "needUpdate" extra.
	 */
	void sendUpdateBroadcast(boolean needUpdate) {
		Intent intent = new Intent("com.ixrorix.updateUI");
		intent.putExtra("needUpdate", needUpdate);
		this.sendBroadcast(intent);
	}

	private void requestValidTime() {
		// HttpRequestThread data layout: row 0 holds the URL, row 1 the parameter names, row 2 the
		// values in the same order.
		String[][] data = {{ServiceUrls.inDateService},{"USERNAME","PASSWORD"},{AppAccount.appId,AppAccount.appUserPwd}};
		new HttpRequestThread(this, new ValidTimeHandler(this), data, "status").start();
	}

	final void requestViolations() {
		// With no stored car there is nothing to query and the service stops.
		if (carInfos != null && carInfos.size() > 0) {
			CarInfoVO infoVo = carInfos.get(0);
			String session = getSharedPreferences("cxql0009", MODE_PRIVATE).getString("cxql0009", "");
			// WFSJ is getYearStartTime(-2), the first moment of the year two years before the
			// current one.
			String[][] data = {{ServiceUrls.sdWzcxInfoService},{"CLSBDH","HPHM","HPZL","USERNAME","PASSWORD","WFSJ"},{infoVo.getCLSBDH(),infoVo.getHPHM(),infoVo.getHPZL(),AppAccount.appId,AppAccount.appUserPwd,getYearStartTime(-2)}};
			new HttpRequestThread(this.getApplication(), new GetDateValidTimeHandler(this), data, "status").start();
		} else
			this.stopSelf();
	}
	protected String getYearStartTime(int offSetYearCount){
		Calendar calendar = Calendar.getInstance();
		// Example: any day in year Y with offset -2 gives "(Y-2)-01-01 00:00:00"; the month, day
		// and time of the current date are dropped.
		calendar.add(Calendar.YEAR, offSetYearCount);
		Date currentYear = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		return formatter.format(currentYear)+"-01-01 00:00:00";
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		loadCarInfos();
		// Without network the service stops at once, and no request is made.
		if (NetworkUtil.isNetworkAvailable(this))
			requestValidTime();
		else
			this.stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
}
