/*
 * Binds LinesVO route options to rows that show a numbered title, distance, duration, city and an
 * optional via text. All five views are written on every bind, so reused rows carry nothing over.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.LinesVO;

import java.util.List;

public class LinesAdapter extends BaseAdapter {

	private List<LinesVO> items;
	private LayoutInflater inflater;
	private Context context;

	public LinesAdapter(Context context, List<LinesVO> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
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
		LinesViewHolder holder = null;
		if (convertView == null) {
			holder = new LinesViewHolder();
			// The holder caches the five text views, which are read back from the tag on reuse.
			convertView = inflater.inflate(R.layout.item_lines, null);
			holder.idText = (TextView) convertView.findViewById(R.id.tv_lines_id);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tv_lines_distance);
			holder.durationText = (TextView) convertView.findViewById(R.id.tv_lines_duration);
			holder.cityText = (TextView) convertView.findViewById(R.id.tv_lines_city);
			holder.routeText = (TextView) convertView.findViewById(R.id.tv_lines_route);
			convertView.setTag(holder);
		} else {
			holder = (LinesViewHolder) convertView.getTag();
		}
		// The title is the prefix followed by the item's id, so id 2 shows as 路线2.
		holder.idText.setText("路线" + items.get(position).getId());
		// Distance and duration are shown as given, with no unit conversion.
		holder.distanceText.setText(items.get(position).getDistance());
		holder.durationText.setText(items.get(position).getDuration());
		holder.cityText.setText(items.get(position).getLinecity());
		// The route text is cleared when this test fails, so a recycled row does not keep the
		// previous row's route.
		if (items.get(position).getLines_gaosu() != null && items.get(position).getLines_gaosu().length() > 1) {
			holder.routeText.setText("途径：" + items.get(position).getLines_gaosu());
		} else {
			holder.routeText.setText("");
		}
		return convertView;
	}

}
