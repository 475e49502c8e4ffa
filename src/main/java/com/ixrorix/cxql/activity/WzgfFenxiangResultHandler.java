/*
 * Builds the category breakdown screen from the server reply. On status "0" it sums every item's
 * count into the activity's total, writes a title with that total in red and fills the grid with
 * WzgfFenxiangAdapter. Status "404" and other statuses show network toasts, and parse errors show
 * a busy toast.
 */
package com.ixrorix.cxql.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class WzgfFenxiangResultHandler extends Handler {

	final WzgfFenxiangActivity activity;

	WzgfFenxiangResultHandler(WzgfFenxiangActivity wzgfFenxiangActivity) {
		this.activity = wzgfFenxiangActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Dismissing first means the dialog closes even if parsing throws.
			activity.progressDialog.dismiss();
			JSONObject jsonObject = (JSONObject) msg.obj;
			String status = jsonObject.getString("status");
			if ("0".equals(status)) {
				List<BaseVO> items = JsonBeanParser.parseArray(jsonObject.getJSONArray("rs"), WzgfVO.class);
				List<WzgfVO> wzgfs = new ArrayList<WzgfVO>();
				for (BaseVO baseVO : items) {
					WzgfVO vo = (WzgfVO) baseVO;
					// The sum builds on whatever activity.total already held, and the adapter uses
					// that same field as each ring's maximum.
					activity.total += Integer.parseInt(vo.getNums());
					wzgfs.add(vo);
				}
				String title = "共违章" + activity.total + "次";
				SpannableString spannableString = new SpannableString(title);
				// The span covers the digits between the three-character prefix and the
				// one-character suffix. For a total of 12 the title has 6 characters, so the span
				// runs from 3 to 5 and colours "12".
				spannableString.setSpan(new ForegroundColorSpan(Color.RED), 3, title.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				activity.titleText.setText(spannableString);
				WzgfFenxiangAdapter adapter = new WzgfFenxiangAdapter(activity, wzgfs);
				activity.gridView.setAdapter(adapter);
			} else if ("404".equals(status)) {
				activity.showToast("请检查您的网络");
			} else {
				activity.showToast("网络不稳定，请稍后重试");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast("服务器繁忙，请稍后重试!");
		}
	}
}
