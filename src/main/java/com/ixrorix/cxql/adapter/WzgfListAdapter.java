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

/**
 * Lists entries by description, falling back to the location when no description exists.
 */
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
	public Object getItem(int arg0) {
		return wzgfList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup parent) {
		WzgfViewHolder h;
		if(convertView==null){
			h = new WzgfViewHolder();
			convertView = inflater.inflate(R.layout.wzgf, null);
			h.descView = (TextView)convertView.findViewById(R.id.desc);
			convertView.setTag(h);
		}else{
			h = (WzgfViewHolder)convertView.getTag();
		}
		
		String desc = wzgfList.get(arg0).getDesc();
		// Null or empty description falls back to the location text, which may itself be null and
		// shows as blank.
		if(desc==null||desc.equals("")){
			desc = wzgfList.get(arg0).getWfdz();
		}
		h.descView.setText(desc);
		return convertView;
	}

}
