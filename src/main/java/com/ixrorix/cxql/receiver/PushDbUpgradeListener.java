/*
 * Upgrade listener given to FinalDb when the push receiver opens the "cxql" database; its
 * onUpgrade changes nothing for any version pair.
 */
package com.ixrorix.cxql.receiver;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

class PushDbUpgradeListener implements FinalDb.DbUpdateListener {
	final MyPushMessageReceiver receiver;

	PushDbUpgradeListener(MyPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1,
			int paramInt2) {
	}
}
