/*
 * Handles the first traffic event reply for a line list. With status "0" and more than one event
 * in "desc", it shows them in a TrafficEventAdapter. With one event or none, it sends a second
 * request for today, and GslkListRetryHandler shows that reply. Errors print the trace and show a
 * toast.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.adapter.TrafficEventAdapter;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.LineEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TrafficEventHandler extends Handler {
		final GslkListActivity activity;

		TrafficEventHandler(GslkListActivity activity) {
			this.activity=activity;
		}

		@Override
		public void handleMessage(Message msg) {
			this.activity.progressDialog.dismiss();
			JSONObject result = (JSONObject) msg.obj;
			try {
				if ("0".equals(result.getString("status"))) {

					JSONArray array = result.getJSONArray("desc");
					// A "desc" holding a single event takes the retry branch rather than being
					// listed.
					if (array != null && array.length() > 1) {
						List<BaseVO> list = JsonBeanParser.parseArray(array,
								LineEvent.class);
						List<LineEvent> lineEvents = new ArrayList<LineEvent>();
						for (BaseVO b : list) {
							lineEvents.add((LineEvent) b);
						}

						TrafficEventAdapter adapter = new TrafficEventAdapter(
								this.activity, lineEvents);
						this.activity.listView.setAdapter(adapter);
					} else {
						Date date = new Date();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						String riqi = df.format(date);
						// The dialog dismissed at the top is shown again; GslkListRetryHandler
						// dismisses it when the second reply arrives.
						this.activity.progressDialog.show();
						// The rows are the service URL, then six parameter names, then six values
						// in the same order. The values are the AppAccount entries, lineId as
						// lineId1, parentId as lineId2, today's date formatted yyyy-MM-dd as
						// startTime, and the activity's type.
						String[][] query = {
								{ ServiceUrls.gslkService },
								{ "USERNAME", "PASSWORD", "lineId1", "lineId2",
										"startTime","type" },
								{ AppAccount.appId,
										AppAccount.appUserPwd,
										this.activity.lineId + "", this.activity.parentId + "", riqi,this.activity.type + "" } };
						HttpRequestThread requestThread = new HttpRequestThread(
								this.activity, new GslkListRetryHandler(this), query, "status");
						requestThread.start();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				this.activity.showToast("对不起，好像出错啦，请稍后重试!");
			}
		}

	}
