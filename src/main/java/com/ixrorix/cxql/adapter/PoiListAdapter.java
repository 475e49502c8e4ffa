/*
 * Lists Baidu map search results (MKPoiInfo) in poi_item rows. Each row shows the point's name,
 * its address and its straight-line distance from a fixed center point. Rows are recycled through
 * a PoiViewHolder tag. The icon comes from the type code given at construction, so every row of
 * one adapter shows the same icon.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.R;

import java.math.BigDecimal;
import java.util.List;

public class PoiListAdapter extends BaseAdapter {
	private Context context;
	private List<MKPoiInfo> poiList;
	private LayoutInflater inflater;
	private GeoPoint center;
	private int type;
	public PoiListAdapter(Context context,List<MKPoiInfo>poiList,int type,GeoPoint center){
		this.poiList = poiList;
		this.context = context;
		this.type = type;
		this.center = center;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder h;
		if(convertView==null){
			h=new PoiViewHolder();
			convertView = inflater.inflate(R.layout.poi_item, null);
			h.icon =(ImageView)convertView.findViewById(R.id.poi_icon);
			h.addressView = (TextView)convertView.findViewById(R.id.address);
			h.distanceView = (TextView)convertView.findViewById(R.id.distance);
			h.nameView = (TextView)convertView.findViewById(R.id.name);
			
			convertView.setTag(h);
		}else{
			h=(PoiViewHolder)convertView.getTag();
		}
		
		MKPoiInfo info = poiList.get(position);
		h.addressView.setText(info.address);
		h.nameView.setText(info.name);
		
		// center is set only in the constructor, so every distance is measured from the point
		// passed there.
		double dis = DistanceUtil.getDistance(center, info.pt);
		// Metres converted to kilometres as plain decimal text, for example 1234.5 gives
		// "1.2345".
		String disStr = BigDecimal.valueOf(dis/1000).toPlainString();
		
		// Keeps at most two decimals by cutting, not rounding: "1.2345" becomes "1.23km", and
		// 0.0005 (written without an exponent) "0.00km".
		disStr =disStr.subSequence(0, Math.min(disStr.length(), disStr.lastIndexOf(".")+3))+"km";
		h.distanceView.setText(disStr);
		//根据类型设置图标
		if(type == 10006){
			h.icon.setImageResource(R.drawable.icon_cccxcw);
		}else if(type==10004){
			h.icon.setImageResource(R.drawable.icon_jyz);
		}else if(type ==10005){
			h.icon.setImageResource(R.drawable.icon_xlc);
		}else if(type ==10013){
			h.icon.setImageResource(R.drawable.icon_fwq);
		}
		return convertView;
	}

}
