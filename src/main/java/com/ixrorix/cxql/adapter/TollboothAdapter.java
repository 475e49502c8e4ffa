/*
 * Lists GslkVO tollbooth entries with name, entry status and straight-line distance from the
 * user's position, which the constructor receives as text. getView parses both positions on every
 * bind and passes them to distanceKm, which rounds the result to one decimal place in kilometres.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.GslkVO;

import java.math.BigDecimal;
import java.util.List;

public class TollboothAdapter extends BaseAdapter {

	private List<GslkVO> items;
	private Context context;
	private LayoutInflater inflater;
	private String latitude;// 我的纬度
	private String longitude;// 我的经度

	public TollboothAdapter(Context context, List<GslkVO> items, String latitude, String longitude) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Location.distanceBetween writes metres into results[0]. Dividing by 1000 and rounding half
	 * up to one place turns 12345 m into 12.3 and 1250 m into 1.3.
	 */
	public double distanceKm(double lat_a, double lng_a, double lat_b, double lng_b) {
		double d = 0.0d;
		float[] results= new float[1];
		Location.distanceBetween(lat_a, lng_a, lat_b, lng_b,
				results);
		//获取距离后除以1000换算成km 保留一位小数
		BigDecimal bd = new BigDecimal(results[0] / 1000.0F);
		d = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		return d;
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
		TollboothViewHolder holder = null;
		if (convertView == null) {
			holder = new TollboothViewHolder();
			convertView = inflater.inflate(R.layout.item_gslk, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tollbooth_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_txt);
			holder.distanceText = (TextView) convertView.findViewById(R.id.distance_txt);
			convertView.setTag(holder);
		} else {
			holder = (TollboothViewHolder) convertView.getTag();
		}
		String tollbooth = items.get(position).getTollbooth();
		if (tollbooth != null) {
			// A name longer than three characters has every occurrence of the literal removed. A
			// null name is left as null.
			if (tollbooth.length() > 3) {
				tollbooth = tollbooth.replace("出入口", "");
			}
		}
		// The item's Y is passed as latitude and its X as longitude. A null or non-numeric
		// coordinate, whether the user's or the item's, throws from parseDouble and stops the row
		// from being built.
		double distance = distanceKm(
				Double.parseDouble(latitude), 
				Double.parseDouble(longitude), 
				Double.parseDouble(items.get(position).getY()), 
				Double.parseDouble(items.get(position).getX()));
		holder.nameText.setText(tollbooth);
		holder.statusText.setText(items.get(position).getEnterstatus());
		holder.distanceText.setText(distance + "km");
		return convertView;
	}

}
