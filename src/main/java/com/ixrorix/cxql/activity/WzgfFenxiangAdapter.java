/*
 * Grid adapter that shows one ring per category. Each cell shows the category type and a circle
 * whose colour cycles through the activity's ringColors, with progress equal to that category's
 * count out of the activity's total.
 */
package com.ixrorix.cxql.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.ui.CircleView;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.ArrayList;
import java.util.List;

class WzgfFenxiangAdapter extends BaseAdapter {

	final WzgfFenxiangActivity activity;
	private List<WzgfVO> items;

	public WzgfFenxiangAdapter(WzgfFenxiangActivity wzgfFenxiangActivity, List<WzgfVO> value) {
		this.activity = wzgfFenxiangActivity;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (value != null)
			items = value;
		else
			this.items = new ArrayList<WzgfVO>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The row index doubles as its id, since the items carry no id of their own.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		WzgfFenxiangViewHolder holder = null;
		// Recycled cells reuse the holder stored in the view's tag, so findViewById runs only when
		// a cell is first inflated.
		if (view == null) {
			holder = new WzgfFenxiangViewHolder(this);
			view = LayoutInflater.from(activity).inflate(R.layout.wzgf_fenxiang_item, null);
			holder.title = (TextView) view.findViewById(R.id.wzgf_fx_title);
			holder.circle = (CircleView) view.findViewById(R.id.wzgf_circleView);
			view.setTag(holder);
		} else {
			holder = (WzgfFenxiangViewHolder) view.getTag();
		}
		WzgfVO vo = items.get(index);
		holder.title.setText(vo.getType());
		// Colours repeat by position: with three ring colours, index 4 uses colour 1.
		holder.circle.setTextColor(activity.getResources().getColor(activity.ringColors[index % activity.ringColors.length]));
		holder.circle.setRoundColor(activity.getResources().getColor(activity.ringColors[index % activity.ringColors.length]));
		holder.circle.setProgressColor(activity.getResources().getColor(activity.ringColors[index % activity.ringColors.length]));
		holder.circle.setMax(activity.total);
		// getNums must hold an integer string; parseInt throws NumberFormatException otherwise.
		// activity.total is the sum computed by WzgfFenxiangResultHandler.
		holder.circle.setProgress(Integer.parseInt(vo.getNums()));
		return view;
	}
}
