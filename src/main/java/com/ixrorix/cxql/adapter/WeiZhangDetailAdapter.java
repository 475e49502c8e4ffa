/*
 * Binds WeiZhangInfoVO records to weizhang_item rows, giving time, title and address each a
 * Chinese label prefix. The score and fine values are highlighted with one shared
 * ForegroundColorSpan made in the constructor. Rows are recycled through a
 * WeiZhangDetailViewHolder tag, and every text is reset on each bind so no earlier entry's text
 * survives. The layout's divider is left as the layout defines it.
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

public class WeiZhangDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<WeiZhangInfoVO> zhangList;
	/**
	 * The constructor replaces this null, so it is set for the adapter's whole life.
	 */
	private ForegroundColorSpan  highlightSpan = null;
	
	public WeiZhangDetailAdapter(Context context ,List<WeiZhangInfoVO> data){
		this.context =  context;
		inflater = LayoutInflater.from(context);
		zhangList = data;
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
		WeiZhangDetailViewHolder h;
		if(convertView == null){
			h = new WeiZhangDetailViewHolder();
			convertView = inflater.inflate(R.layout.weizhang_item,null);
			h.timeView = (TextView)convertView.findViewById(R.id.wz_time);
			h.titleView = (TextView)convertView.findViewById(R.id.wz_title);
			h.addressView = (TextView)convertView.findViewById(R.id.wz_address);
			h.scoreView = (TextView)convertView.findViewById(R.id.wz_score);
			h.fineView = (TextView)convertView.findViewById(R.id.wz_fine);
			convertView.setTag(h);
		}else{
			h = (WeiZhangDetailViewHolder)convertView.getTag();
		}
		WeiZhangInfoVO vo = zhangList.get(position);
		h.timeView.setText("时间："+vo.getWFSJ());
		h.titleView.setText("违章："+vo.getTITLE());
		h.addressView.setText("地址："+vo.getWFDZ());
		SpannableString scoreStr = new SpannableString("记分："+vo.getWFJFS()+"分");
		scoreStr.setSpan(highlightSpan,3,scoreStr.length()-1 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		h.scoreView.setText(scoreStr);
		
		SpannableString fineStr = new SpannableString("罚款："+vo.getFKJE_MAX()+"元");
		// The same range rule as the score applies. FKJE_MAX 200 gives "罚款：200元" with length 7, so
		// indexes 3 to 5 ("200") take the highlight colour.
		fineStr.setSpan(highlightSpan, 3, fineStr.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		h.fineView.setText(fineStr);
		return convertView;
	}

}
