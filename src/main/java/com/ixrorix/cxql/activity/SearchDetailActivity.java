/*
 * Shows one road found by a search. onCreate wires the map and list buttons, then calls loadLine
 * and queryStations in that order. loadLine reads the road id, code and city names from the
 * launching Intent and resolves both cities through CityDao into a GoogleLineVO. queryStations
 * then requests stations along that road near a position held in prefs. queryStations reads prefs
 * and roadCode, which only loadLine sets, so it must run after loadLine.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.OverlayItem;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.dao.CityDao;
import com.ixrorix.cxql.dao.LineDao;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.GoogleLineVO;

import java.util.List;

/**
 * 搜索到的线路：起点到终点城市，附近收费站，地图与路况入口
 * 
 */
public class SearchDetailActivity extends BaseActivity {
	/**
	 * Opened in loadLine. It stays null until loadLine runs, so queryStations depends on that
	 * order.
	 */
	SharedPreferences prefs;
	ListView listView;
	String roadCode;
	/**
	 * roadType is the line's status from LineDao, and level is what LineDao.getParentId returns
	 * for roadId.
	 */
	int roadId,level,roadType;
	GoogleLineVO line;
	
	private void initViews(){
		this.listView = (ListView)this.findViewById(R.id.stationList);
		this.findViewById(R.id.map).setOnClickListener(new SearchToMapClickListener(this));
		this.findViewById(R.id.list).setOnClickListener(new SearchToLineListClickListener(this));
	}
	/**
	 * 线路及起点、终点城市的坐标
	 */
	private void loadLine(){
		prefs = this.getSharedPreferences("cxql0004", Context.MODE_PRIVATE);
		// Falls back to road id 15 when the Intent carries no lineId.
		this.roadId = getIntent().getIntExtra("lineId", 15);
		this.roadCode = getIntent().getStringExtra("lineNo");
		String startCity = getIntent().getStringExtra("startCity");
		String endCity = getIntent().getStringExtra("endCity");
		LineDao lineDao = new LineDao(this);
		this.roadType = lineDao.getLineById(roadId).getStatus();
		this.level = lineDao.getParentId(roadId);
		CityDao cityDao = new CityDao(this);
		// Only the first match for each name is used below. An empty result makes get(0) throw, so
		// both names must resolve to at least one city.
		List<OverlayItem> start = cityDao.findCitiesByName(startCity);
		List<OverlayItem> end = cityDao.findCitiesByName(endCity);
		line = new GoogleLineVO();
		// Points store degrees times 1e6 as ints, so dividing by 1E6 gives decimal degrees, e.g.
		// 36651200 becomes "36.6512".
		line.setStart_lat(start.get(0).getPoint().getLatitudeE6() / 1E6 + "");
		line.setStart_lng(start.get(0).getPoint().getLongitudeE6() / 1E6 + "");
		line.setEnd_lat(end.get(0).getPoint().getLatitudeE6() / 1E6 + "");
		line.setEnd_lng(end.get(0).getPoint().getLongitudeE6() / 1E6 + "");
		line.setLinecity(startCity + "-" + endCity);
		((TextView)this.findViewById(R.id.title)).setText(roadCode + " " + line.getLinecity());
	}
	/**
	 * 查询此线路上附近的收费站
	 */
	private void queryStations(){
		// Row one holds the URL, row two the parameter names, row three their values in the same
		// order. The last value is fixed at "30".
		String[][] bodyValues = new String[][]{
				{ServiceUrls.navqHiways},
				{"y","x","road","distince"},
				{prefs.getString("cxql0011", ""),
					prefs.getString("cxql0012", ""),
					roadCode,"30"}
		};
		// The last argument names the response field handed to HttpRequestThread; other screens
		// here pass "status".
		new HttpRequestThread(this, new GslkListHandler(this), bodyValues, "errcode").start();
	}
	/**返回*/
	public void back(View v){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchdetail);
		this.initViews();
		this.loadLine();
		this.queryStations();
	}
}
