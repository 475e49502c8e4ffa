/*
 * Base for list adapters over a MessageVO list that supplies count, item and id, while subclasses
 * provide getView and onItemClick. The context is also kept as a BaseActivity when it is one;
 * otherwise activity stays null.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ixrorix.cxql.activity.BaseActivity;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.MessageVO;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageAdapter<T extends BaseVO> extends BaseAdapter 
	implements AdapterView.OnItemClickListener{
	protected Context context;
	protected BaseActivity activity;

	protected List<MessageVO> messages;
	
	public BaseMessageAdapter(Context context) {
		this.context = context;
		if(context instanceof BaseActivity) {
			activity = (BaseActivity) context;
		}
		messages = new ArrayList<MessageVO>();
	}
	
	
	public void refresh() {
		notifyDataSetChanged();
	}
	
	/**
	 * Does not notify the list, so call refresh() afterwards. A null argument throws after the
	 * list is already cleared, and passing the adapter's own list leaves it empty.
	 */
	public void replaceMessages(List<MessageVO> messages) {
		this.messages.clear();
		this.messages.addAll(messages);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
