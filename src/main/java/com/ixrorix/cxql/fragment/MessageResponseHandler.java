/*
 * Handles the JSON reply to a message-list request and, by its status code, updates the fragment's
 * cached rows, adapter and toasts.
 */
package com.ixrorix.cxql.fragment;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.MessageVO;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageResponseHandler extends Handler {
	final MessageListFragment fragment;
	
	MessageResponseHandler(MessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override  
    public void handleMessage(Message msg) {
    	// msg.obj must be a JSONObject; any exception, such as a missing "status" or "rs" key,
    	// ends in the busy toast in the catch block.
    	JSONObject res = (JSONObject)msg.obj;
    	
    	try {
			String status = res.getString("status");
			List<MessageVO> messages = new ArrayList<MessageVO>();
			if(status.equals("0")) {
				JSONArray ja = res.getJSONArray("rs");
				List<BaseVO> beans = JsonBeanParser.parseArray(ja, MessageVO.class);
				messages.clear();
				for(BaseVO bv:beans) {
					messages.add((MessageVO) bv);
				}
				
				// For status "0", the cached rows for this list (redundancy index+1) are deleted
				// before the new ones are saved, so the cache holds only the latest page.
				fragment.activity.database.deleteByWhere(MessageVO.class, " redundancy = '" + (fragment.index+1) +"'");
				for(MessageVO m:messages) {
					// Each saved message gets a new 32-character id: a random UUID with its four
					// dashes removed.
					m.setId(UUID.randomUUID().toString().replace("-", ""));
					m.setCreateTime(fragment.getCurrentTime());
					fragment.activity.database.save(m);
				}
				fragment.adapter.replaceMessages(messages);
				
			}else if("404".equals(status)) {
				// 本地查库
				messages.clear();
				// Status "404" falls back to this list's cached rows, newest first, and asks the
				// user to check the network.
				List<MessageVO> messages1 = 
						fragment.activity.database.findAllByWhere(MessageVO.class
								, " redundancy = '"+(fragment.index+1)+"'","time desc");
				fragment.adapter.replaceMessages(messages1);
				fragment.activity.showToast("请检查您的网络!");
			}else if("500".equals(status)) {
				fragment.activity.showToast("好像出错啦!");
			}else {
				String desc = res.getString("desc");
				fragment.activity.showToast(desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.activity.showToast("服务器繁忙，请稍后重试！");
		}
    	// Runs on every path, even after an exception, so the dialog created by loadMessages
    	// closes and the adapter redraws.
    	fragment.progressDialog.dismiss();
    	fragment.adapter.refresh();
    };
}
