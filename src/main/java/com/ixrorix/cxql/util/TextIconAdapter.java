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
	public TextIconAdapter(ListPopup paramMyPopupWindow, Context paramContext, String[] paramArrayOfString)
	{
		this.host = paramMyPopupWindow;
		this.labels = paramArrayOfString;
	}
	public int dpToPx(Context paramContext,float paramFloat){
		return (int) (paramContext.getResources().getDisplayMetrics().density * paramFloat + 0.5f);
	}
	public TextIconAdapter(ListPopup paramMyPopupWindow, Context paramContext, int[] paramArrayOfInt)
	{
		this.host = paramMyPopupWindow;
		this.icons = paramArrayOfInt;
	}
	public TextIconAdapter(ListPopup paramMyPopupWindow, Context paramContext, String[] paramArrayOfString, int[] paramArrayOfInt)
	{
		this.host = paramMyPopupWindow;
		this.labels = paramArrayOfString;
		this.icons = paramArrayOfInt;
	}

	public int getCount()
	{
		if ((this.labels != null) && (this.icons == null))
			return this.labels.length;
		if ((this.labels == null) && (this.icons != null))
			return this.icons.length;
		return this.labels.length;
	}

	public Object getItem(int paramInt)
	{
		return null;
	}

	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		ItemHolder localItemHolder;
		if (paramView == null)
		{
			if ((this.icons == null) && (this.labels != null))
				paramView=LayoutInflater.from(this.host.context).inflate(R.layout.popwindow_text_item, null);
			else if ((this.labels == null) && (this.icons != null))
				paramView = LayoutInflater.from(this.host.context).inflate(R.layout.popwindow_icon_item, null);
			
			else
				paramView = LayoutInflater.from(this.host.context).inflate(R.layout.popwindow_text_icon_item, null);
			localItemHolder = new ItemHolder(this);
			paramView.setTag(localItemHolder);
			localItemHolder.label = ((TextView)paramView.findViewById(R.id.name));
			localItemHolder.icon = ((ImageView)paramView.findViewById(R.id.icon));
		}
		else
		{
			localItemHolder = (ItemHolder)paramView.getTag();
		}
		if ((this.icons == null) && (this.labels != null))
			localItemHolder.label.setText(this.labels[paramInt]);
		else if ((this.labels == null) && (this.icons != null))
			localItemHolder.icon.setBackgroundResource(this.icons[paramInt]);
		else{
			localItemHolder.label.setText(this.labels[paramInt]);
			localItemHolder.icon.setBackgroundResource(this.icons[paramInt]);
		}
		
		paramView.setMinimumHeight(dpToPx(this.host.context,40));
		return paramView;
	}
}
