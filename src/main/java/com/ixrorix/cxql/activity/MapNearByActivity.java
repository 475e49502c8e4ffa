/*
 * Shows nearby places of one kind on a Baidu map around the user's stored position. onCreate makes
 * sure the shared map manager exists. initMapAndSearch then reads the stored position, centers the
 * map there and starts a nearby search whose keyword and marker icon come from the "type" extra.
 * Results arrive asynchronously through the MKSearchListener callbacks, and only onGetPoiResult
 * acts on them: it draws the results and the user's own position as one overlay. The map view and
 * searcher are created in onCreate and released in onDestroy, and pause, resume and state saving
 * are passed on to the map view.
 */
package com.ixrorix.cxql.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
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
import com.ixrorix.cxql.overlay.PoiOverlay;

import java.util.List;

/**
 * 在地图上搜索并显示附近的洗车店、加油站、停车场或4s店
 */
public class MapNearByActivity extends BaseActivity implements MKSearchListener {
	private MapView mapView;
	private MKSearch searcher;
	private GeoPoint myLocation;
	private int searchType;
	private Drawable markerIcon;
	MyApplication app = MyApplication.getInstance();// baiduMap信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The map manager lives on the application object and is shared between map screens. The
		// first screen that finds it missing creates and initialises it, before setContentView
		// inflates the layout holding the MapView.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}

		setContentView(R.layout.activity_map_nearby);

		initMapAndSearch();
	}

	private void initMapAndSearch() {
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		// 允许点击地图
		mapView.getController().enableClick(true);
		// 设置初始缩放级别
		mapView.getController().setZoom(16);
		// 设置双击放大生效
		mapView.setDoubleClickZooming(true);
		// 初始化搜索模块，注册事件监听
		searcher = new MKSearch();
		// Registering this activity as listener sends every search result back to the callbacks
		// below.
		searcher.init(app.mapManager, this);

		SharedPreferences location = this.getSharedPreferences("cxql0004", MODE_PRIVATE);
		// Both coordinates default to -1 when nothing is stored, and only the latitude is checked.
		// With no stored position no search runs and myLocation stays null.
		int lati = location.getInt("cxql0005", -1);
		int longi = location.getInt("cxql0006", -1);
		if (lati == -1) {
			showToast("定位不成功");
		} else {
			myLocation = new GeoPoint(lati, longi);
			mapView.getController().animateTo(myLocation);

			// A missing type (default 0) or an unknown code matches no case, so the title, marker
			// icon and search stay unset. Each known code picks the title, the marker drawable
			// that onGetPoiResult later uses, and the search keyword. For example, 10005 searches
			// "加油站" within a radius of 10000 around myLocation.
			searchType = getIntent().getIntExtra("type", 0);
			switch (searchType) {
			case 10013:
				((TextView) findViewById(R.id.titlebar_main_text)).setText("4s店");
				markerIcon = getResources().getDrawable(R.drawable.ic_poi_car4s);
				// The search is only sent when checkNetwork(true) returns true; otherwise the map
				// stays centered on the user with no markers.
				if (checkNetwork(true)) {
					searcher.poiSearchNearBy("4s店", myLocation, 10000);
				}
				break;
			case 10005:
				((TextView) findViewById(R.id.titlebar_main_text)).setText("加油站");
				markerIcon = getResources().getDrawable(R.drawable.ic_map_poi_oil);
				if (checkNetwork(true)) {
					searcher.poiSearchNearBy("加油站", myLocation, 10000);
				}
				break;
			case 10006:
				((TextView) findViewById(R.id.titlebar_main_text)).setText("停车场");
				markerIcon = getResources().getDrawable(R.drawable.ic_map_poi_parkinglot);
				if (checkNetwork(true)) {
					searcher.poiSearchNearBy("停车场", myLocation, 10000);
				}
				break;
			case 10004:
				((TextView) findViewById(R.id.titlebar_main_text)).setText("洗车店");
				markerIcon = getResources().getDrawable(R.drawable.ic_map_poi_washcar);
				if (checkNetwork(true)) {
					searcher.poiSearchNearBy("洗车店", myLocation, 10000);
				}
				break;

			default:
				break;
			}
		}
	}

	public void back(View view) {
		this.finish();// 结束当前activity
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		searcher.destory();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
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

	/**
	 * 在地图上显示搜索结果
	 */
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// Error 100 gets its own "no results" message. Any other nonzero code, or a null result
		// with code 0, gets the generic error message.
		if (error == 100) {
			showToast("抱歉，未找到结果");
		} else if (error != 0 || result == null) {
			showToast("抱歉，搜索出错啦");
		} else {
			List<MKPoiInfo> poiList = result.getAllPoi();
			PoiOverlay overlay = new PoiOverlay(
					markerIcon, mapView, this, poiList, type);

			// Each result becomes an item carrying its point, with its name as title and its
			// address as snippet. The overlay itself also receives the full list and the search
			// type.
			for (MKPoiInfo info : poiList) {
				OverlayItem item = new OverlayItem(info.pt, info.name,
						info.address);
				overlay.addItem(item);
			}
			// 标记当前位置
			OverlayItem itemMe = new OverlayItem(myLocation, null, null);
			itemMe.setMarker(getResources().getDrawable(R.drawable.icon_marka));
			overlay.addItem(itemMe);

			// 将结果传递给Overlay，如果搜索有结果，可触发相应事件
			mapView.getOverlays().clear();
			mapView.getOverlays().add(overlay);
			mapView.refresh();
		}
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
