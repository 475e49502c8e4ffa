package com.ixrorix.cxql.server;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ixrorix.cxql.util.ApkUtil;

import java.io.File;

// 下载完成的广播接收
class DownloadCompleteReceiver extends BroadcastReceiver {
	final DownLoadApkService service;

	DownloadCompleteReceiver(DownLoadApkService paramBinder) {
		this.service = paramBinder;
	}

	@SuppressLint("NewApi")
	public void onReceive(Context paramContext,Intent intent) {
		long downloadId = intent.getLongExtra("extra_download_id", -1L);
		if (downloadId == service.downloadId) {
			
			DownloadManager.Query localQuery = new DownloadManager.Query();
			localQuery.setFilterById(downloadId);
			Cursor localCursor = service.downloadManager.query(localQuery);
			if (localCursor.moveToFirst()) {
				int titleIndex = localCursor
						.getColumnIndex("local_filename");
				int downUrl = localCursor.getColumnIndex("local_uri");
				String filename = localCursor.getString(titleIndex);
				ApkUtil.installApk(localCursor.getString(downUrl).replace("file://", ""),service);
			}
			localCursor.close();
		}
		service.stopSelf();
		// apkPath stays null when external storage is not mounted
		if (service.apkPath != null) {
			File file = new File(service.apkPath);
			if(file.exists())
				file.delete();
		}
	}
}
