/*
 * Handles the inDate reply for GetDateValidTimeService. On status "0", the first result is stored
 * and the service stops. An equal IN_DATE also stops the service. A different IN_DATE replaces
 * every stored row and calls requestViolations. Any other status, or any exception, stops the
 * service.
 */
package com.ixrorix.cxql.server;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.DateValidTimeVO;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

class ValidTimeHandler extends Handler {
	final GetDateValidTimeService service;
	ValidTimeHandler(GetDateValidTimeService service) {
		this.service = service;
	}
		
	public void handleMessage(Message msg) {
		try {			
			// msg.obj must be the reply JSONObject; a ClassCastException or NullPointerException
			// lands in the catch below.
			JSONObject result = (JSONObject)msg.obj;
			if ("0".equals(result.getString("status"))) {
				DateValidTimeVO dateValidTimeVO = (DateValidTimeVO) JsonBeanParser.parseObject(
						result.getJSONObject("desc"), DateValidTimeVO.class);
				//查询数据库是否有数据
				List<DateValidTimeVO> vos = service.db.findAll(DateValidTimeVO.class);
				// The first stored value only sets a baseline; no violation query is made that
				// time.
				if (vos == null || vos.size() == 0) {
					//如果没有数据则插入DataValidVO
					dateValidTimeVO.setId(UUID.randomUUID().toString());
					service.db.save(dateValidTimeVO);
					service.stopSelf();
				} else {
					//如果有数据则比较IN_DATE  
					DateValidTimeVO dataVO = vos.get(0);
					//相同则结束服务
					if (dataVO.getIN_DATE().equalsIgnoreCase(dateValidTimeVO.getIN_DATE())) {
						service.stopSelf();
					} else {
						//不同则更新数据库
						service.db.deleteByWhere(DateValidTimeVO.class, "id != '' ");// 清空数据库
						dateValidTimeVO.setId(UUID.randomUUID().toString());
						service.db.save(dateValidTimeVO);
						//开始请求  违章查询接口
						service.requestViolations();
					}
				}
			} else {
				service.stopSelf();
			}
		} catch (Exception e) {
			// Any failure, such as a JSONException or a null stored IN_DATE, ends the service
			// without an update.
			service.stopSelf();
		}
	}
}
