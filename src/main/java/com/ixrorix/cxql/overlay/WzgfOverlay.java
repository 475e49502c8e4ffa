/*
 * Map overlay that shows WzgfVO entries as markers, with item i taken to match items entry i.
 * Tapping a marker fills one reused text view with that entry's getWfdz text and getNums count and
 * shows it as a popup at the entry's location. A tap elsewhere on the map, or clearOverlay, hides
 * the popup and removes its view from the map.
 */
package com.ixrorix.cxql.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.List;

public class WzgfOverlay extends ItemizedOverlay<OverlayItem>{
	
	private List<WzgfVO> items;
    private Context context;
    /**
     * Kept so the popup can be lifted above the marker by the marker's intrinsic height.
     */
    Drawable marker;
    private PopupOverlay pop;
    private TextView popupView;

	public WzgfOverlay(Drawable markerIcon,MapView mapView,Context context,List<WzgfVO> items) {
		super(markerIcon, mapView);
		marker = markerIcon;
		this.context = context;
		this.items = items;
    	
    	popupView = (TextView) LayoutInflater.from(context).inflate(R.layout.map_popup, null);
    	// Built once with no listener and reused for every tap.
    	pop = new PopupOverlay(mapView,null);
	}
	
	public void clearOverlay(){
		// Removes every marker. It also hides the popup and detaches its view, so no bubble is
		// left over a marker that is gone.
		removeAll();
		if(pop!=null){
			pop.hidePop();
	    	mMapView.removeView(popupView);
		}
	}
	
  @Override
  protected boolean onTap(int i) {
	  if(i>=items.size()){
		  return false;
	  }else{
		  WzgfVO item = items.get(i);
	    	// The strings are parsed as degrees and scaled to millionths, so "30.5" becomes
	    	// 30500000. A string that cannot be parsed throws NumberFormatException.
	    	int lat = (int) (Double.parseDouble(item.getLat())*1e6);
			int lng = (int) (Double.parseDouble(item.getLng())*1e6);
			GeoPoint popPoint = new GeoPoint(lat, lng);
			popupView.setText(item.getWfdz()+"  "+item.getNums()+"人违章");
			pop.showPopup(popupView, popPoint, marker.getIntrinsicHeight());
			return true;
	  }
  }
  
  @Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if(pop!=null){
			pop.hidePop();
	    	mapView.removeView(popupView);
		}
		return false;
	}
}
