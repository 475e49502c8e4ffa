/*
 * Lists HandleAddressVo entries as rows that show a two-digit index, a name, an address, a phone
 * number and a call button. A missing address or phone falls back to placeholder text. The button
 * either opens the dialer or shows a toast.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.HandleAddressVo;

import java.util.List;

public class HandleAddressAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	Context context = null;
	private List<HandleAddressVo> items;

	public HandleAddressAdapter(Context context, List<HandleAddressVo> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandleAddressViewHolder holder = null;
		if (convertView == null) {
			holder = new HandleAddressViewHolder();
			convertView = inflater.inflate(R.layout.list_item_handle_address, null);
			holder.indexText = (TextView) convertView.findViewById(R.id.handle_address_tv_index);
			holder.addressText = (TextView) convertView.findViewById(R.id.handle_address_tv_address);
			holder.phoneText = (TextView) convertView.findViewById(R.id.handle_address_tv_phone);
			holder.nameText = (TextView) convertView.findViewById(R.id.handle_address_tv_name);
			holder.callIcon = (ImageView) convertView.findViewById(R.id.handle_address_btn_call);
			convertView.setTag(holder);
		} else {
			holder = (HandleAddressViewHolder) convertView.getTag();
		}
		final HandleAddressVo item = items.get(position);
		// Positions are shown one-based and padded to two digits: position 0 gives "01/", position
		// 9 gives "10/" and position 11 gives "12/".
		holder.indexText.setText((position + 1 < 10 ? "0" + (position + 1) : (position + 1)) + "/");
		holder.nameText.setText(item.getName());
		// An address that is null, empty or the literal text "null" is replaced by a placeholder,
		// so the label never ends in "null".
		holder.addressText.setText("地址：" 
				+ (item.getAddress() != null && !item.getAddress().equals("") && !item.getAddress().equals("null")  ? item.getAddress() : "暂无地址"));
		holder.phoneText.setText("电话：" 
				+ (item.getPhone() != null && !item.getPhone().equals("") && !item.getPhone().equals("null") ? item.getPhone() : "暂无电话"));
		// A new listener is set on every bind and captures this position's item. A recycled row
		// therefore dials the number it now shows, not the previous row's number.
		holder.callIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//激活系统的拨号动作
				if (item.getPhone() != null && !item.getPhone().equals("") && !item.getPhone().equals("null")) {
					// ACTION_DIAL only opens the dialer with the number filled in. The same null,
					// empty and "null" test used for the label decides whether there is a number
					// to dial.
					context.startActivity(
							new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + item.getPhone())));
				} else {
					Toast.makeText(context, "暂无人员电话", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

}
