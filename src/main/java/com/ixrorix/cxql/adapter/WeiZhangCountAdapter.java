/*
 * Lists a colour swatch and a count line for each WeiZhangInfoVO in status_detail_item rows,
 * recycled through a WeiZhangCountViewHolder tag. The swatch colour comes from
 * CircleMultiColorView.ringColors at the row's position, wrapping around when there are more rows
 * than colours.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.ui.CircleMultiColorView;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.List;

public class WeiZhangCountAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<WeiZhangInfoVO> zhangList;
	public WeiZhangCountAdapter(Context context,List<WeiZhangInfoVO> data){
		zhangList = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return zhangList.size();
	}

	@Override
	public Object getItem(int position) {
		return zhangList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiZhangCountViewHolder h;
		if(convertView==null){
			h = new WeiZhangCountViewHolder();
			convertView = inflater.inflate(R.layout.status_detail_item, null);
			h.colorView = (TextView)convertView.findViewById(R.id.status_color);
			h.countView = (TextView)convertView.findViewById(R.id.status_count);
			convertView.setTag(h);
		}else{
			h = (WeiZhangCountViewHolder)convertView.getTag();
		}
		WeiZhangInfoVO vo = zhangList.get(position);
		// With four ring colours, row 5 would use ringColors[1]. The array holds resource ids,
		// which getColor turns into colour values.
		h.colorView.setBackgroundColor(context.getResources().getColor(CircleMultiColorView.ringColors[position%CircleMultiColorView.ringColors.length]));
		// The values are joined as text: WFXW, then isLook, then 次. The string literal between
		// them keeps the join textual even if both getters return numbers.
		h.countView.setText(vo.getWFXW()+""+vo.getIsLook()+"次");
		
		return convertView;
	}

}
