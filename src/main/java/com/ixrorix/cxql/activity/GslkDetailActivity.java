/*
 * Detail screen for one highway line. loadLine reads the line from LineDao by the "lineId" extra,
 * fills the title, number, start, end and route views, and wires the map and list buttons.
 * queryRoute then posts the saved location and a road code to a live-traffic service on a
 * background HttpRequestThread, whose result goes to GslkResultHandler. The service URL and road
 * code depend on the saved province and city.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.dao.LineDao;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.LineInfo;

/**
 * 高速路况详情
 * 
 *
 */
public class GslkDetailActivity extends BaseActivity {
	TextView titleView,lineNoView,startView,endView,routeView;
	Button mapButton,listButton;
	ListView stationList;
	LineDao lineDao;
	int lineId,parentId,status;
	String city,province;
	SharedPreferences prefs;
	String lineNo = null;
	String roadName = null;
	
	/**
	 * UI
	 */
	private void initViews(){
		this.titleView = (TextView)this.findViewById(R.id.title);
		this.lineNoView = (TextView)this.findViewById(R.id.lineNo);
		this.startView = (TextView)this.findViewById(R.id.lineStart);
		this.endView = (TextView)this.findViewById(R.id.lineEnd);
		this.routeView = (TextView)this.findViewById(R.id.route);
		this.mapButton = (Button)this.findViewById(R.id.map);
		this.listButton = (Button)this.findViewById(R.id.list);
		this.stationList = (ListView)this.findViewById(R.id.stationList);
	}
	/**
	 * 根据ID 和线路编号查询线路信息
	 */
	private void loadLine(){
		// City and province come from the preferences that GslkActivity.saveLocation wrote.
		prefs = this.getSharedPreferences("cxql0004", Context.MODE_PRIVATE);
		int lat = prefs.getInt("cxql0005", -1);
		int lon = prefs.getInt("cxql0006", -1);
		city = prefs.getString("cxql0010", "");
		province = prefs.getString("cxql0023", "");
		this.lineDao = new LineDao(this);
		// Without a "lineId" extra, the line with id 15 is loaded.
		this.lineId = getIntent().getIntExtra("lineId", 15);
		this.lineNo = getIntent().getStringExtra("lineNo");
		LineInfo info = this.lineDao.getLineById(lineId);
		if(lineNo!=null||"".equals(lineNo)){
			info.setLineNo(lineNo);
		}
		status = info.getStatus();
		String title = info.getStartName()+"-"+info.getEndName();
		parentId = info.getStationCount();
		// For a status other than 1, parentId is taken from getParentId.
		if(status != 1){//查询上级父线路的数据
			parentId = this.lineDao.getParentId(lineId);
		}
		this.titleView.setText(title);
		this.lineNoView.setText(this.lineNo);
		this.startView.setText(info.getStartName());
		this.endView.setText(info.getDescription()+"  "+info.getDistance()+"公里");
		SpannableString routeText = new SpannableString("途径："+info.getRoute());
		// Colours the first three characters, the "途径：" label, red.
		routeText.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		this.routeView.setText(routeText);
		this.mapButton.setOnClickListener(new GslkDetailMapClickListener(this));
		this.listButton.setOnClickListener(new GslkDetailListClickListener(this));
		this.queryRoute();
	}
	/**
	 * 查询高速路况实时数据
	 */
	private void queryRoute(){
		// Starts with navqHiways; when offline, this URL and the untrimmed names are kept.
		String url = ServiceUrls.navqHiways;
		if(checkNetwork(false)){
			if(province.endsWith("省")){//去掉省名末尾的“省”
				province = province.replace("省", "");
			}
			if(city.endsWith("市")){//去掉城市名末尾的“市”
				city = city.replace("市", "");
			}
			if(province.equals("山东")){
				url = ServiceUrls.navqHiway;
			}
			// For example, city 济南 with lineNo G3 sends road G2001, while 济南 with G15, or any
			// other city, sends lineNo itself.
			if(city.equals("济南")){
				url = ServiceUrls.navqHiway;
				if(lineNo.equals("G2")||lineNo.equals("G3")||
						lineNo.equals("G35")||lineNo.equals("G20")||
						lineNo.equals("G22")){
					roadName = "G2001";
				}
			}
		}
		// Row 0 holds the URL, row 1 the field names, and row 2 their values in the same order:
		// the saved latitude and longitude strings, the road code, and 30 for distince.
		String[][] bodyValues = null;
		if(roadName!= null){
			bodyValues = new String[][]{
					{url},
					{"y","x","road","distince"},
					{prefs.getString("cxql0011", ""),
						prefs.getString("cxql0012", ""),
						roadName,"30"}
			};
		}else{
			bodyValues = new String[][]{
					{url},
					{"y","x","road","distince"},
					{prefs.getString("cxql0011", ""),
						prefs.getString("cxql0012", ""),
						lineNo,"30"}
			};
		}
		// The "errcode" name is handed to HttpRequestThread along with the handler that receives
		// the reply.
		new HttpRequestThread(this, new GslkResultHandler(this), bodyValues, "errcode").start();
	}
	/**返回*/
	public void back(View v){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gslk_detail_layout);
		this.initViews();
		this.loadLine();
	}
}
