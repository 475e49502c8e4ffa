/*
 * Builds the road-section screen from the reply. On errcode "0" it fills the type grid from
 * "most", with one cell selected, and the section list from "rs", and wires tap handlers for both;
 * other codes show network toasts, and parse errors show a busy toast.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.adapter.WzgfLxAdapter;
import com.ixrorix.cxql.adapter.WzgfListAdapter;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.WzgfLxVO;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WzgfResultHandler extends Handler {

	final WzgfActivity activity;

	WzgfResultHandler(WzgfActivity wzgfActivity) {
		this.activity = wzgfActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before parsing, so the dialog closes on every path.
		activity.progressDialog.dismiss();
		try {
			JSONObject jsonObject = (JSONObject) msg.obj;
			String status = jsonObject.getString("errcode");
			if ("0".equals(status)) {
				List<BaseVO> items = JsonBeanParser.parseArray(jsonObject.getJSONArray("rs"), WzgfVO.class);
				List<WzgfVO> wzgfs = new ArrayList<WzgfVO>();
				for (BaseVO baseVO : items) {
					wzgfs.add((WzgfVO) baseVO);
				}
				JSONArray jsonArray = jsonObject.getJSONArray("most");
				List<WzgfLxVO> types = new ArrayList<WzgfLxVO>();
				int i = 0;
				while (i < jsonArray.length()) {
					WzgfLxVO vo = new WzgfLxVO();
					vo.setDetail(jsonArray.getString(i));
					// -1 means no type has been chosen yet, as after a city change, so the first
					// type is selected. Otherwise the cell at selectedIndex is selected: with
					// selectedIndex 2 and four types, only index 2 is. An index past the end
					// leaves no cell selected.
					if (activity.selectedIndex == -1) {
						if (i == 0)
							vo.setSelected(true);
						else
							vo.setSelected(false);
					} else if (i == activity.selectedIndex) {
						vo.setSelected(true);
					} else {
						vo.setSelected(false);
					}
					types.add(vo);
					i++;
				}
				WzgfLxAdapter typeAdapter = new WzgfLxAdapter(activity, types);
				activity.gridView.setAdapter(typeAdapter);
				// The grid listener gets the same types list and adapter, so flipping flags in
				// that list and calling notifyDataSetChanged redraws this grid.
				activity.gridView.setOnItemClickListener(new WzgfLxItemClickListener(this, types, typeAdapter));
				WzgfListAdapter adapter = new WzgfListAdapter(activity, wzgfs);
				activity.listView.setAdapter(adapter);
				activity.listView.setOnItemClickListener(new WzgfItemClickListener(this, wzgfs));
			} else if ("404".equals(status)) {
				activity.showToast("请检查您的网络");
			} else {
				activity.showToast("网络不稳定，请稍后重试");
			}
		} catch (Exception e) {
			activity.showToast("服务器繁忙，请稍后重试!");
		}
	}
}
