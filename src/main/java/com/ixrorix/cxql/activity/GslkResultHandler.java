/*
 * Fills the detail screen's station list from a reply whose "errcode" is "0", using the "rs"
 * array. The same GslkVO list goes to the TollboothAdapter and to the item click listener, so a
 * tapped position maps to the row shown.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.adapter.TollboothAdapter;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.GslkVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GslkResultHandler extends Handler {
		final GslkDetailActivity activity;

		GslkResultHandler(GslkDetailActivity activity) {
			this.activity=activity;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				JSONObject result = (JSONObject) msg.obj;
				// Any other errcode leaves the list unchanged with no message; only an exception
				// shows the error toast.
				if ("0".equals(result.getString("errcode"))) {
					JSONArray array = result.getJSONArray("rs");
					List<BaseVO> list = JsonBeanParser.parseArray(array,
							GslkVO.class);
					List<GslkVO> tollbooths = new ArrayList<GslkVO>();
					for (BaseVO b : list) {
						tollbooths.add((GslkVO) b);
					}
					// The stored preference strings cxql0011 and cxql0012 are passed to the
					// adapter, as empty text when absent.
					TollboothAdapter adapter = new TollboothAdapter(
							this.activity, tollbooths, this.activity.prefs.getString("cxql0011", ""),
							this.activity.prefs.getString("cxql0012", ""));
					this.activity.stationList.setAdapter(adapter);
					this.activity.stationList
							.setOnItemClickListener(new GslkResultItemClickListener(this, tollbooths));
				}
			} catch (Exception e) {
				this.activity.showToast("对不起，好像出错啦，请稍后重试!");
			}
		}

	}
