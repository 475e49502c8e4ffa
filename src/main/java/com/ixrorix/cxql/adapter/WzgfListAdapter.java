/*
 * Lists WzgfVO entries in wzgf rows, each showing one text: the entry's desc, or its wfdz when
 * desc is null or empty. Rows are recycled through a WzgfViewHolder tag.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.List;

public class WzgfListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<WzgfVO> wzgfList;
	
	public WzgfListAdapter(Context context,List<WzgfVO> data){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.wzgfList = data;
	}
	
	@Override
	public int getCount() {
		return wzgfList.size();
	}

	@Override
	public Object getItem(int position) {
		return wzgfList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WzgfViewHolder h;
		if(convertView==null){
			h = new WzgfViewHolder();
			convertView = inflater.inflate(R.layout.wzgf, null);
			h.descView = (TextView)convertView.findViewById(R.id.desc);
			convertView.setTag(h);
		}else{
			h = (WzgfViewHolder)convertView.getTag();
		}
		
		String desc = wzgfList.get(position).getDesc();
		// The null check comes first, so equals is never called on null. A wfdz that is itself
		// null or empty goes to setText unchanged.
		if(desc==null||desc.equals("")){
			desc = wzgfList.get(position).getWfdz();
		}
		h.descView.setText(desc);
		return convertView;
	}

}
