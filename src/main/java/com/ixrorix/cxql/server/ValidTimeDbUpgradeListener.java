/*
 * Upgrade listener given to FinalDb when GetDateValidTimeService opens the "cxql" database; its
 * onUpgrade leaves the schema unchanged for every version pair.
 */
package com.ixrorix.cxql.server;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

class ValidTimeDbUpgradeListener implements FinalDb.DbUpdateListener {
	final GetDateValidTimeService service;
	
	ValidTimeDbUpgradeListener(GetDateValidTimeService service) {
		this.service = service;
	}
	
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1,
			int paramInt2) {
	}
}
