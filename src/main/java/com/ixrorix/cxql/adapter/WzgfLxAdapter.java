/*
 * Binds WzgfLxVO items to single-text rows, showing each item's detail and marking the row
 * activated when the item reports itself as selected.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.WzgfLxVO;

import java.util.List;

public class WzgfLxAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WzgfLxVO> items;
	private Context context;

	public WzgfLxAdapter(Context context, List<WzgfLxVO> items) {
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
		WzgfLxViewHolder holder = null;
		if (convertView == null) {
			holder = new WzgfLxViewHolder();
			// Only one text view is looked up, and it is cached in the holder stored as the row's
			// tag.
			convertView = inflater.inflate(R.layout.listview_simple_text1, null);
			holder.detailText = (TextView) convertView.findViewById(R.id.simple_text1_txt);
			convertView.setTag(holder);
		} else {
			holder = (WzgfLxViewHolder) convertView.getTag();
		}
		// The row shows the detail text, activated for the chosen type (the grid resets each
		// row's selected state to its own selection after getView).
		WzgfLxVO item = items.get(position);
		holder.detailText.setText(item.getDetail());
		// Activation is set to true or false on every bind, so a recycled row does not keep the
		// look of the item it showed before. A change to isSelected appears only after the row is
		// bound again.
		convertView.setActivated(item.isSelected());
		return convertView;
	}

}
