/*
 * Shows a map with the traffic layer on, asks the map SDK for a driving route between two points,
 * and offers a dialog that lists the navigation apps it finds. onCreate follows a fixed order. It
 * first makes sure the application-wide BMapManager exists, then inflates the layout, starts the
 * search module and binds the views. It issues the route query last, because loadLocation needs
 * both the search object and the views. The route result goes to a GslkMapSearchListener that is
 * given this activity. The route query and the navigation dialog both read their data from the
 * launching intent: either a serialized GslkVO under "vo" or plain coordinate strings.
 */
package com.ixrorix.cxql.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.GoogleLineVO;
import com.ixrorix.cxql.vo.GslkVO;

/**
 * 路况地图页
 * 
 */
public class GslkMapActivity extends BaseActivity {

	MapView mapView;
	private TextView titleView,locationView;
	private SharedPreferences prefs;
	MyApplication app;
	
	MKSearch search = null; // 搜索模块
	int routeType = -2;
	int latitude, longitude;
	String lastLocation, currentAddress;
	MKRoute route = null;// 路线数据
	int nodeIndex = -1; // 节点索引
	int routeIndex; // 0 驾车，2 步行
	RouteOverlay routeOverlay = null;// 路线图层

	/**
	 * The application singleton is fetched here, before onCreate runs, so onCreate can test
	 * app.mapManager straight away.
	 */
	public GslkMapActivity() {
		app = MyApplication.getInstance();
	}

	private void initViews(){
		// 初始化地图控件
		mapView = (MapView) findViewById(R.id.map);
		titleView = (TextView) findViewById(R.id.tv_title);
		locationView= (TextView) findViewById(R.id.tv_location);
		
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(16);
		mapView.setDoubleClickZooming(true);
		mapView.setTraffic(true);
	}
	
	private void initSearch(){
		// 初始化搜索模块，注册事件监听
		search = new MKSearch();
		// The listener receives the route results and holds this activity. init needs
		// app.mapManager, which onCreate creates before it calls this method.
		search.init(app.mapManager, new GslkMapSearchListener(this));
	}
	
