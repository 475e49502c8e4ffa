/*
 * Runs one Baidu POI search around the last saved location, for the kind of place chosen by the
 * type extra, and lists the results. onCreate creates the shared BMapManager if no earlier screen
 * did and binds an MKSearch to it with this activity as listener. It reads the location from the
 * cxql0004 preferences and searches when the type is known and the network is up. onGetPoiResult
 * then fills the list and attaches PoiItemClickListener, and the other search callbacks stay
 * empty. showMap opens the same kind of search on a map.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.PoiListAdapter;

import java.util.List;

/**
 * 以列表显示附近的洗车店、加油站、停车场或4s店，标题栏的地图按钮在地图上显示同样的搜索
 */
public class ListNearByActivity extends BaseActivity implements MKSearchListener {
	private ListView listView;
	/**
	 * The searcher is created in onCreate and destroyed in onDestroy; its results come back
	 * through this class's listener methods.
	 */
	private MKSearch searcher;
	private GeoPoint myLocation;
	/** 搜索类型：10004洗车店 10005加油站 10006停车场 10013 4s店 */
	int searchType;
	/**
	 * The field is read when it is initialised, which is after MyApplication.onCreate has set the
	 * instance.
	 */
	MyApplication app = MyApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The manager lives on the application, so it is created once and reused by later map
		// screens.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}
		setContentView(R.layout.list_near_by);
		listView = (ListView) findViewById(R.id.list_near_by);
		TextView title = (TextView) findViewById(R.id.list_near_ny_title);

		searcher = new MKSearch();
		searcher.init(app.mapManager, this);

		// The default is 0, which matches no case, so no keyword is set and no search runs.
		searchType = getIntent().getIntExtra("type", 0);
		String keyword = null;
		switch (searchType) {
		case 10013:
			title.setText("4s店");
			keyword = "4s店";
			break;
		case 10005:
			title.setText("加油站");
			keyword = "加油站";
			break;
		case 10006:
			title.setText("停车场");
			keyword = "停车场";
			break;
		case 10004:
			title.setText("洗车店");
			keyword = "洗车店";
			break;
		// An unknown type leaves the title as laid out and keyword as null.
		default:
			break;
		}

		// 上次定位的位置(纬度、经度×1e6)，-1表示从未定位
		SharedPreferences location = this.getSharedPreferences("cxql0004", MODE_PRIVATE);
		int lati = location.getInt("cxql0005", -1);
		int longi = location.getInt("cxql0006", -1);
		// Only the latitude is tested for -1.
		if (lati == -1) {
			showToast("定位不成功");
		} else {
			myLocation = new GeoPoint(lati, longi);
			// checkNetwork(true) shows the no-network toast itself, so nothing else is reported
			// here.
			if (keyword != null && checkNetwork(true)) {
				// 搜索周围10000米
				searcher.poiSearchNearBy(keyword, myLocation, 10000);
			}
		}
	}

	public void back(View view) {
		this.finish();
	}

	/**
	 * 在地图上查看
	 */
	public void showMap(View view) {
		// The same type is passed on, so the map screen searches for the same kind of place.
		startActivity(new Intent(this, MapNearByActivity.class).putExtra("type", searchType));
	}

	@Override
	protected void onDestroy() {
		// searcher is always assigned in onCreate, so it is non-null here.
		searcher.destory();
		super.onDestroy();
	}

	/**
	 * 以列表显示搜索结果
	 */
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// Error 100 is treated as no results; any other non-zero error, or a null result, is
		// treated as a failure.
		if (error == 100) {
			showToast("抱歉，未找到结果");
		} else if (error != 0 || result == null) {
			showToast("抱歉，搜索出错啦");
		} else {
			List<MKPoiInfo> poiList = result.getAllPoi();
			// myLocation is non-null here, because a search is only started after it has been set.
			listView.setAdapter(new PoiListAdapter(this, poiList, searchType, myLocation));
			listView.setOnItemClickListener(new PoiItemClickListener(this, poiList));
		}
	}

	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}
}
