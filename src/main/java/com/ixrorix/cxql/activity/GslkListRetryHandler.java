/*
 * Handles the reply to the second traffic event request, which TrafficEventHandler sends when its
 * first reply has too few events. It closes the progress dialog and, on status "0", lists every
 * event from "desc" in a TrafficEventAdapter. It makes no further retry, even when the array is
 * short or empty.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.adapter.TrafficEventAdapter;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.LineEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GslkListRetryHandler extends Handler {
	final TrafficEventHandler parent;

	GslkListRetryHandler(TrafficEventHandler parent) {
		this.parent = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		parent.activity.progressDialog.dismiss();
		JSONObject result = (JSONObject) msg.obj;
		try {
			if ("0".equals(result.getString("status"))) {
				JSONArray array = result.getJSONArray("desc");
				List<BaseVO> list = JsonBeanParser.parseArray(array,
						LineEvent.class);
				List<LineEvent> lineEvents = new ArrayList<LineEvent>();
				for (BaseVO item : list) {
					lineEvents.add((LineEvent) item);
				}
				TrafficEventAdapter adapter = new TrafficEventAdapter(
						parent.activity, lineEvents);
				parent.activity.listView.setAdapter(adapter);
			}
		} catch (JSONException e) {
			// A JSON error only prints the trace; the list keeps its earlier adapter and no toast
			// appears.
			e.printStackTrace();
		}
	}
}
