/*
 * Looks up cities by name in the local SQLite database and turns each match into a map overlay
 * item. The input may hold several names separated by single spaces. Each name is queried in turn
 * against the citys table over one readable connection, which is closed only after all names are
 * done.
 */
package com.ixrorix.cxql.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class CityDao {

    private DbHelper dbHelper;

    public CityDao(Context context) {
        dbHelper = new DbHelper(context);
    }
    
    public List<OverlayItem> findCitiesByName(String name) {
    	name = name.trim();
    	// Splitting on one space means two adjacent spaces give an empty name, which matches no
    	// rows. An input that is empty after trimming also gives one empty name.
    	String cityNames[] = name.split(" ");
    	List<OverlayItem> items = new ArrayList<OverlayItem>();
    	SQLiteDatabase sdb = dbHelper.getReadableDatabase();
    	for(int i=0;i<cityNames.length;i++){
    		Cursor cursor = sdb.query("citys", null, "name = ?", new String[]{cityNames[i]}, null, null, null);
    		while (cursor.moveToNext()) {
    			double lat = Double.valueOf((cursor.getString(cursor.getColumnIndex("lat"))));
    			double lng = Double.valueOf((cursor.getString(cursor.getColumnIndex("lng"))));
				String cityName = (cursor.getString(cursor.getColumnIndex("name")));
				// GeoPoint takes millionths of a degree, so 30.5 becomes 30500000. The int cast
				// truncates rather than rounds.
				GeoPoint p = new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
				OverlayItem item = new OverlayItem(p, cityName, "");
				items.add(item);
			}
    		cursor.close();
    	}
    	sdb.close();
		return items;
    }
    
    
}
