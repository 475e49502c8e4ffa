/*
 * Receives DownloadManager completion broadcasts for DownLoadApkService while it is registered.
 * For the download whose id the service holds, it installs the file from its local URI. It then
 * stops the service and deletes the file at the service's apkPath.
 */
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

	DownloadCompleteReceiver(DownLoadApkService service) {
		this.service = service;
	}

	@SuppressLint("NewApi")
	public void onReceive(Context paramContext,Intent intent) {
		// -1 when the broadcast carries no id.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
		if (downloadId == service.downloadId) {
			
			DownloadManager.Query localQuery = new DownloadManager.Query();
			localQuery.setFilterById(downloadId);
			Cursor localCursor = service.downloadManager.query(localQuery);
			// The cursor is empty if the download row no longer exists, and then nothing is
			// installed.
			if (localCursor.moveToFirst()) {
				int fileNameIndex = localCursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
				int localUriIndex = localCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
				String filename = localCursor.getString(fileNameIndex);
				ApkUtil.installApk(localCursor.getString(localUriIndex).replace("file://", ""),service);
			}
			localCursor.close();
		}
		// Reached for every completion broadcast, matching or not, so any finished download stops
		// the service.
		service.stopSelf();
		// apkPath stays null when external storage is not mounted
		if (service.apkPath != null) {
			File file = new File(service.apkPath);
			if(file.exists())
				file.delete();
		}
	}
}
