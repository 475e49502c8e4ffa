/*
 * Shows one level of a JSON tree whose objects carry "name" and "hasChild" fields, and handles
 * taps on it. The constructor attaches the adapter and its click listener to the given list, so
 * creating the adapter is enough to fill the list. Tapping a leaf dials a number taken from its
 * name. Tapping any other node opens FindSgclThridActivity with that node serialized as a JSON
 * string.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.FindSgclThridActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTreeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;
	private JSONArray items;

	public JsonTreeAdapter(Context context, JSONArray items, ListView listView) {
		this.items = items;
		this.context = context;
		this.listView = listView;
		this.listView.setAdapter(this);
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		// opt returns null instead of throwing when the position is out of range.
		return items.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonTreeViewHolder holder = null;
		if (convertView == null) {
			holder = new JsonTreeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_simple_image_text, null);
			holder.leftIcon = (ImageView) convertView
					.findViewById(R.id.listview_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.listview_txt);
			holder.hasChildIcon = (ImageView) convertView
					.findViewById(R.id.arrow_right);
			convertView.setTag(holder);
		} else {
			holder = (JsonTreeViewHolder) convertView.getTag();
		}
		try {
			JSONObject item = items.getJSONObject(position);
			holder.nameText.setText(item.getString("name"));
			// hasChild "0" gets the leaf icon, and any other value gets the arrow.
			if ("0".equals(item.getString("hasChild"))) {
				holder.hasChildIcon.setImageResource(R.drawable.xc_xgs);
			} else {
				holder.hasChildIcon.setImageResource(R.drawable.icon_arrow);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * position是点击列表项的位置
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			JSONObject item = items.getJSONObject(position);
			String hasChild = item.getString("hasChild");
			// With no children, a phone number written inside parentheses in the name is offered
			// to the dialer. For example, "Police(110)" dials 110. A name without a ")" after its first
			// "(" does nothing.
			if (hasChild.equals("0")) { // 0无1有
				String name = item.getString("name");
				if (name.contains("(") && name.indexOf(")", name.indexOf("(")) != -1) {
					// Only the first bracket pair is used: "a(1)b(2)" yields "1", and "a()" yields
					// an empty number.
					String phone = name.substring(name.indexOf("(") + 1, name.indexOf(")", name.indexOf("(")));
					// 激活系统的拨号动作
					context.startActivity(
							new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + phone)));
				}
			} else if (hasChild.equals("1")) {
				// Both "1" and any other value open the next screen with the whole node as a JSON
				// string.
				context.startActivity(new Intent(context, FindSgclThridActivity.class)
						.putExtra("jsonObject", items.getJSONObject(position).toString()));
			} else {
				context.startActivity(new Intent(context, FindSgclThridActivity.class)
						.putExtra("jsonObject", items.getJSONObject(position).toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
