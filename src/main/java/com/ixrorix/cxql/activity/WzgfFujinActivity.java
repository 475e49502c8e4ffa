/*
 * Maps and lists violation hot spots near the last saved location. onCreate makes sure the shared
 * Baidu map manager exists and then inflates the map layout. If a location is stored, it centres
 * the map there and queries the nearby service; WzgfFujinResultHandler receives the reply.
 * setMarks draws a given list of spots as a single overlay. The activity forwards pause, resume
 * and destroy to the map view.
 */
package com.ixrorix.cxql.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.overlay.WzgfOverlay;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.List;

/**
 * 附近的违章高发地：地图上的标记和列表
 */
public class WzgfFujinActivity extends BaseActivity {
	ListView listView;
	private MapView mapView;
	MyApplication app = MyApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The manager lives on the application object and is created only once. It is set up
		// before setContentView, which inflates the MapView.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}
		setContentView(R.layout.wzgf_fujin);
		mapView = (MapView) findViewById(R.id.wzgf_fujin_map);
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(14);
		listView = (ListView) findViewById(R.id.wzgf_fujin_listView);

		// 上次定位的位置(纬度、经度×1e6)，-1表示从未定位
		SharedPreferences location = this.getSharedPreferences("cxql0004", MODE_PRIVATE);
		int lati = location.getInt("cxql0005", -1);
		int longi = location.getInt("cxql0006", -1);
		// The -1 marker is tested on the latitude alone.
		if (lati == -1) {
			showToast("定位不成功");
		} else {
			// Stored ints are degrees times 1e6. GeoPoint takes them as they are, while the
			// request sends them divided back, e.g. 36651200 becomes "36.6512".
			mapView.getController().animateTo(new GeoPoint(lati, longi));
			// 查询周围5000米内的违章高发地
			new HttpRequestThread(this, new WzgfFujinResultHandler(this), new String[][] {
					{ ServiceUrls.wzgfNearbyService }, { "y", "x", "distance" },
					{ String.valueOf(lati / 1E6), String.valueOf(longi / 1E6), "5000" } },
					"status").start();
		}
	}

	/**
	 * 在地图上标出违章高发地，点击标记显示地点和违章人数
	 */
	void setMarks(List<WzgfVO> list) {
		// Each spot's lat and lng strings are parsed and scaled to GeoPoint ints, e.g. "117.12"
		// gives 117120000. A non-numeric value throws NumberFormatException. Each item's title is
		// the place and its snippet is the count.
		WzgfOverlay overlay = new WzgfOverlay(getResources().getDrawable(R.drawable.map_address_mark),
				mapView, this, list);
		for (WzgfVO vo : list) {
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(vo.getLat()) * 1e6),
					(int) (Double.parseDouble(vo.getLng()) * 1e6));
			overlay.addItem(new OverlayItem(point, vo.getWfdz(), vo.getNums()));
		}
		// Clearing first means repeated calls replace the marks instead of stacking overlays.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(overlay);
		mapView.refresh();
	}

	public void back(View view) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// The MapView needs these lifecycle calls forwarded; each one here runs before the
		// superclass method.
		mapView.destroy();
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
}
