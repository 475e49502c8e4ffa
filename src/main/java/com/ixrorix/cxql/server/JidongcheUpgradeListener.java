/*
 * Upgrade listener that holds an UpdateJidongcheService. onUpgrade has no body, so a database
 * version change runs no migration.
 */
package com.ixrorix.cxql.server;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb.DbUpdateListener;

class JidongcheUpgradeListener implements DbUpdateListener {
    final UpdateJidongcheService service;

    JidongcheUpgradeListener(UpdateJidongcheService service) {
        this.service = service;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
