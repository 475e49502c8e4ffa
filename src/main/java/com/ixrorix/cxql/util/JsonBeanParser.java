/*
 * Fills a BaseVO subclass from a JSON object by reflection. For each field declared on the class
 * itself whose name is a JSON key, it calls the public setter "set" plus the capitalized name,
 * passing the value as a String. parseArray does this for each element of an array.
 */
package com.ixrorix.cxql.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixrorix.cxql.vo.BaseVO;

public class JsonBeanParser {
	
	public static BaseVO parseObject(JSONObject json,Class<?> clazz){
		BaseVO obj = null;
		try {
			// clazz needs a public no-argument constructor and must be a BaseVO. Any failure stops
			// the filling and returns the object built so far, or null if it could not be created.
			obj = (BaseVO) clazz.newInstance();
			Field[] fields = clazz.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				String name = fields[i].getName();
				// Only fields declared on clazz itself are visited, so inherited fields are never
				// set. A JSON key named serialVersionUID is ignored.
				if(json.has(name)&&!name.equals("serialVersionUID")){
					
					String method = name.substring(0, 1).toUpperCase()+name.substring(1);
					Method setMethod = clazz.getMethod("set"+method, String.class);
					// getString turns numbers and booleans into text, so 12 arrives as "12".
					setMethod.invoke(obj, json.getString(name).toString());
				}
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static List<BaseVO> parseArray(JSONArray array,Class<?> clazz){
		List<BaseVO> list = new ArrayList<BaseVO>();
		// An element that is not a JSON object is skipped. A failed parseObject still adds null to
		// the list.
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				BaseVO obj = parseObject(json, clazz);
				list.add(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
