/*
 * Sends the push registration to the app server: onStart sends BIND_TYPE "0" and onDestroy sends
 * "1". uploadBindInfo reads the user and channel ids that MyPushMessageReceiver stored in
 * cxql0016. It also reads the first stored CarPeoInfoVO and CarInfoVO and the mobile number in
 * cxql0015. It posts these with DEVICE_TYPE "3" to cxqlUserService, and PushHandler gets the
 * reply. Nothing is sent when the network is down or either id is empty or "null".
 */
package com.ixrorix.cxql.server;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.NetworkUtil;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 推送绑定（解绑）后台上传绑定信息
 */
public class PushService extends Service {
	
	/**
	 * bindFlag true maps to BIND_TYPE "0", false to "1".
	 */
	private void uploadBindInfo(boolean bindFlag){
		if(NetworkUtil.isNetworkAvailable(PushService.this)){
			SharedPreferences registrationStatus= this.getSharedPreferences("cxql0016", MODE_PRIVATE);
			String userId = registrationStatus.getString("cxql0021", "");
			String channelId = registrationStatus.getString("cxql0022", "");
			FinalDb db;
			db = FinalDb.create(this.getApplication(), "cxql", true, 1,new PushUpgradeListener(this));
			List<CarPeoInfoVO> peoInfos = db.findAll(CarPeoInfoVO.class);
			CarPeoInfoVO carPeoInfoVO = null;
			// A missing row does not block the upload; its fields are sent as empty strings.
			if (peoInfos != null && peoInfos.size() > 0) {
				carPeoInfoVO = peoInfos.get(0);
			}
			List<CarInfoVO> carInfos= db.findAll(CarInfoVO.class);
			CarInfoVO carinfoVo=null;
			if (carInfos != null && carInfos.size() > 0) {
				carinfoVo=carInfos.get(0);
			}
			SharedPreferences spf = getSharedPreferences("cxql0015", MODE_PRIVATE);
			String mobile = spf.getString("cxql0015", "");
			if (userId != null && !userId.equals("") && !userId.equals("null")) {
				if (channelId != null && !channelId.equals("")	&& !channelId.equals("null")) {
					// 13 names and 13 values, matched by position; reordering one row without the
					// other sends values under the wrong names.
					String[][] data={{ServiceUrls.cxqlUserService},{"USERNAME","PASSWORD","ChannelId","UserId","JSZH","DABH","LJJF","DEVICE_TYPE","BIND_TYPE","HPHM","HPZL","CLSBDH","mobile"}
					, {AppAccount.appId,AppAccount.appUserPwd,channelId,userId,
						carPeoInfoVO!=null? carPeoInfoVO.getJSZH():"",
						carPeoInfoVO!=null? carPeoInfoVO.getDABH():"",
						carPeoInfoVO!=null? carPeoInfoVO.getLJJF():"","3",bindFlag?"0":"1",carinfoVo!=null? carinfoVo.getHPHM():"",carinfoVo!=null? carinfoVo.getHPZL():"",carinfoVo!=null? carinfoVo.getCLSBDH():"",mobile}};
					new HttpRequestThread(this, new PushHandler(this), data, "status").start();
				}
			}
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
		// Runs before super.onDestroy; it only starts a request thread, so the reply may arrive
		// after the service is destroyed.
		uploadBindInfo(false);
		super.onDestroy();
	}
	@Override
	@Deprecated
	public void onStart( Intent intent, int startId) {
		// The default onStartCommand calls this deprecated onStart, so the upload depends on
		// onStartCommand below calling super.
		uploadBindInfo(true);
		super.onStart(intent, startId);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		return super.onStartCommand(intent, flags, startId);
	}
}
