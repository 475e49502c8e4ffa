/*
 * Shows a driving route from the user's stored position to one chosen place, and offers to call
 * the place or open an installed navigation app. onCreate makes sure the shared map manager
 * exists. initMapAndRoute reads the stored position and city name, takes the place from the "vo"
 * extra, centers and zooms the map by distance and starts a driving search. The route arrives
 * asynchronously in onGetDrivingRouteResult, which draws it as the only overlay. makePhoneCell and
 * startbaiduDaoHang are click handlers that read the same poi field.
 */
package com.ixrorix.cxql.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.PoiVO;

/**
 * 点击附近站点后，展现详情的Activity
 */
public class MapNearByDetailActivity extends BaseActivity implements
		MKSearchListener {
	private MapView mapView;
	private MKSearch searcher = null;
	private GeoPoint myLocation;
	private Drawable markerIcon;
	/**
	 * Set from the "vo" extra; it stays null if that extra or the stored location is missing, and
	 * then makePhoneCell shows no phone and the navigation rows do nothing.
	 */
	PoiVO poi = null;
	int userLat;
	int userLng;
	/**
	 * Taken from getApplication() in onCreate; it holds the map manager shared with the other map
	 * screens.
	 */
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = (MyApplication) getApplication();
		// Created and initialised only if no earlier map screen did so, and always before
		// setContentView inflates the MapView.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}

		setContentView(R.layout.activity_map_nearby_detail);

		// 初始化地图
		initMapAndRoute();
	}

	/**
	 * 初始化地图，显示当前位置，并初始化页面信息。
	 */
	private void initMapAndRoute() {
		mapView = (MapView) findViewById(R.id.bmapView);
		// 允许点击地图
		mapView.getController().enableClick(true);
		mapView.setDoubleClickZooming(true);

		searcher = new MKSearch();
		searcher.init(app.mapManager, this);
		SharedPreferences location = this.getSharedPreferences("cxql0004", MODE_PRIVATE);
		userLat = location.getInt("cxql0005", -1);
		userLng = location.getInt("cxql0006", -1);
		// The city name defaults to an empty string when none is stored; it is used for both the
		// start and end of the driving search.
		String cityName = location.getString("cxql0010", "");
		// With no stored position (latitude -1) neither the place nor the route is loaded, so poi
		// stays null.
		if (userLat == -1) {
			showToast("定位不成功!");
		} else {
			MKPlanNode startNode = new MKPlanNode();
			myLocation = new GeoPoint(userLat, userLng);
			startNode.pt = myLocation;

			poi = (PoiVO) getIntent().getSerializableExtra("vo");
			if (poi == null) {
				showToast("好像出错啦!");
			} else {
				// The type code only chooses the marker drawable. An unknown code leaves
				// markerIcon null, and the route is still searched.
				int poiType = poi.getType();
				((TextView) findViewById(R.id.titlebar_main_text)).setText(poi
						.getName());
				switch (poiType) {
				case 10013:
					markerIcon = getResources().getDrawable(
							R.drawable.ic_poi_car4s);
					break;
				case 10005:
					markerIcon = getResources().getDrawable(
							R.drawable.ic_map_poi_oil);
					break;
				case 10006:
					markerIcon = getResources().getDrawable(
							R.drawable.ic_map_poi_parkinglot);
					break;
				case 10004:
					markerIcon = getResources().getDrawable(
							R.drawable.ic_map_poi_washcar);
					break;
				}
				GeoPoint poiLocation = new GeoPoint(poi.getLat(),
						poi.getLon());

				// The end node holds the place's point. Together with startNode and the stored
				// city name, which is used for both ends, it feeds the driving search whose result
				// comes back in onGetDrivingRouteResult.
				MKPlanNode endNode = new MKPlanNode();
				endNode.pt = poiLocation;
				mapView.getController().animateTo(poiLocation);
				// 设置路线图的缩放级别
				double distance = DistanceUtil.getDistance(myLocation,
						poiLocation);
				// The closer the place, the higher the zoom: under 1000 gives 18, under 2000 gives
				// 16, and anything farther gives 15. For example, a distance of 1500 falls in the
				// middle band and zooms to 16.
				if (distance < 1000) {
					mapView.getController().setZoom(18);
				} else if (distance < 2000) {
					mapView.getController().setZoom(16);
				} else {
					mapView.getController().setZoom(15);
				}
				// 驾车路线搜索
				searcher.drivingSearch(cityName, startNode, cityName, endNode);
			}
		}
	}

	public void back(View view) {
		this.finish();
	}

	/**
	 * 点击打电话的时候,如果poi信息里面有电话的话,就直接打电话;没有的话就提示暂无电话
	 * 
	 * @param view
	 */
	public void makePhoneCell(View view) {
		// A null poi, from a missing extra or a missing stored position, is treated like a place
		// without a number.
		String phone = poi != null ? poi.getMobile() : null;
		if (phone != null && !"".equals(phone)) {
			// ACTION_DIAL opens the dialer with the number filled in; the user still has to start
			// the call.
			Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phone));
			startActivity(mIntent);
		} else {
			showToast("对不起,暂无本店的电话!");
			return;
		}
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
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// Error code 4 returns without any message, unlike the other nonzero codes, which show the
		// "no results" toast.
		if (error == 4) {
			return;
		}
		if (error != 0 || result == null) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		RouteOverlay routeOverlay = new RouteOverlay(this, mapView);
		// 此处仅展示一个方案作为示例
		routeOverlay.setData(result.getPlan(0).getRoute(0));
		// Clearing first makes this route the only overlay on the map.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(routeOverlay);
		mapView.refresh();
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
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

	/**
	 * 点击导航,弹出对话框,显示高德或者百度导航软件
	 * 
	 * @param view
	 */
	public void startbaiduDaoHang(View view) {
		// The dialog lists one row for each navigation app found, or a plain text line when none
		// is found.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater flater = LayoutInflater.from(this);
		View itemView = null;
		ImageView drag_list_item_icon = null;
		TextView drag_list_item_name = null;
		LinearLayout drag_list_item_layout = null;

		View viewDialog = flater.inflate(R.layout.drag_list_dialong, null);

		builder.setView(viewDialog);

		LinearLayout list = (LinearLayout) viewDialog.findViewById(R.id.list);

		boolean isNavInstalledAmap = false;// 判断导航APP是否已安装
		boolean isNavInstalledBaiDu = false;// 判断导航APP是否已安装

		// An app counts as installed if either check finds its package name.
		if (hasDataDir("com.autonavi.minimap")
				|| hasSdcardFile("com.autonavi.minimap")) {// 根据包名判断是否安装APP
			isNavInstalledAmap = true;
		}
		if (hasDataDir("com.baidu.BaiduMap")
				|| hasSdcardFile("com.baidu.BaiduMap")) {// 根据包名判断是否安装APP
			isNavInstalledBaiDu = true;
		}

		// Each row is a fresh inflation of drag_list_item, so itemView and the child variables are
		// only reused as temporaries. Each row's click listener receives this activity.
		if (isNavInstalledAmap) {
			itemView = LayoutInflater.from(this).inflate(
					R.layout.drag_list_item, null);
			drag_list_item_layout = (LinearLayout) itemView
					.findViewById(R.id.drag_list_item_layout);
			drag_list_item_icon = (ImageView) itemView
					.findViewById(R.id.drag_list_item_icon);
			drag_list_item_name = (TextView) itemView
					.findViewById(R.id.drag_list_item_name);

			drag_list_item_icon.setImageResource(R.drawable.ic_amap);
			drag_list_item_name.setText("高德导航");
			drag_list_item_layout
					.setOnClickListener(new AmapNaviClickListener(this));
			list.addView(itemView);
		}
		if (isNavInstalledBaiDu) {
			itemView = LayoutInflater.from(this).inflate(
					R.layout.drag_list_item, null);
			drag_list_item_layout = (LinearLayout) itemView
					.findViewById(R.id.drag_list_item_layout);
			drag_list_item_icon = (ImageView) itemView
					.findViewById(R.id.drag_list_item_icon);
			drag_list_item_name = (TextView) itemView
					.findViewById(R.id.drag_list_item_name);
			drag_list_item_icon.setImageResource(R.drawable.ic_browser_logo);
			drag_list_item_name.setText("百度导航");
			drag_list_item_layout
					.setOnClickListener(new BaiduNaviClickListener(this));
			list.addView(itemView);
		}
		// With neither app present the list gets a text message instead, so the dialog never opens
		// empty.
		if (!isNavInstalledAmap && !isNavInstalledBaiDu) {
			TextView tv = new TextView(this);
			tv.setText("您没有安装可以导航的软件");
			list.addView(tv);
		}
		// show() builds the dialog from the builder and displays it.
		builder.show();
	}
}
