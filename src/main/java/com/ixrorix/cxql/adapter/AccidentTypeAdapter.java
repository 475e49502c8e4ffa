/*
 * Shows a fixed list of fourteen accident-topic rows built from three parallel arrays. Rows whose
 * icon id is -1 act as section headers, and the other rows open a detail screen. The constructor
 * registers the adapter as the list's click listener, but the caller must still attach it with
 * setAdapter. getView styles each row from the icon array, and onItemClick sends the matching key
 * and label to FindSgclSecondActivity.
 */
package com.ixrorix.cxql.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.FindSgclSecondActivity;

public class AccidentTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;
	/**
	 * iconIds, keys and labels are indexed by the same position and must stay the same length. A
	 * -1 in iconIds, at positions 0, 6 and 10, marks a header row.
	 */
	private int[] iconIds;
	private String[] keys;
	private String[] labels;

	public AccidentTypeAdapter(Context context , ListView listView) {
		this.context = context;
		this.listView = listView;
		this.listView.setOnItemClickListener(this);
		iconIds = new int[] { -1, R.drawable.cxfa, R.drawable.xc_hb,
				R.drawable.xc_pys, R.drawable.xc_rdz, R.drawable.xc_xgs, -1,
				R.drawable.scjd, R.drawable.sgcl, R.drawable.bxfy, -1,
				R.drawable.jh, R.drawable.ygtc, R.drawable.ljsg };
		keys = new String[] { "-1", "xcps", "bhxc", "jjjy", "zrrd", "tzbxgs",
				"-1", "scjd", "sgcl", "bxlp", "-1", "jhjc", "sgsl", "lwsg" };
		labels = new String[] { "事故发生时", "现场拍摄", "保护现场", "紧急救援", "责任认定",
				"通知保险公司", "事故发生后", "伤残鉴定", "事故赔偿", "保险理赔", "其他", "酒后驾车",
				"事故私了", "路外事故" };
	}

	@Override
	public int getCount() {
		// The count comes from labels alone. A label added without matching entries in iconIds and
		// keys makes getView or onItemClick fail with ArrayIndexOutOfBoundsException.
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccidentTypeViewHolder holder = null;
		if (convertView == null) {
			holder = new AccidentTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_simple_image_text, null);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.listview_img);
			holder.labelText = (TextView) convertView.findViewById(R.id.listview_txt);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.arrow_right);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			convertView.setTag(holder);
		} else {
			holder = (AccidentTypeViewHolder) convertView.getTag();
		}
		// Both branches set visibility, text and background, because a recycled row may have been
		// a header or a normal row before.
		if (iconIds[position] == -1) {
			holder.leftIcon.setVisibility(View.GONE);
			holder.rightIcon.setVisibility(View.GONE);
			holder.labelText.setText(labels[position]);
			holder.container.setBackgroundResource(R.color.dark_gray);
		} else {
			holder.leftIcon.setVisibility(View.VISIBLE);
			holder.rightIcon.setVisibility(View.VISIBLE);
			holder.leftIcon.setImageResource(iconIds[position]);
			holder.labelText.setText(labels[position]);
			holder.container.setBackgroundResource(R.drawable.iose_bottom_selector);
		}

		return convertView;
	}
	
	/**
	 * position是点击列表项的位置
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows ignore clicks. For position 1 the extras are key "xcps" and the label at
		// index 1.
		if (iconIds[position] != -1) {
			context.startActivity(new Intent(context, FindSgclSecondActivity.class).putExtra("key", keys[position]).putExtra("title", labels[position]));
		}
	}
}
