/*
 * Shows violation statistics for one city, either over all stored records (year 0) or over a
 * single year. Arguments are read in onCreate, views are bound in onCreateView, and
 * onActivityCreated runs the load once both are ready. Both load paths count records for each
 * violation behaviour (WFXW) and store each count as text in isLook of a new WeiZhangInfoVO. They
 * then sort those items largest first, show up to four in the grid and pass them to showPercents
 * for the circle view. Last, they pick a percentLabels entry by record count for the summary text.
 */
package com.ixrorix.cxql.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.WeiZhangCountAdapter;
import com.ixrorix.cxql.activity.BaseActivity;
import com.ixrorix.cxql.ui.CircleMultiColorView;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ViolationStatsFragment extends Fragment {
    private GridView grid;
    private TextView summary;
    private Button button;
    int year = 0;
    String city;
    
    private CircleMultiColorView circleView;
	
	private int violationCount = 0;
	/**
	 * Thirty labels, indexed by a violation count; a count of 30 or more uses the last entry.
	 */
	private String[] percentLabels = new String[]{"0.00%","19.50%","35.63%","47.59%","56.78%","64.06%","69.89%","74.57%","78.39%",
			"81.51%","84.09%","86.25%","88.06%","89.60%","90.90%","92.01%","92.94%","93.77%","94.48%",
			"95.11%","95.64%","96.12%","96.54%","96.90%","97.23%","97.51%","97.76%","97.98%","98.18%","98.35%"};
    
    private void loadStatistics() {
    	if(year == 0) {
    		List<WeiZhangInfoVO> list = ((BaseActivity)getActivity()).database
					.findAll(WeiZhangInfoVO.class, " CLBJ asc , WFSJ desc ");
    		for(WeiZhangInfoVO vo : list) {
    			if(vo.getWFJFS()!=null && vo.getWFJFS().length()>0) {
    				Integer.valueOf(vo.getWFJFS()) ;
    			}
    			if(vo.getFKJE_MAX()!=null && vo.getFKJE_MAX().length()>0) {
    				Integer.valueOf(vo.getFKJE_MAX());
    			}
    		}
    		
    		// Returns one row for each distinct WFXW value; each value is then counted by its own
    		// query below, with single quotes doubled so the value stays inside the SQL string
    		// literal.
    		List<WeiZhangInfoVO> groups = ((BaseActivity)getActivity()).database.findAllByWhere(WeiZhangInfoVO.class, "1=1 group by WFXW");
			
			Map<String,Integer> map = new HashMap<String,Integer>();
			
			// 通过违章行为,得出每个行为的查询结果数目,存在map中
			for (WeiZhangInfoVO w : groups) {
				String wfxw = w.getWFXW();
				// Rows with an empty WFXW are left out of the per-behaviour counts.
				if(wfxw.equals("")) 
					continue;
				List<WeiZhangInfoVO> matches = ((BaseActivity)getActivity()).database.findAllByWhere(WeiZhangInfoVO.class, "1=1 and WFXW = '"+wfxw.replace("'", "''")+"'");
				if(matches.size()>0) {
					map.put(matches.get(0).getWFXW(), matches.size());
				}
			}
			
			// 用迭代器取出每个违章行为应用的次数,存入集合
			Iterator<Entry<String , Integer>> it = map.entrySet().iterator();
	        // Each map entry becomes a new VO whose isLook holds the count as text, which is the
	        // field the comparators read; HashMap order is unspecified until the sort.
	        List<WeiZhangInfoVO> quchong=new ArrayList<WeiZhangInfoVO>();
			while(it.hasNext()) {
				Entry<String , Integer> entry  = it.next();
				WeiZhangInfoVO weiZhangInfoVO=new WeiZhangInfoVO();
				weiZhangInfoVO.setWFXW(entry.getKey());
				weiZhangInfoVO.setIsLook(entry.getValue()+"");
				quchong.add(weiZhangInfoVO);
			}
			
			// 排序
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			sortByCount(quchong);
			
			// At most the four largest counts go to the grid.
			if (quchong.size()>=4) {
				grid.setAdapter(new WeiZhangCountAdapter(getActivity(), quchong.subList(0, 4)));
			}else{
				grid.setAdapter(new WeiZhangCountAdapter(getActivity(), quchong));
			}
			
			// total counts every record, including those with an empty WFXW, so the slices can add
			// up to less than 100%.
			showPercents(quchong, list.size());
			this.violationCount = list.size();
			
			// All-time mode uses the record count directly: 7 records picks percentLabels[7], 30
			// or more picks the last label, and 0 picks percentLabels[0].
			if(violationCount >= this.percentLabels.length) {
				this.summary.setText("在" + this.city + "，违章次数高于" 
						+ this.percentLabels[this.percentLabels.length-1] + "的车主");
			}else {
				this.summary.setText("在" + this.city + "，违章次数高于" 
						+ this.percentLabels[violationCount] + "的车主");
			}
    	}else {
    		loadYearStatistics();
    	}
	}
	
	private void sortByCount(List<WeiZhangInfoVO>list){
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(list,new ViolationCountOrderComparator(this));
	}
	
    /**
     * Each slice is count/total*100 in float; for example, counts 3 and 1 out of a total of 4 give
     * 75.0 and 25.0.
     */
    private void showPercents(List<WeiZhangInfoVO> wzCounts, int total) {
    	float[] percents = new float[wzCounts.size()];
    	for(int i = 0; i < wzCounts.size(); i++) {
    		percents[i] = (Float.valueOf(wzCounts.get(i).getIsLook()) / total) * 100;
    	}
    	this.circleView.setPercents(percents);
    	
    	SpannableString s = new SpannableString("共违章\n"+total+"次");
		// The colour span starts at index 3 and ends before the last character, so it covers the
		// newline and the number; for a total of 12 the text has 7 characters and indices 3 to 5
		// are coloured.
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_green)),
				3,s.length()-1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		this.circleView.setText(s);
    }
    
    // 按不同年份统计
    private void loadYearStatistics() {
			List<WeiZhangInfoVO> list = ((BaseActivity)getActivity()).database
					.findAllByWhere(WeiZhangInfoVO.class, "WFSJ between '"+year+"-01-01 00:00:00' and '"+(year+1)+"-01-01 00:00:00'");
			for(WeiZhangInfoVO vo : list) {
				if(vo.getWFJFS()!=null && vo.getWFJFS().length()>0) {
					Integer.valueOf(vo.getWFJFS());
				}
				if(vo.getFKJE_MAX()!=null && vo.getFKJE_MAX().length()>0) {
					Integer.valueOf(vo.getFKJE_MAX());
				}
			}
			
			List<WeiZhangInfoVO> groups = ((BaseActivity)getActivity()).database.findAllByWhere(WeiZhangInfoVO.class, "WFSJ between '"+year+"-01-01 00:00:00' and '"+(year+1)+"-01-01 00:00:00' group by WFXW");
			
			Map<String,Integer> map = new HashMap<String,Integer>();
			
			// 通过违章行为,得出每个行为的查询结果数目,存在map中
			for (WeiZhangInfoVO w : groups) {
				String wfxw = w.getWFXW();
				if(wfxw.equals("")) 
					continue;
				List<WeiZhangInfoVO> matches = ((BaseActivity)getActivity()).database.findAllByWhere(WeiZhangInfoVO.class, "WFSJ between '"+year+"-01-01 00:00:00' and '"+(year+1)+"-01-01 00:00:00' and WFXW = '"+wfxw.replace("'", "''")+"'");
				if(matches.size()>0) {
					map.put(matches.get(0).getWFXW(), matches.size());
				}
			}
			
			// 用迭代器取出每个违章行为应用的次数,存入集合
			Iterator<Entry<String , Integer>> it = map.entrySet().iterator();
	        List<WeiZhangInfoVO> quchong=new ArrayList<WeiZhangInfoVO>();
			while(it.hasNext()) {
				Entry<String , Integer> entry  = it.next();
				WeiZhangInfoVO weiZhangInfoVO=new WeiZhangInfoVO();
				weiZhangInfoVO.setWFXW(entry.getKey());
				weiZhangInfoVO.setIsLook(entry.getValue()+"");
				quchong.add(weiZhangInfoVO);
			}
			
			// 排序
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			// This comparator orders the same way as the one sortByCount uses.
			Collections.sort(quchong,new ViolationCountComparator(this));
			
			if (quchong.size()>=4) {
				grid.setAdapter(new WeiZhangCountAdapter(getActivity(), quchong.subList(0, 4)));
			}else{
				grid.setAdapter(new WeiZhangCountAdapter(getActivity(), quchong));
			}
			
			showPercents(quchong, list.size());
			// Year mode triples the record count before it indexes percentLabels: 4 records gives
			// index 12, and 10 or more reaches the last label.
			this.violationCount = list.size() * 3;
			
			if(violationCount >= this.percentLabels.length) {
				this.summary.setText("在" + this.city + "，违章次数高于" 
						+ this.percentLabels[this.percentLabels.length-1] + "的车主");
			}else if(violationCount == 0) {
				this.summary.setText("恭喜您在本年份没有发生违章");
			}else {
				this.summary.setText("在" + this.city + "，违章次数高于" 
						+ this.percentLabels[violationCount] + "的车主");
			}
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because the load needs both the views bound in onCreateView and the attached
		// activity's database.
		loadStatistics();
		
	}
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    }
    
	
	@Override
	public void onCreate(Bundle savedInstanceStae) {
		super.onCreate(savedInstanceStae);
		// The arguments must carry "year" (0 means all records) and "city"; a missing year is read
		// as 0.
		this.year = getArguments().getInt("year");
		this.city = getArguments().getString("city");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		View v = inflater.inflate(R.layout.fg_guide_result, null);
		this.grid = (GridView)v.findViewById(R.id.grid_guide_result);
		this.summary = (TextView)v.findViewById(R.id.tv_fg_guid_res);
		this.button =  (Button)v.findViewById(R.id.btn_fg_guid_res);
		this.circleView = (CircleMultiColorView)v.findViewById(R.id.cmcv);
		return v;
	}

	
}
