/*
 * Shows every stored violation, unhandled ones first and newest first within each group, under a
 * header with total points, total fine and a cut-off date. The totals come from summing WFJFS and
 * FKJE_MAX over all rows. The deadline is the IN_DATE of the first DateValidTimeVO row. The
 * top-right button flips rootLayout with FlipAnimator, and gotoGl swaps this screen for
 * WzcxAllGlActivity.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.WeiZhangDetailAdapter;
import com.ixrorix.cxql.animation.FlipAnimator;
import com.ixrorix.cxql.ui.XListView;
import com.ixrorix.cxql.ui.XListViewListener;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.DateValidTimeVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.ArrayList;
import java.util.List;

public class WzcxAllActivity extends BaseActivity implements XListViewListener {
	
	FlipAnimator flipAnimator;
	private TextView titleView;
	private XListView listView;
	private WeiZhangDetailAdapter adapter;
	private TextView pointsView;
	private TextView fineView;
	private TextView deadlineView;
	private ImageView menuButton;
	private View headerView;
	private TextView emptyView;
	public LinearLayout rootLayout;
	
	private List<WeiZhangInfoVO> violations=new ArrayList<WeiZhangInfoVO>();
	
	String filterText="";
	
	private void updateSummary(int fine,int points){
		List<DateValidTimeVO> dateList=database.findAll(DateValidTimeVO.class);
		String deadline="";
		// With no date rows the deadline line is blank instead of failing.
		if(dateList.size()>0){
			DateValidTimeVO dateVO=dateList.get(0);
			deadline="截止到："+dateVO.getIN_DATE()+"\n";
		}
		deadlineView.setText(deadline);
		fineView.setText(fine+"");
		pointsView.setText(points+"");
	}

	
	private void initViews(){
		titleView=(TextView)findViewById(R.id.main_title);
		listView=(XListView)findViewById(R.id.list_content);
		rootLayout=(LinearLayout)findViewById(R.id.root_layout);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		emptyView=(TextView)findViewById(R.id.empty_tip);
		menuButton=(ImageView)findViewById(R.id.popup_menu_pic);
    	menuButton.setVisibility(View.VISIBLE);
		menuButton.setImageResource(R.drawable.topbar_icon_4);
      	// Inflated without a parent, and added as a header here, before loadViolations sets the
      	// adapter, the order older ListView versions require.
      	headerView=LayoutInflater.from(this).inflate(R.layout.status_summary, null);
      	pointsView=(TextView)headerView.findViewById(R.id.wfjs_version);
     	fineView=(TextView)headerView.findViewById(R.id.wfjf_version);
      	deadlineView=(TextView)headerView.findViewById(R.id.wzcx_deadline);
      	listView.addHeaderView(headerView);
      	List<CarInfoVO> cars=database.findAll(CarInfoVO.class);
      	// cars.get(0) needs at least one stored car, or it throws IndexOutOfBoundsException. Only
      	// the first car's plate is used.
      	titleView.setText("鲁"+cars.get(0).getHPHM()+"全部违章");
	}
	
	private void loadViolations(){
		// The sums do not depend on order, so this query's ordering has no effect on them. The
		// second query fixes display order: CLBJ ascending, then WFSJ newest first.
		List<WeiZhangInfoVO> summaryList=database.findAll(WeiZhangInfoVO.class," CLBJ asc ");
		List<WeiZhangInfoVO> alllist=database.findAll(WeiZhangInfoVO.class," CLBJ asc , WFSJ desc");
		int points=0;
		int fine=0;
		String pointsValue,fineValue;
		for(WeiZhangInfoVO vo:summaryList){
			// Null or empty values are skipped, but non-numeric text makes Integer.valueOf throw
			// NumberFormatException. For example, WFJFS values "3", "", "6" give points 9.
			if(vo.getWFJFS()!=null&&vo.getWFJFS().length()>0){
				pointsValue=vo.getWFJFS();
				points+=Integer.valueOf(pointsValue);
			}
			if(vo.getFKJE_MAX()!=null&&vo.getFKJE_MAX().length()>0){
				fineValue=vo.getFKJE_MAX();
				// Summed as int, like the points.
				fine+=Integer.valueOf(fineValue);
			}
		}
		updateSummary(fine,points);
		finishLoading();
		
		// An empty result shows the empty tip and keeps load-more off; otherwise the tip is
		// hidden.
		if(alllist.size()==0){
			listView.setPullLoadEnable(false);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		
		// addAll appends to the rows already held, so each call adds the whole query result again.
		violations.addAll(alllist);
		adapter=new WeiZhangDetailAdapter(this, violations);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wzcx_all_main);
        initViews();		
		loadViolations();
	}
	
	@Override
	public void onRefresh() {

	}

	public void finishLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime());
	}
	
	@Override
	public void onLoadMore() {
		loadViolations();
	}
	
	
	public void back(View view){
		// One handler serves both the back arrow and the top-right menu icon, told apart by view
		// id.
		switch (view.getId()) {
		case R.id.main_back:
			finish();
			break;
		case R.id.popup_menu_pic:
			 // 翻转动画效果
			flipAnimator=new FlipAnimator(this,4);
			// Rotates rootLayout from 0 to 90 degrees, the opposite direction to the flip on the
			// graph screen.
			flipAnimator.flip(rootLayout,0.0f,90.0f);
			break;
		default:
			break;
		}
	}
	
	public void gotoGl(){
		Intent intent=new Intent();
		intent.setClass(WzcxAllActivity.this, WzcxAllGlActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("second", "Second");
		intent.putExtras(bundle);
		WzcxAllActivity.this.startActivity(intent);
		// Finishing after the start leaves only one of the two violation screens on the back
		// stack.
		WzcxAllActivity.this.finish();
	}

		
}
