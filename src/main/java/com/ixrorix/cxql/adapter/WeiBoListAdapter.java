/*
 * Binds each WeiBoLukVO in the list to a weibo_item row showing its content and time, reusing
 * recycled rows through a WeiBoViewHolder tag. The list is kept by reference, so its size and
 * items are read fresh on each getCount and getView call.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.WeiBoLukVO;

import java.util.List;

public class WeiBoListAdapter extends BaseAdapter {
	private Context  context;
	private List<WeiBoLukVO> weiboList;
	private LayoutInflater inflater;
	public WeiBoListAdapter(Context context,List<WeiBoLukVO> weiboList){
		this.context = context;
		this.weiboList = weiboList;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return weiboList.size();
	}

	@Override
	public Object getItem(int position) {
		return weiboList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiBoViewHolder h;
		if(convertView==null){
			h=new WeiBoViewHolder();
			convertView = inflater.inflate(R.layout.weibo_item, null);
			h.contentView = (TextView)convertView.findViewById(R.id.weibo_content);
			h.timeView = (TextView)convertView.findViewById(R.id.weibo_time);
			convertView.setTag(h);
		}else{
			h=(WeiBoViewHolder)convertView.getTag();
		}
		// Both texts are reset on every bind, so a recycled row keeps no text from an earlier
		// entry.
		WeiBoLukVO vo = weiboList.get(position);
		h.contentView.setText(vo.getContent());
		h.timeView.setText(vo.getTime());
		
		return convertView;
	}

}
