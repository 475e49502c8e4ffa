/*
 * Refreshes licence data for the first stored CarPeoInfoVO. When online, its JSZH and DABH fields
 * are posted with the app credentials to jszService. JizhengCarPeoHandler receives the reply along
 * with the open database. The service stops at once when offline or when no row is stored.
 */
package com.ixrorix.cxql.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.NetworkUtil;
import com.ixrorix.cxql.vo.CarPeoInfoVO;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class UpdateJizhengService extends Service {
	private void updateLicenseInfo() {
		List<CarPeoInfoVO> peoInfos;
		FinalDb db;
		// The handle stays open for the handler, which gets it with the reply.
		db = FinalDb.create(this, "cxql", true, 1,
				new JizhengUpgradeListener(this));
		peoInfos = db.findAll(CarPeoInfoVO.class);
		// Only the first row is sent, even if several are stored.
		if (peoInfos != null && peoInfos.size() > 0) {
			CarPeoInfoVO peoinfoVo = peoInfos.get(0);
			String[][] data = { { ServiceUrls.jszService }, { "USERNAME","PASSWORD", "JSZH", "DABH" },
					{ AppAccount.appId, AppAccount.appUserPwd,
							peoinfoVo.getJSZH(), peoinfoVo.getDABH() } };
			new HttpRequestThread(this,
					new JizhengCarPeoHandler(this, db), data, "status").start();
		} else {
			this.stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without network the service stops and nothing is requested.
		if (NetworkUtil.isNetworkAvailable(UpdateJizhengService.this)) {
			updateLicenseInfo();
		} else {
			this.stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
