/*
 * Centres a map on the last saved location and asks the nearby-violations service for places
 * within a distance value of 5000, while a radar view animates. WzgfListHandler is given the reply
 * and this activity, and refreshMarkers replaces all map overlays with one marker per returned
 * place. radar posts OtherMistakeRefreshRunnable to repeat the search. The MapView follows the
 * activity's pause, resume and destroy.
 */
package com.ixrorix.cxql.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.overlay.WzgfOverlay;
import com.ixrorix.cxql.ui.SpreadArcView;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.List;

/**
 * 前车之鉴：雷达一下，在地图上显示附近别人违章的地点
 */
public class OtherBeforeMistakeActivity extends BaseActivity {
	/** 雷达扫描动画 */
	SpreadArcView spreadArc;
	/** 违章地点标记 */
	WzgfOverlay markerOverlay;
	private MapView mapView;
	private Handler handler = new Handler();
	MyApplication app = MyApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Shares the BMapManager with the other map screens; whichever screen opens first creates
		// it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}
		setContentView(R.layout.qczj);
		mapView = (MapView) findViewById(R.id.wzgf_fujin_map);
		mapView.getController().enableClick(true);
		// The zoom is fixed at 14 before any location is known; requestNearby then only moves the
		// centre.
		mapView.getController().setZoom(14);
		spreadArc = (SpreadArcView) findViewById(R.id.qczj_spread);
		requestNearby();
	}

	/**
	 * 查询附近的违章地点，查询期间雷达转动
	 */
	void requestNearby() {
		// 上次定位的位置(纬度、经度×1e6)，-1表示从未定位
		SharedPreferences location = this.getSharedPreferences("cxql0004", MODE_PRIVATE);
		int lati = location.getInt("cxql0005", -1);
		int longi = location.getInt("cxql0006", -1);
		// Without a saved location, the radar never starts and no request is sent.
		if (lati == -1) {
			showToast("定位不成功");
			return;
		}
		mapView.getController().animateTo(new GeoPoint(lati, longi));
		spreadArc.setVisibility(View.VISIBLE);
		spreadArc.start();
		// The stored microdegree integers are divided by 1E6 to send decimal degrees, so 36651234
		// becomes 36.651234; latitude is sent as y and longitude as x.
		new HttpRequestThread(this, new WzgfListHandler(this), new String[][] {
				{ ServiceUrls.wzgfNearbyService }, { "y", "x", "distance" },
				{ String.valueOf(lati / 1E6), String.valueOf(longi / 1E6), "5000" } },
				"status").start();
	}

	/**
	 * 在地图上标出违章地点
	 */
	void refreshMarkers(List<WzgfVO> list) {
		markerOverlay = new WzgfOverlay(getResources().getDrawable(R.drawable.map_address_mark),
				mapView, this, list);
		for (WzgfVO vo : list) {
			// The lat and lng strings are turned back into microdegrees; a non-numeric value makes
			// parseDouble throw.
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(vo.getLat()) * 1e6),
					(int) (Double.parseDouble(vo.getLng()) * 1e6));
			markerOverlay.addItem(new OverlayItem(point, vo.getWfdz(), vo.getNums()));
		}
		// Clearing first keeps only the newest set of markers on the map.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(markerOverlay);
		mapView.refresh();
	}

	/**
	 * 雷达一下：清除标记，重新查询
	 */
	public void radar(View view) {
		handler.post(new OtherMistakeRefreshRunnable(this));
	}

	public void back(View view) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// The radar animation is stopped before the map is torn down.
		spreadArc.stop();
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The activity's pause is passed on to the map view, and onResume below does the same for
		// resume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