	/**
	 * 加载地点信息
	 */
	private void loadLocation(){

		// 获取当前定位的经纬度
		prefs = getSharedPreferences("cxql0004", Context.MODE_PRIVATE);
		// Both coordinates are stored as integers and default to -1 when nothing has been saved.
		// Only latitude is tested below as the "no fix" marker.
		latitude = prefs.getInt("cxql0005", -1);
		longitude = prefs.getInt("cxql0006", -1);
		currentAddress=prefs.getString("cxql0013", "");		

		if (latitude == -1) {
			showToast("定位不成功");
		} else {
			// With a GslkVO, the route runs from the saved location to the item's point. Without
			// one, both ends come from four string extras and the title comes from "lineCity".
			GslkVO vo = (GslkVO) getIntent().getSerializableExtra("vo");
			if(vo != null){
				titleView.setText(vo.getPname());
				lastLocation=currentAddress;

				MKPlanNode startNode = new MKPlanNode(); // 起点位置
				// The saved integers go into GeoPoint directly as microdegrees, unlike the float
				// strings, which are scaled below.
				startNode.pt = new GeoPoint(latitude, longitude);
	
				MKPlanNode endNode = new MKPlanNode(); // 终点位置
				// Y is used as latitude and X as longitude. Degree strings are scaled to
				// microdegrees, so "39.9" becomes 39900000. Float.valueOf throws if either string
				// is null or not a number.
				endNode.pt = new GeoPoint((int) (Float.valueOf(vo.getY()) * 1E6), (int) (Float.valueOf(vo.getX()) * 1E6));
				search.drivingSearch("北京", startNode, "北京", endNode); // 调用百度地图模块，设置起点，终点				
			} else {
				titleView.setText(getIntent().getStringExtra("lineCity"));
				MKPlanNode startNode = new MKPlanNode(); // 起点位置
				// All four coordinate extras must be present and numeric, since Float.valueOf
				// throws on null or unparsable text.
				startNode.pt = new GeoPoint((int) (Float.valueOf(getIntent()
						.getStringExtra("start_lat")) * 1E6), (int) (Float
						.valueOf(getIntent().getStringExtra("start_lng")) * 1E6));

				MKPlanNode endNode = new MKPlanNode(); // 终点位置
				endNode.pt = new GeoPoint((int) (Float.valueOf(getIntent()
						.getStringExtra("end_lat")) * 1E6), (int) (Float.valueOf(getIntent()
						.getStringExtra("end_lng")) * 1E6));
				search.drivingSearch("北京", startNode, "北京", endNode); // 调用百度地图模块，设置起点，终点
			}
			// Lets a title that is too long for the bar be scrolled instead of cut off.
			titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
			locationView.setText("当前位置："+currentAddress);
		}
	}
	
	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The manager is created only once for the whole application, and it must exist before
		// the layout's MapView is inflated and before initSearch runs.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY",new MapGeneralListener());
		}
		setContentView(R.layout.activity_gslk_map);

		initSearch();
		initViews();
		loadLocation();		
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		search.destory();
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
		// The map view writes its own state into the same bundle, after the activity's state.
		mapView.onSaveInstanceState(outState);
	}
	

	public void startbaiduDaoHang(View v){
		//点击导航

		GslkVO vo = (GslkVO) getIntent().getSerializableExtra("vo");
		// Either object may be null, since each is read from an extra that may be absent. Both are
		// handed to every row's click listener.
		GoogleLineVO googlevo = (GoogleLineVO) getIntent().getSerializableExtra("googlevo");
		
		AlertDialog.Builder	builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_navi,null);  
		LinearLayout mapContainer = (LinearLayout) view.findViewById(R.id.navi_map_list);
		
		// An app counts as present if either its data directory or its storage folder is found.
		// The same pair of checks is repeated for the fallback test below.
		if (hasDataDir("com.autonavi.minimap")||hasSdcardFile("com.autonavi.minimap")) { //高德导航
			View itemView = LayoutInflater.from(this).inflate(R.layout.item_map,null);
			LinearLayout item= (LinearLayout) itemView.findViewById(R.id.map_item);
			ImageView icon= (ImageView) itemView.findViewById(R.id.map_icon);
			TextView mapName = (TextView) itemView.findViewById(R.id.map_name);
			icon.setImageResource(R.drawable.icon_gaode_ditu);
			mapName.setText("高德导航");
			item.setOnClickListener(new GslkAmapNaviClickListener(this,vo,googlevo));
			mapContainer.addView(itemView);
		} 

		if (hasDataDir("com.baidu.BaiduMap")||hasSdcardFile("com.baidu.BaiduMap")) { //百度导航 
			View itemView = LayoutInflater.from(this).inflate(R.layout.item_map,null);
			LinearLayout item= (LinearLayout) itemView.findViewById(R.id.map_item);
			ImageView icon= (ImageView) itemView.findViewById(R.id.map_icon);
			TextView mapName = (TextView) itemView.findViewById(R.id.map_name);
			icon.setImageResource(R.drawable.icon_baidu_ditu);
			mapName.setText("百度导航");
			item.setOnClickListener(new GslkBaiduNaviClickListener(this,vo,googlevo));
			mapContainer.addView(itemView);
		} 
		
		
		// The fallback text is added only when all four checks fail, which is exactly when neither
		// app row was added above.
		if (!hasDataDir("com.autonavi.minimap")&&!hasSdcardFile("com.autonavi.minimap")&&!hasDataDir("com.baidu.BaiduMap")&&!hasSdcardFile("com.baidu.BaiduMap")) { 
			TextView noEnabled = new TextView(this);
			noEnabled.setText("您没有安装可以导航的软件");
			mapContainer.addView(noEnabled);
		} 

		// The dialog has no buttons of its own, so the app rows are its only actions.
		builder.setView(view);
		builder.show();		
	}
}
