/*
 * Upgrade listener that holds an UpdateJizhengService. Its onUpgrade is empty, so a version change
 * migrates no tables.
 */
package com.ixrorix.cxql.server;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb.DbUpdateListener;

class JizhengUpgradeListener implements DbUpdateListener {
    final UpdateJizhengService service;

    JizhengUpgradeListener(UpdateJizhengService service) {
        this.service = service;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
