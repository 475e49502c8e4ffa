/*
 * Loads the account list reply into the local database. On errcode "0" it deletes all stored
 * entries and saves each account's posts, or a placeholder row when an account has none, then
 * shows the list. A non-zero errcode shows a toast and leaves the stored data untouched.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.WeiBoLukVO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WeiboLukLoadHandler extends Handler {

	final WbLkActivity activity;

	WeiboLukLoadHandler(WbLkActivity wbLkActivity) {
		this.activity = wbLkActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog and loading state are closed before parsing, so they end on every path,
		// including error paths.
		activity.progressDialog.dismiss();
		activity.finishLoading();
		try {
			JSONObject jsonObject = (JSONObject) msg.obj;
			String status = jsonObject.getString("errcode");
			if (!"0".equals(status)) {
				if ("404".equals(status)) {
					activity.showToast("请检查您的网络!");
					return;
				}
				activity.showToast("网络不稳定，请稍后重试!");
				return;
			}
			// This clears the whole table before the new rows are saved, so the list shows only
			// this reply. If parsing fails partway, only the rows saved so far remain.
			activity.database.deleteByWhere(WeiBoLukVO.class, "id !=''");
			JSONArray accounts = jsonObject.getJSONArray("rs");
			int i = 0;
			while (i < accounts.length()) {
				JSONObject account = accounts.getJSONObject(i);
				String name = account.getString("name");
				JSONArray posts = account.getJSONArray("content");
				if (posts != null && posts.length() != 0) {
					List<BaseVO> items = JsonBeanParser.parseArray(
							posts, WeiBoLukVO.class);
					if (items != null && items.size() > 0) {
						for (BaseVO baseVO : items) {
							WeiBoLukVO vo = (WeiBoLukVO) baseVO;
							activity.database.save(vo);
						}
					}
				} else {
					// An account with no posts still gets one row, with a fresh id and just its
					// user name, so it can still appear in the list.
					WeiBoLukVO vo = new WeiBoLukVO();
					vo.setId(activity.generateUuid());
					vo.setUser(name);
					activity.database.save(vo);
				}
				i++;
			}
		} catch (Exception e) {
			// The list is still shown after a failure, drawing whatever was saved before the
			// exception.
			activity.showList();
			e.printStackTrace();
			activity.showToast("服务器繁忙，请稍后重试!");
			return;
		}
		activity.showList();
	}
}
