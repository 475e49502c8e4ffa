/*
 * Supplies rows for ListPopup in one of three modes fixed at construction: labels only, icons
 * only, or both. getView inflates the matching row layout with the host popup's context, keeps an
 * ItemHolder as the row's tag, and fills text and icon background by position. Every row gets a
 * minimum height of 40 dp.
 */
package com.ixrorix.cxql.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorix.cxql.R;

final class TextIconAdapter extends BaseAdapter
{
	private int[] icons;
	private String[] labels;
	final ListPopup host;
	/**
	 * The context argument is not kept; inflation uses host.context.
	 */
	public TextIconAdapter(ListPopup popup, Context context, String[] labels)
	{
		this.host = popup;
		this.labels = labels;
	}
	public int dpToPx(Context context,float dp){
		// Rounds to the nearest pixel: at density 1.5, 40 dp gives 60.5, truncated to 60; at
		// density 2.0 it gives 80.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	public TextIconAdapter(ListPopup popup, Context context, int[] icons)
	{
		this.host = popup;
		this.icons = icons;
	}
	public TextIconAdapter(ListPopup popup, Context context, String[] labels, int[] icons)
	{
		this.host = popup;
		this.labels = labels;
		this.icons = icons;
	}

	public int getCount()
	{
		// Labels only counts labels, icons only counts icons, and both counts labels, so icons
		// must then be at least as long as labels.
		if ((this.labels != null) && (this.icons == null))
			return this.labels.length;
		if ((this.labels == null) && (this.icons != null))
			return this.icons.length;
		return this.labels.length;
	}

	public Object getItem(int position)
	{
		// Returns no item; callers work with the position, which getItemId returns unchanged.
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder;
		// Recycling works because one adapter always inflates the same layout, so any convertView
		// carries an ItemHolder for that layout.
		if (convertView == null)
		{
			if ((this.icons == null) && (this.labels != null))
				convertView=LayoutInflater.from(this.host.context).inflate(R.layout.popwindow_text_item, null);
			else if ((this.labels == null) && (this.icons != null))
				convertView = LayoutInflater.from(this.host.context).inflate(R.layout.popwindow_icon_item, null);
			
			else
				convertView = LayoutInflater.from(this.host.context).inflate(R.layout.popwindow_text_icon_item, null);
			holder = new ItemHolder(this);
			convertView.setTag(holder);
			holder.label = ((TextView)convertView.findViewById(R.id.name));
			// Both lookups run in every mode; in a single mode only one of the two views is filled
			// below.
			holder.icon = ((ImageView)convertView.findViewById(R.id.icon));
		}
		else
		{
			holder = (ItemHolder)convertView.getTag();
		}
		if ((this.icons == null) && (this.labels != null))
			holder.label.setText(this.labels[position]);
		else if ((this.labels == null) && (this.icons != null))
			holder.icon.setBackgroundResource(this.icons[position]);
		else{
			holder.label.setText(this.labels[position]);
			holder.icon.setBackgroundResource(this.icons[position]);
		}
		
		// Applied on every bind, including recycled rows.
		convertView.setMinimumHeight(dpToPx(this.host.context,40));
		return convertView;
	}
}
