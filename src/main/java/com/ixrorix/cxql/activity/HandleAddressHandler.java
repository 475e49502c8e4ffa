/*
 * Receives, on the UI thread, the reply to a request made by HandleAddressActivity, and first
 * closes that activity's progress dialog. When the status is "0", it parses the desc array into
 * HandleAddressVo items and sets a new HandleAddressAdapter on the activity's list. Any other
 * status shows desc as a toast.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.adapter.HandleAddressAdapter;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.HandleAddressVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 处理地址的服务器应答：desc 数组 (name, address, phone) 显示在列表里。
 */
class HandleAddressHandler extends Handler {
	final HandleAddressActivity activity;

	HandleAddressHandler(HandleAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed first, so it closes whatever the outcome, including a parse
		// failure.
		activity.progressDialog.dismiss();
		try {
			JSONObject result = (JSONObject) msg.obj;
			if ("0".equals(result.getString("status"))) {
				List<HandleAddressVo> list = new ArrayList<HandleAddressVo>();
				// parseArray returns the base type, so each element is cast back to
				// HandleAddressVo.
				for (BaseVO vo : JsonBeanParser.parseArray(result.getJSONArray("desc"), HandleAddressVo.class)) {
					list.add((HandleAddressVo) vo);
				}
				activity.addressAdapter = new HandleAddressAdapter(activity, list);
				activity.listView.setAdapter(activity.addressAdapter);
			} else {
				activity.showToast(result.getString("desc"));
			}
		} catch (Exception e) {
			// This is reached when a field is missing, when msg.obj is not a JSONObject, or when
			// msg.obj is null.
			activity.showToast("服务器繁忙，请稍后重试!");
		}
	}
}
