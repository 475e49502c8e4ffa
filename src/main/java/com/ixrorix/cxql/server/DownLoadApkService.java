/*
 * Downloads and installs an APK named by the "url" and "versionCode" start extras. If
 * cxql_<versionCode>.apk already exists in the public Downloads folder, it installs that file at
 * once and stops. Otherwise it enqueues the URL with DownloadManager and keeps the returned id.
 * DownloadCompleteReceiver is registered in onCreate and removed in onDestroy. It reads
 * downloadId, downloadManager and apkPath from this service to install the finished file and stop
 * it.
 */
package com.ixrorix.cxql.server;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.Toast;

import com.ixrorix.cxql.util.ApkUtil;
import com.ixrorix.cxql.util.NetworkUtil;
import com.ixrorix.cxql.util.StorageUtil;

import java.io.File;

public class DownLoadApkService extends Service {
	/**
	 * These fields are package-private because DownloadCompleteReceiver reads them; downloadId
	 * stays -1 until a download is enqueued.
	 */
	DownloadManager downloadManager;
	long downloadId = -1;
	private DownloadCompleteReceiver completeReceiver;
	/**
	 * Path named after the installed app's own version code; it is built only when external
	 * storage is mounted, and the receiver deletes that file after a download.
	 */
	String apkPath = null;

	/**
	 * True only for an existing regular file; a directory with the same name gives false.
	 */
	private boolean isExistingFile(String fileName) {
		File file = new File(fileName);
		return file.exists() && file.isFile();
	}

	@SuppressLint("NewApi")
	public void startDownload(String apkUrl, int versionCode) {
		// A null or empty URL ends in the else branch with a toast and stopSelf.
		if (apkUrl != null && !apkUrl.isEmpty()) {
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			if (StorageUtil.isExternalStorageMounted()) {
				// Example: versionCode 12 gives <public Downloads path>/cxql_12.apk, the same name
				// the download request uses below.
				String fileName = Environment
						.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DOWNLOADS)
						.getAbsolutePath()
						+ File.separator
						+ "cxql"
						+ "_"
						+ versionCode + ".apk";
				try {
					// If the package lookup fails, apkPath keeps its earlier value, null on a
					// fresh service.
					apkPath = Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_DOWNLOADS)
							.getAbsolutePath()
							+ File.separator
							+ "cxql"
							+ "_"
							+ ApkUtil.getVersionCode(this)
							+ ".apk";
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
				// An earlier download of the same version is installed without using the network.
				if (isExistingFile(fileName)) {
					ApkUtil.installApk(fileName, this);
					this.stopSelf();
					return;
				}
			}
			// Also reached when storage is not mounted; the request then has no destination set,
			// so DownloadManager uses its default location.
			if (NetworkUtil.isNetworkAvailable(this)) {
				Uri uri = Uri.parse(apkUrl);
				DownloadManager.Request request = new DownloadManager.Request(uri);
				request.setVisibleInDownloadsUi(true);
				if (StorageUtil.isExternalStorageMounted()) {
					request.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, "cxql" + "_"
									+ versionCode + ".apk");
				}
				// The id is stored so the completion receiver can ignore broadcasts for other
				// downloads.
				downloadId = downloadManager.enqueue(request);
			} else {
				Toast toast = Toast.makeText(this, "网络连接错误，请检查网络！",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.stopSelf();
			}
		} else {
			Toast.makeText(this, "下载地址错误！", Toast.LENGTH_SHORT).show();
			this.stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		completeReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void onDestroy() {
		// The receiver registered in onCreate must be removed here, or the context keeps it after
		// the service is gone.
		unregisterReceiver(completeReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing versionCode extra defaults to 1; a missing "url" extra leads to the error
		// toast and stop.
		startDownload(intent.getStringExtra("url"),
				intent.getIntExtra("versionCode", 1));
		// Not sticky: a restart after the process is killed would come with a null intent.
		return START_NOT_STICKY;
	}
}
