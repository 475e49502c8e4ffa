/*
 * Binds MessageVO items from the inherited messages list into card rows and opens a detail screen
 * when one is tapped. The constructor removes the list's dividers and registers this adapter as
 * its item-click listener, so constructing it is enough to wire up clicks. getView reuses rows
 * through a holder kept in the view tag. The row layout comes from itemLayout, which subclasses
 * may replace.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.MessageDetailActivity;
import com.ixrorix.cxql.activity.MessageDetailTVActivity;
import com.ixrorix.cxql.vo.MessageVO;

/**
 * @Description:  交规资讯(卡片)列表，点击查看详情
 */
public class MessageCardAdapter extends BaseMessageAdapter<MessageVO>{

	private ListView listView;
	/** 行布局，其中的标题、时间、摘要用同样的id */
	protected int itemLayout = R.layout.message_center_lawregulat_item;

	/**
	 * The ListView must be non-null. The constructor does not set this adapter on it.
	 */
	public MessageCardAdapter(Context context, ListView listView) {
		super(context);
		this.listView = listView;
		this.listView.setDivider(null);
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder  h;
		// A recycled row carries its holder in its tag, so findViewById runs only for newly
		// inflated rows.
		if(convertView==null){
			h = new MessageViewHolder();
			// itemLayout is read at inflate time, so a subclass that changes it in its constructor
			// gets its own layout.
			convertView = LayoutInflater.from(context).inflate(itemLayout, null);
			h.titleView = (TextView)convertView.findViewById(R.id.msg_list_item_title);
			h.timeView  = (TextView)convertView.findViewById(R.id.msg_list_item_time);
			h.summaryView = (TextView)convertView.findViewById(R.id.msg_child_detail);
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
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// 与推送通知相同：redundancy为"1"的打开MessageDetailActivity
		MessageVO vo=messages.get(position);
		// Any redundancy other than "1", null included, opens MessageDetailTVActivity. Either
		// screen gets the item as the extra "vo".
		context.startActivity(new Intent(context, "1".equals(vo.getRedundancy()) ? MessageDetailActivity.class : MessageDetailTVActivity.class)
				.putExtra("vo", vo));
	}

}
