/*
 * Renders a list of maps as line summary rows, reading the lineNo, name, city and times_gongli
 * entries into four text views. Values may be any object and are shown through toString, so an
 * Integer 12 appears as "12".
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;

import java.util.List;
import java.util.Map;

public class LineSummaryAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	
	public LineSummaryAdapter(Context context, List<Map<String, Object>> items) {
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
		LineSummaryViewHolder holder = null;
		if (convertView == null) {
			holder = new LineSummaryViewHolder();
			// The holder keeps the four text views, so a recycled row skips the lookups.
			convertView = inflater.inflate(R.layout.item_line, null);
			holder.lineNoText = (TextView) convertView.findViewById(R.id.line_No);
			holder.nameText = (TextView) convertView.findViewById(R.id.line_name);
			holder.cityText = (TextView) convertView.findViewById(R.id.line_city);
			holder.gongliText = (TextView) convertView.findViewById(R.id.line_gongli);
			convertView.setTag(holder);
		} else {
			holder = (LineSummaryViewHolder) convertView.getTag();
		}
		// Each of the four keys must be present with a non-null value. Otherwise toString throws
		// NullPointerException while the row is being built.
		holder.lineNoText.setText(items.get(position).get("lineNo").toString());
		holder.nameText.setText(items.get(position).get("name").toString());
		holder.cityText.setText(items.get(position).get("city").toString());
		holder.gongliText.setText(items.get(position).get("times_gongli").toString());
		return convertView;
	}

}
