/*
 * Lists LineEvent entries as rows with a reason, a publish time and a travel tip, or a no-data
 * placeholder when the tip is missing.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.LineEvent;

import java.util.List;

public class TrafficEventAdapter extends BaseAdapter {

	private List<LineEvent> items;
	private LayoutInflater inflater;
	private Context context;

	public TrafficEventAdapter(Context context, List<LineEvent> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrafficEventViewHolder holder = null;
		if (convertView == null) {
			holder = new TrafficEventViewHolder();
			// The holder caches the three text views for reuse.
			convertView = inflater.inflate(R.layout.item_line_evevt, null);
			holder.reasonText = (TextView) convertView.findViewById(R.id.tv_exception_reason);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_exception_pubTime);
			holder.tipText = (TextView) convertView.findViewById(R.id.tv_exception_travelTip);
			convertView.setTag(holder);
		} else {
			holder = (TrafficEventViewHolder) convertView.getTag();
		}
		// An event is shown only if its tip is non-null and longer than two characters. A tip such
		// as "ok" counts as missing even when a reason and a time exist.
		if (items.get(position).getTrafficTip() != null 
				&& items.get(position).getTrafficTip().length() > 2) {
			holder.reasonText.setText(items.get(position).getExceptionReason());
			holder.timeText.setText("发布时间：" + items.get(position).getPubTime());
			holder.tipText.setText(items.get(position).getTrafficTip());
		} else {
			holder.reasonText.setText("");
			holder.timeText.setText("  暂无数据");
			holder.tipText.setText("");
		}
		return convertView;
	}

}
