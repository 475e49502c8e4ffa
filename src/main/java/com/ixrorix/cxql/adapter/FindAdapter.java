/*
 * Binds a caller-supplied list of FindVO items to image-and-text rows, using each item's resource
 * id for the icon and its title for the text. The list is held by reference, so changes to it
 * appear once the owner calls notifyDataSetChanged.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.FindVO;

import java.util.List;

public class FindAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FindVO> items;
	private Context context;

	public FindAdapter(Context context, List<FindVO> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		FindViewHolder holder = null;
		// A row is inflated and its views looked up only when no recycled view is offered.
		// Otherwise the holder is read back from the view's tag.
		if (convertView == null) {
			holder = new FindViewHolder();
			convertView = inflater.inflate(R.layout.listview_simple_image_text,
					null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.listview_img);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.listview_txt);
			convertView.setTag(holder);
		} else {
			holder = (FindViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(items.get(position).getResId());
		holder.titleText.setText(items.get(position).getTitle());
		return convertView;
	}

}
