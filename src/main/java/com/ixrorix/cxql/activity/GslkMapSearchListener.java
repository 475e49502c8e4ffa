/*
 * Receives route search results for the map screen and reacts only to driving and walking routes;
 * the other callbacks are empty. Both handlers show the first route of the first plan: they build
 * a RouteOverlay for it, replace all map overlays with it, zoom to its span, centre on the start
 * point and store the route with routeType -1. They differ only in the routeIndex they set, 0 for
 * driving and 2 for walking.
 */
package com.ixrorix.cxql.activity;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class GslkMapSearchListener implements MKSearchListener {
		final GslkMapActivity activity;

		GslkMapSearchListener(GslkMapActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onGetAddrResult(MKAddrInfo info,int error) {
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result,int error) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res,
				int error) {
			// Error 4 returns without a toast, so the map keeps whatever it showed.
			if (error == 4) {
				// 起点或终点有歧义时不处理
				return;
			}
			// Any other nonzero error, or a null result, shows the not-found toast and leaves the
			// map and stored route as they were.
			if (error != 0 || res == null) {
				Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
						.show();
				return;

			}
			this.activity.routeIndex = 0;
			this.activity.routeOverlay = new RouteOverlay(this.activity, this.activity.mapView);
			// setData must come before zoomToSpan, because the latitude and longitude spans are
			// read from the overlay's data.
			this.activity.routeOverlay.setData(res.getPlan(0).getRoute(0));
			//清除其他图层
			this.activity.mapView.getOverlays().clear();
			this.activity.mapView.getOverlays().add(this.activity.routeOverlay);
			this.activity.mapView.refresh();
			// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
			this.activity.mapView.getController().zoomToSpan(
					this.activity.routeOverlay.getLatSpanE6(),
					this.activity.routeOverlay.getLonSpanE6());
			// 移动经纬度的中心到屏幕
			this.activity.mapView.getController().animateTo(res.getStart().pt);
			// The route and routeType are written only on success, so after any error the previous
			// values stay.
			this.activity.route = res.getPlan(0).getRoute(0);
			this.activity.routeType = -1;
		}

		@Override
		public void onGetPoiDetailSearchResult(int type,int error) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult result,int type,int error) {
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result,int type,int error) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res,int error) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result,int error) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res,
				int error) {
			if (error == 4) {
				// 起点或终点有歧义时不处理
				return;
			}
			if (error != 0 || res == null) {
				Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Same steps as the driving case; only this index differs.
			this.activity.routeIndex = 2;
			this.activity.routeOverlay = new RouteOverlay(this.activity, this.activity.mapView);
			this.activity.routeOverlay.setData(res.getPlan(0).getRoute(0));
			//清除其他图层
			this.activity.mapView.getOverlays().clear();
			this.activity.mapView.getOverlays().add(this.activity.routeOverlay);
			this.activity.mapView.refresh();
			// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
			this.activity.mapView.getController().zoomToSpan(
					this.activity.routeOverlay.getLatSpanE6(),
					this.activity.routeOverlay.getLonSpanE6());
			// 移动经纬度的中心到屏幕
			this.activity.mapView.getController().animateTo(res.getStart().pt);
			this.activity.route = res.getPlan(0).getRoute(0);
			this.activity.routeType = -1;

		}

	}
