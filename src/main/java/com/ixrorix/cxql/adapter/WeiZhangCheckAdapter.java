/*
 * Lists WeiZhangInfoVO records in weizhang_item rows with labelled time, title and address lines.
 * The score and fine lines have their values coloured by one ForegroundColorSpan, built from
 * status_text_highlight_color in the constructor. Rows are recycled through a
 * WeiZhangCheckViewHolder tag. Unlike the detail and simple adapters, this one also looks up the
 * divider view and shows it on every row.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.List;

public class WeiZhangCheckAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<WeiZhangInfoVO> zhangList;
	private ForegroundColorSpan highlightSpan;
	
	public WeiZhangCheckAdapter(Context context,List<WeiZhangInfoVO> data){
		this.context=context;
		inflater = LayoutInflater.from(context);
		zhangList = data ;
		highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.status_text_highlight_color));
	}
	@Override
	public int getCount() {
		return zhangList.size();
	}

	@Override
	public Object getItem(int position) {
		return zhangList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiZhangCheckViewHolder h;
		if(convertView==null){
			h=new WeiZhangCheckViewHolder();
			convertView = inflater.inflate(R.layout.weizhang_item, null);
			h.timeView = (TextView)convertView.findViewById(R.id.wz_time);
			h.titleView = (TextView)convertView.findViewById(R.id.wz_title);
			h.addressView = (TextView)convertView.findViewById(R.id.wz_address);
			h.scoreView = (TextView)convertView.findViewById(R.id.wz_score);
			h.fineView = (TextView)convertView.findViewById(R.id.wz_fine);
			h.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(h);
		}else{
			h = (WeiZhangCheckViewHolder)convertView.getTag();
		}
		WeiZhangInfoVO vo = zhangList.get(position);
		// This is set on every bind, so a recycled row always shows the divider whatever its
		// earlier state.
		h.divider.setVisibility(View.VISIBLE);
		h.timeView.setText("时间："+vo.getWFSJ());
		h.titleView.setText("违章："+vo.getTITLE());
		h.addressView.setText("地址："+vo.getWFDZ());
		
		SpannableString scoreStr = new SpannableString("记分："+vo.getWFJFS()+"分");
		// The span starts after the three-character label and stops before the unit. For example,
		// WFJFS 3 gives "记分：3分" with length 5, so only index 3, the "3", is highlighted.
		scoreStr.setSpan(highlightSpan,3,scoreStr.length()-1 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		h.scoreView.setText(scoreStr);
		
		SpannableString fineStr = new SpannableString("罚款："+vo.getFKJE_MAX()+"元");
		fineStr.setSpan(highlightSpan, 3, fineStr.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		h.fineView.setText(fineStr);
		
		return convertView;
	}

}
