/*
 * Shows a list of MessageVO entries that expand and collapse on tap, binding rows to
 * message_list_item views through a MessageViewHolder tag. The constructor makes this adapter the
 * ListView's item-click listener. Each click flips the entry's clicked flag and calls
 * notifyDataSetChanged, and getView then redraws the entry as expanded or collapsed. The messages
 * list and context are inherited from BaseMessageAdapter.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.MessageVO;

/**
 * @Description:  用户的信息列表
 */
public class MessageListAdapter extends BaseMessageAdapter<MessageVO>{

	
	private ListView listView;
	public MessageListAdapter(Context context, ListView listView) {
		super(context);
		this.listView = listView;
		this.listView.setDivider(null);
		// These padding values are raw pixels, not density-scaled.
		this.listView.setPadding(30, 15, 30, 15);
		this.listView.setOnItemClickListener(this);
		
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder  h;
		if(convertView==null){
			h = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
			h.icon = (ImageView)convertView.findViewById(R.id.icon);
			h.titleView = (TextView)convertView.findViewById(R.id.title);
			h.timeView  = (TextView)convertView.findViewById(R.id.time);
			h.flagView = (ImageView)convertView.findViewById(R.id.title_icon);
			h.summaryView = (TextView)convertView.findViewById(R.id.summary);
			convertView.setTag(h);
		}
		else
		{
			h = (MessageViewHolder)convertView.getTag();
		}
		MessageVO vo=messages.get(position);
		h.titleView.setText(vo.getTitle());
		h.timeView.setText(vo.getTime());
		h.summaryView.setText(vo.getSummary());
		
		// Both branches set the arrow and the summary visibility, because a recycled row may still
		// carry the previous entry's state.
		if(vo.isClicked()){
			h.flagView.setImageResource(R.drawable.icon_arrow_up);
			h.summaryView.setVisibility(View.VISIBLE);
		}else{
			h.flagView.setImageResource(R.drawable.icon_arrow_down);
			h.summaryView.setVisibility(View.GONE);
		}
		
		String red = vo.getRedundancy();
		
		// The icon is chosen by the text after the first underscore in the redundancy string.
		// "x_2" gives the cxtz icon and "x_3" the indate icon. No underscore, or any other value
		// there, gives the default icon.
		if(!red.contains("_")){
			h.icon.setImageResource(R.drawable.message_icon_default);
		}else{
			String type = red.split("_")[1];
			if(type.equals("2")){
				h.icon.setImageResource(R.drawable.message_icon_cxtz);
			}else if(type.equals("3")){
				h.icon.setImageResource(R.drawable.message_icon_indate);
			}else{
				h.icon.setImageResource(R.drawable.message_icon_default);
			}
		}
		
		return convertView;
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		MessageVO vo=messages.get(position);
		if(vo.isClicked())
			vo.setClicked(false);
		else
			vo.setClicked(true);
		this.notifyDataSetChanged();
	}

}
