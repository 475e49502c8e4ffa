/*
 * A shared base for most screens. onCreate registers the activity in MyApplication's list, which
 * onDestroy undoes, then opens the cxql database, creates an image loader and records the screen
 * width. Subclasses call super.onCreate first and then use database, imageLoader, showToast and
 * checkNetwork. The remaining methods are stateless helpers for dates, files and screenshots.
 */
package com.ixrorix.cxql.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.util.ApkUtil;
import com.ixrorix.cxql.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * 页面基类：数据库、图片加载、提示和常用的时间工具
 */
public class BaseActivity extends FragmentActivity {
	/** 屏幕宽度(像素) */
	public static int screenWidth;
	/**
	 * The database is opened on every onCreate with name cxql and version 1, with
	 * DbUpgradeListener passed for version changes.
	 */
	public FinalDb database;
	public Context appContext;
	/**
	 * There is one Intent object per activity, created with it, and any extras put on it stay
	 * between uses.
	 */
	public Intent intent = new Intent();
	public FinalBitmap imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is what lets MyApplication.finishAll close this screen along with the
		// other registered ones.
		MyApplication.getInstance().activities.add(this);
		appContext = getApplicationContext();
		database = FinalDb.create(this, "cxql", true, 1, new DbUpgradeListener(this));
		imageLoader = FinalBitmap.create(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The field is static, so the width recorded by the most recently created screen can be
		// read without an instance.
		screenWidth = dm.widthPixels;
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().activities.remove(this);
		super.onDestroy();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 是否有网络
	 * @param showTip 无网络时是否提示
	 */
	public boolean checkNetwork(boolean showTip) {
		// The result is returned whether or not a toast is shown, so passing false gives a silent
		// check.
		boolean available = NetworkUtil.isNetworkAvailable(this);
		if (!available && showTip) {
			showToast(R.string.no_net);
		}
		return available;
	}

	/** 当前年份加偏移年数的1月1日零点，如 2024-01-01 00:00:00 */
	public String getYearStart(int yearOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, yearOffset);
		return new SimpleDateFormat("yyyy").format(calendar.getTime()) + "-01-01 00:00:00";
	}

	public String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public int getVersionCode(Context context) {
		try {
			// Any failure while reading the version yields 0.
			return ApkUtil.getVersionCode(context);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 应用是否安装(数据目录存在) */
	public boolean hasDataDir(String packageName) {
		// This tests only whether the path exists; the package manager is not asked.
		return new File("/data/data/" + packageName).exists();
	}

	/** SD卡上是否有该应用的目录 */
	public boolean hasSdcardFile(String packageName) {
		return new File(Environment.getExternalStorageDirectory(), packageName).exists();
	}

	/** 日期加若干天后的毫秒数 */
	public long addDaysAndHours(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return calendar.getTimeInMillis();
	}

	public String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/** yyyy-MM-dd HH:mm:ss 加两秒 */
	public String addTwoSeconds(String datetime) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If parsing fails, the calendar keeps the current time, so the result is now plus
			// nothing rather than the input plus two seconds.
			calendar.setTime(formatter.parse(datetime));
			calendar.add(Calendar.SECOND, 2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatter.format(calendar.getTime());
	}

	/** 当前页面截图 */
	public Bitmap captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// This must run after layout, because a view with zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** 保存为PNG，返回文件路径 */
	public String saveBitmap(Bitmap bitmap, String dir, String fileName) {
		File folder = new File(dir);
		// mkdirs returns false when the folder already exists, and that result is ignored.
		folder.mkdirs();
		File file = new File(folder, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The quality argument of 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is returned even when writing failed, so it does not prove that the file
		// exists.
		return file.getPath();
	}
}
