/*
 * Shows a highway's stations on a Baidu map. onCreate makes sure the shared BMapManager exists
 * before the MapView is inflated. loadData then reads the line by its "lineId" extra, sets the
 * zoom and traffic layer, adds an overlay of stations found from the line's route text, and
 * centres on the saved location. The overridden lifecycle callbacks forward to the MapView, and
 * clearOverlay and resetOverlay remove and restore the markers from the kept list.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.dao.CityDao;
import com.ixrorix.cxql.dao.LineDao;
import com.ixrorix.cxql.vo.LineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 高速路况
 * 
 *
 */
public class GslkLineMapActivity extends BaseActivity {
	private MapView mapView = null;
	private MapController mapController = null;
	/**
	 * Holds a copy of the stations found in addStationOverlay, which resetOverlay adds back.
	 */
	private ArrayList<OverlayItem> overlayItems = null;
	LineDao lineDao;
	CityDao stationDao;
	private ItemizedOverlay<OverlayItem> overlay;
	Drawable icon;
	private TextView titleView;
	String lineNo;
	int lineId;
	private LineInfo lineInfo;
	
	/**
	 * UI
	 */
	private void initViews(){
		this.titleView = (TextView)this.findViewById(R.id.title);
		this.mapView = (MapView)this.findViewById(R.id.baiduMap);
	}
	/**
	 * 加载高速公路站点数据
	 */
	private void loadData(){
		this.lineNo = getIntent().getStringExtra("lineNo");
		this.lineId = getIntent().getIntExtra("lineId", 15);
		this.lineDao = new LineDao(this);
		this.lineInfo = this.lineDao.getLineById(this.lineId);
		this.titleView.setText(lineInfo.getStartName()+"-"+lineInfo.getEndName());
		
		SharedPreferences prefs = this.getSharedPreferences("cxql0004", Context.MODE_PRIVATE);
		// The saved coordinates are integer microdegrees, the unit GeoPoint takes; without a saved
		// fix both default to -1.
		int lat = prefs.getInt("cxql0005", -1);
		int lon = prefs.getInt("cxql0006", -1);
		
		// 获取地图控制器
		this.mapController = mapView.getController();
		// 设置地图是否响应点击事件
		this.mapController.enableClick(true);
		// 设置地图缩放级别
		this.mapController.setZoom(6.0F);
		
		this.mapView.setBuiltInZoomControls(true);//设置是否启用内置的缩放控件
		this.mapView.setTraffic(true);//是否显示交通图层
	
		this.addStationOverlay();//添加图钉 
		// 设置地图中心
		GeoPoint point = new GeoPoint(lat, lon);
		this.mapController.setCenter(point);
	}
	/**
	 * 返回按钮
	 */
	public void back(View v) {
		finish();
	}
	/**
	 * 清除图层
	 */
	public void clearOverlay(View view) {
		// Removes the markers but leaves the overlay attached to the map, so resetOverlay can
		// refill it.
		this.overlay.removeAll();
		this.mapView.refresh();
	}
	/**
	 * 加载图钉
	 */
	public void addStationOverlay(){
		this.icon = this.getResources().getDrawable(R.drawable.station) ;
		// Giving the drawable its natural bounds is needed for markers to draw, since a drawable
		// without bounds has zero size.
		this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
		overlay = new ItemizedOverlay<OverlayItem>(this.icon, this.mapView);

		//查找此高速路上的站点
		this.stationDao = new CityDao(this);
		// Stations are looked up from the route text of lineInfo, so loadData must set lineInfo
		// before this runs.
		List<OverlayItem> stations = this.stationDao.findCitiesByName(lineInfo.getRoute());
		this.overlayItems = new ArrayList<OverlayItem>(stations);
		
		// 将item 存入overlay
		overlay.addItem(stations);
		// 清除之前图层
		this.mapView.getOverlays().clear();
		// 添加overlay
		this.mapView.getOverlays().add(overlay);
		// 执行刷新使生效
		this.mapView.refresh();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//使用地图sdk前需先初始化BMapManager
		MyApplication app = MyApplication.getInstance();
		// The map manager must be initialised once per process before the layout's MapView is
		// inflated, so it is kept on the application and reused.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_AK", new MapGeneralListener());
		}
		setContentView(R.layout.gslk_linemap_layout);
		this.initViews();
		this.loadData();
	}
	@Override
	protected void onDestroy() {
		 // The MapView receives each lifecycle callback in turn so it can pause, resume, save
		 // state and finally free its resources.
		 mapView.destroy();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	/**   
     *  当activity销毁并从新建对象时被调用，与onSaveInstanceState方法配套使用  
     */   
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the map state that onSaveInstanceState stored in the bundle.
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	/**   
     *  当activity即将销毁时被调用，存储信息  
     */   
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	public void resetOverlay(View view) {
		// clearOverlay ignores its View argument, so null is passed.
		this.clearOverlay(null);// 清除overlay
		// overlayItems keeps the stations addStationOverlay found, so the same markers come back.
		overlay.addItem(overlayItems);// 加载overlay
		mapView.refresh();
	}
}
