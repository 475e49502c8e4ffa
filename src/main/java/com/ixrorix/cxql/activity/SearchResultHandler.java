/*
 * Handles the result of the route summary request for GslkSearchActivity. It first dismisses the
 * activity's progress dialog, then caches each parsed SummaryVO in the activity's summaryCache.
 * Finally it asks LineDao for the lines passing both cities and binds them to the result list. A
 * failed or malformed response is only printed, so the search still runs with whatever the cache
 * already held.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixrorix.cxql.adapter.LineSummaryAdapter;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.SummaryVO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 线路时长与里程(gaoSuService)存入summaryCache，再列出途经起点和终点城市的线路
 */
class SearchResultHandler extends Handler {
		final GslkSearchActivity activity;

		SearchResultHandler(GslkSearchActivity activity) {
			this.activity=activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Dismissed before parsing so the dialog closes even when the code below throws.
			this.activity.progressDialog.dismiss();
			try {
				JSONObject result = (JSONObject) msg.obj;
				// Entries are cached only when status is "0". A missing key or a failed cast drops
				// to the catch.
				if ("0".equals(result.getString("status"))) {
					JSONArray array = result.getJSONArray("desc");
					List<BaseVO> list = JsonBeanParser.parseArray(array, SummaryVO.class);
					for (BaseVO b : list) {
						SummaryVO vo = (SummaryVO) b;
						// 键为lineNo加name，与LineDao.searchLinesByCities一致
						this.activity.summaryCache.put(vo.getLineNo() + vo.getName(), vo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sits outside the try, so lines are listed even when no fresh summaries arrived.
			this.activity.results = this.activity.lineDao.searchLinesByCities(
					this.activity.startCity, this.activity.endCity, this.activity.summaryCache);
			if (this.activity.results.size() == 0) {
				this.activity.emptyView.setVisibility(View.VISIBLE);
				this.activity.emptyView.setText("没有找到途经两地的高速");
			}
			this.activity.resultList.setAdapter(new LineSummaryAdapter(this.activity, this.activity.results));
		}

	}
