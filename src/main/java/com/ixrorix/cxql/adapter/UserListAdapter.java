/*
 * Shows the user name of each WeiBoLukVO in a user_img row, one row per list entry in list order.
 * The list is kept by reference rather than copied, so changes to it show up after
 * notifyDataSetChanged. getItemId simply returns the position.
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

public class UserListAdapter extends BaseAdapter {
	private Context  context;
	private List<WeiBoLukVO> userList;
	private LayoutInflater inflater;
	public UserListAdapter(Context context,List<WeiBoLukVO> userList){
		this.context = context;
		this.userList = userList;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder h;
		if(convertView==null){
			h=new UserViewHolder();
			// Inflating with a null parent drops the layout root's own layout parameters. The
			// holder is then tagged on the row so that recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.user_img, null);
			h.userView = (TextView)convertView.findViewById(R.id.user_name);
			convertView.setTag(h);
		}else{
			h=(UserViewHolder)convertView.getTag();
		}
		WeiBoLukVO user = userList.get(position);
		h.userView.setText(user.getUser());
		return convertView;
	}

}
