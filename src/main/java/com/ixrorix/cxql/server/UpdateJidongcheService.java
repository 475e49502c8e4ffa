/*
 * Refreshes vehicle data for the first stored CarInfoVO. When online, its HPHM, HPZL and CLSBDH
 * fields are posted with the app credentials to jdcService. JidongcheCarHandler receives the reply
 * together with the open database. The service stops at once when offline or when no car is
 * stored.
 */
package com.ixrorix.cxql.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.NetworkUtil;
import com.ixrorix.cxql.vo.CarInfoVO;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class UpdateJidongcheService extends Service{
	private void updateVehicleInfo(){
		List<CarInfoVO> carInfos;
		FinalDb db;
		// A new database handle is opened on each start and handed to the reply handler.
		db = FinalDb.create(this, "cxql", true, 1, new JidongcheUpgradeListener(this));
		carInfos = db.findAll(CarInfoVO.class);
		if (carInfos != null && carInfos.size() > 0) {
			CarInfoVO carInfoVo = carInfos.get(0);
			String[][] data={{ServiceUrls.jdcService},{"USERNAME","PASSWORD","HPHM","HPZL","CLSBDH"}, {AppAccount.appId,AppAccount.appUserPwd,carInfoVo.getHPHM(),carInfoVo.getHPZL(),carInfoVo.getCLSBDH()}};
			// The request runs on its own thread; stopping the service after the reply is left to
			// the handler.
			new HttpRequestThread(this, new JidongcheCarHandler(this, db), data, "status").start();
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
		// Without network the service stops and the stored data stays unchanged.
		if(NetworkUtil.isNetworkAvailable(UpdateJidongcheService.this)){
			updateVehicleInfo();
		}else{
			this.stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
