/*
 * Implements FinalDb's upgrade callback; onUpgrade makes no change to the tables whatever the old
 * and new version numbers are.
 */
package com.ixrorix.cxql.activity;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb.DbUpdateListener;

class DbUpgradeListener implements DbUpdateListener {
		final BaseActivity activity;

		DbUpgradeListener(BaseActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
		}

	}
