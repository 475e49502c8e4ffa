/*
 * Reads route records from the line, line_relation and user_line tables of the local SQLite
 * database. Each public method opens its own readable connection from the shared helper, runs its
 * query, and on the normal path closes the cursor and connection before returning. Because of
 * this, calls do not depend on each other's order. Most methods return rows as maps keyed by
 * column name. getLineById builds a LineInfo through parseLine, which relies on the column order
 * of "select *".
 */
package com.ixrorix.cxql.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorix.cxql.util.DbHelper;
import com.ixrorix.cxql.vo.SummaryVO;
import com.ixrorix.cxql.vo.LineInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class LineDao {

    private DbHelper dbHelper;

    public LineDao(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Reads columns by position, so "select *" on line must give int, int, text, text, int, text,
     * text, int at positions 0 to 7.
     */
    private LineInfo parseLine(Cursor cursor) {
        return new LineInfo(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getString(6),cursor.getInt(7));
    }

  
    /**
     * 查询该线路的主线(是否是附属线)
     * @param lineId 线路id
     * @return 主线id，没有时为0
     */
    public Integer getParentId(Integer lineId) {
    	// Stays 0 when the line has no row in line_relation. When there are several rows, only the
    	// first is used.
    	Integer mainLineId = 0;
    	  SQLiteDatabase sdb = dbHelper.getReadableDatabase();
    	  Cursor cursor = sdb.rawQuery("select parentId from line_relation where lineId=?", new String[]{String.valueOf(lineId)});
    	  if (cursor.moveToNext()) {
    		  mainLineId = cursor.getInt(0);
    	  }
    	  if (cursor != null) {
				cursor.close();
			}
          if (sdb != null) {
              sdb.close();
          }
    	return mainLineId;
    }
    /**
     * 根据起始与目标城市查询相应线路
     * @param cityFrom：起始城市
     * @param cityTo：目标城市
     * @param summary：线路时长与里程汇总，键为lineNo加name
     */
    
    public List<Map<String, Object>> searchLinesByCities(String cityFrom, String cityTo,Hashtable<String, SummaryVO> summary) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
            String sql =  "select distinct l.id,l.mileage,l.name,l.lineNo,l.city ,l.type,l.allCitys from line l where   allCitys like ?  and allCitys like ?  group by l.id  ";
            // Both cities are matched as substrings of allCitys. The order of the two cities is
            // not checked, and a name contained in a longer name also matches. "group by l.id"
            // keeps one row per line.
            Cursor cursor = sdb.rawQuery(sql, new String[]{"%"+cityFrom+"%", "%"+cityTo+"%"});
            int rowCount = cursor.getCount();
            // Walks a fixed count of rows. The else branch covers a cursor that runs out before
            // that count.
            for(int i=0;i<rowCount;i++) {

                if(cursor.moveToNext()){
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", cursor.getInt(0));
                    map.put("mileage", cursor.getInt(1));
                    map.put("name",cursor.getString(2));
                    map.put("lineNo",cursor.getString(3));
                    map.put("city", cursor.getString(4));
                    map.put("type",cursor.getInt(5));
                    map.put("allCitys",cursor.getString(6));
                    if(summary==null){
                    	map.put("times_gongli"," ");
                    }else{
                        // The key is lineNo followed directly by name with no separator, so "G1"
                        // and "Ring" give "G1Ring". The caller's summary table must use the same
                        // form.
                        String key = cursor.getString(3)+cursor.getString(2);
                        SummaryVO vo = summary.get(key);
                        if(vo!=null){
                        	// Duration and distance are joined by two spaces. When there is no
                        	// summary, a single space keeps this field non-null.
                        	map.put("times_gongli",vo.getDuration()+"  "+vo.getDistance());
                        }else{
                        	map.put("times_gongli"," ");
                        }
                    }
                    lines.add(map);
                }else{
                	if (cursor != null) {
        				cursor.close();
        			}
        	        if (sdb != null) {
        	            sdb.close();
        	        }
                    break;
                }
            }
        cursor.close();
        sdb.close();
        return lines;
    }
    
    public List<Map<String, Object>> getGLinesExcludingType(int type){
    	// Loaded before this method opens its own connection, because getUserLineIds closes the
    	// connection it used.
    	Map<Integer,Object> userLineIds = getUserLineIds();
    	List<Map<String, Object>> gLines = new ArrayList<Map<String, Object>>();
    	 SQLiteDatabase sdb = dbHelper.getReadableDatabase();
    	 // Keeps lines whose lineNo starts with G. SQLite LIKE is case-insensitive for ASCII
    	 // letters, so a lowercase g also matches.
    	 Cursor cursor = sdb.rawQuery("select id,mileage,name,lineNo,type,city from line where  lineNo LIKE 'G%' and type!=?", new String []{String.valueOf(type)});
    	 while(cursor.moveToNext()){
    		 Map<String, Object> item = new HashMap<String, Object>();
    		 item.put("id", cursor.getInt(0));
    		 item.put("mileage", cursor.getInt(1));
    		 item.put("name",cursor.getString(2));
    		 item.put("lineNo",cursor.getString(3));
    		 item.put("type",cursor.getInt(4));
    		 item.put("city",cursor.getString(5));
    		 // True when this id appears in user_line as either lineId or mainId.
    		 item.put("order",userLineIds.containsKey(cursor.getInt(0)));
    		 gLines.add(item);
    	 }
    	  if (cursor != null) {
				cursor.close();
			}
          if (sdb != null) {
              sdb.close();
          }
    	 return gLines;
    }
    
    /**
     * Used as a set: only the keys matter and every value is null. Ids of 0 are skipped, so a row
     * with mainId 0 adds only its lineId.
     */
    public Map<Integer,Object> getUserLineIds(){
    	Map<Integer,Object> results = new HashMap<Integer,Object>();
    	 SQLiteDatabase sdb = dbHelper.getReadableDatabase();
    	 Cursor cursor = sdb.rawQuery("select lineId,mainId from user_line", null);
    	 while(cursor.moveToNext()){
    		 int lineId = cursor.getInt(0);
    		 int mainId = cursor.getInt(1);
    		 if(lineId!=0){
    		 	results.put(lineId, null);
    		 }
    		 if(mainId!=0){
    		 	results.put(mainId, null);
    		 }
    	 }
    	  if (cursor != null) {
				cursor.close();
			}
          if (sdb != null) {
              sdb.close();
          }
    	 return results;
    }
    
    
    /**
     * Matches the condition as a substring of name, lineNo or allCitys. An empty condition gives
     * "%%", which returns every line.
     */
    public List<Map<String, Object>> searchLines(String condition) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
            String sql =  "select * from line where name like ? or lineNo like ? or allCitys like ?";
            String pattern = "%"+condition+"%";

            Cursor cursor = sdb.rawQuery(sql, new String[]{pattern, pattern, pattern});
            
          
            
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", cursor.getInt(0));
                map.put("mileage", cursor.getInt(1));
                map.put("name", cursor.getString(2));
                map.put("lineNo", cursor.getString(3));
                map.put("type", cursor.getInt(4));
                map.put("city", cursor.getString(5));
                // Reads parentId from the eighth column of "select *", so it depends on the line
                // table's column order.
                map.put("parentId",cursor.getInt(7));
                lines.add(map);
            }
            
        if (cursor != null) {
			cursor.close();
		}
        if (sdb != null) {
            sdb.close();
        }
        return lines;
    }

    /**
     * 根据lineNo获取lineId
     * @param lineNo:
     * @return lineId:0为没有对应的值
     */
    public int getLineIdByNo(String lineNo) {
    	int lineId = 0;
    	// Any failure is printed and swallowed, leaving 0, which is the same result as "not
    	// found".
    	try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select id from line where lineNo =?", new String[] { lineNo });
			if (cursor.moveToNext()) {
			    lineId = cursor.getInt(0);
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return lineId;

    }

    /**
     * 根据lineId获取line
     *
     * @param lineId
     * @return 线路详细信息
     */
    public LineInfo getLineById(int lineId) {
    	// Stays null both when no row has this id and when the query fails.
    	LineInfo line = null;
    	try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from line where id=?", new String[] { String.valueOf(lineId) });
			if (cursor.moveToNext()) {
			    line = parseLine(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return line;

    }

}
