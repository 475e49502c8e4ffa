/*
 * Shows the nearby-sections reply. On status "0" it fills the list, attaches a tap listener over
 * the same items and places map marks for them; otherwise it shows the server's desc as a toast.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.adapter.WzgfListAdapter;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class WzgfFujinResultHandler extends Handler {

	final WzgfFujinActivity activity;

	WzgfFujinResultHandler(WzgfFujinActivity wzgfFujinActivity) {
		this.activity = wzgfFujinActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			JSONObject result = (JSONObject) msg.obj;
			String status = result.getString("status");
			// desc is read before status is checked, so a reply without desc goes to the catch
			// even when its status is "0".
			String desc = result.getString("desc");
			if ("0".equals(status)) {
				List<BaseVO> items = JsonBeanParser.parseArray(result.getJSONArray("rs"), WzgfVO.class);
				List<WzgfVO> wzgfs = new ArrayList<WzgfVO>();
				for (BaseVO baseVO : items) {
					wzgfs.add((WzgfVO) baseVO);
				}
				WzgfListAdapter adapter = new WzgfListAdapter(activity, wzgfs);
				activity.listView.setAdapter(adapter);
				// The listener and setMarks get the same list the adapter shows, so a row position
				// and a mark refer to the same item.
				activity.listView.setOnItemClickListener(new FenxiangItemClickListener(this, wzgfs));
				activity.setMarks(wzgfs);
			} else {
				activity.showToast(desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast("服务器繁忙，请稍后重试!");
		}
	}
}
