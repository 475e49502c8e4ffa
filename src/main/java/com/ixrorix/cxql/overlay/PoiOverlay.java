/*
 * Map overlay for nearby-place search results. Item i is taken to match poiList entry i. Tapping
 * an item copies that place's position, name, address and phone, plus the search type given at
 * construction, into a PoiVO. It then opens the nearby-detail screen with that PoiVO as the "vo"
 * extra.
 */
package com.ixrorix.cxql.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.activity.MapNearByDetailActivity;
import com.ixrorix.cxql.vo.PoiVO;

import java.util.List;

 //搜索附近点iteam
public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
	private List<MKPoiInfo> poiList;
    private Context context;
    private int type;

    public PoiOverlay(Drawable marker,MapView mapView,Context context, List<MKPoiInfo> poiList,int type) {
        super(marker, mapView);
        this.context = context;
        this.poiList = poiList;
        this.type = type;
    }

  @Override
  protected boolean onTap(int i) {
	// Taps on items with no matching poiList entry are ignored.
	if(i>=poiList.size()){
		return false;
	}
	MKPoiInfo info = poiList.get(i);
	PoiVO vo = new PoiVO();
	GeoPoint pt = info.pt;
	// Coordinates are passed on as integer millionths of a degree, as stored in the GeoPoint.
	vo.setLat(pt.getLatitudeE6());
	vo.setLon(pt.getLongitudeE6());
	vo.setName(info.name);
	vo.setAddress(info.address);
	vo.setMobile(info.phoneNum);
	vo.setType(type);
	// putExtra needs PoiVO to be Serializable or Parcelable. The screen starts before the
	// superclass tap handling runs.
	context.startActivity(new Intent(context,MapNearByDetailActivity.class).putExtra("vo", vo));
    return super.onTap(i);
  }
  
}
