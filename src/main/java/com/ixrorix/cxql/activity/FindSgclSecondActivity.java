/*
 * Shows one accident-handling guide. The "key" extra names a JSON file under assets/accident,
 * whose text is parsed as a JSON array and handed with the list view to JsonTreeAdapter, and the
 * "title" extra fills the header.
 */
package com.ixrorix.cxql.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.JsonTreeAdapter;

/**
 * 详细事故处理方法
 * 
 */
public class FindSgclSecondActivity extends BaseActivity {
	private ListView listView;
	private String fileName = null;
	private String title = null;

	/**
	 * 加载界面
	 */
	private void showDetail() {
		listView = (ListView) findViewById(R.id.ljechulifangshi_list_id);
		fileName = getIntent().getStringExtra("key");
		title = getIntent().getStringExtra("title");
		// A key of "abc" opens accident/abc.json, and a missing key concatenates to "null.json".
		fileName += ".json";
		((TextView) findViewById(R.id.title)).setText(title);
		
		InputStream stream = null;
		BufferedReader reader = null;
		StringBuffer json;
		JSONArray jsonArray;
		try {
			// 取到json字符串
			stream = getAssets().open("accident/"+fileName);
			json = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
			String data = "";
			// readLine drops line breaks, so the lines are joined without separators; the JSON
			// still parses as long as no string literal spans two lines.
			while ((data = reader.readLine()) != null) {
				json.append(data);
			}
			stream.close();
			reader.close();
			// An empty file shows the same toast as a missing one and skips parsing.
			if(json.length() == 0){
				showToast(R.string.text_toast08);
				return;
			}
			jsonArray = new JSONArray(json.toString());
			// The adapter receives the list view directly, and the instance is not kept here.
			new JsonTreeAdapter(this, jsonArray, listView);
		} catch (IOException e) {
			showToast(R.string.text_toast08);
		} catch (JSONException e) {
			// Malformed JSON is only logged, so the list stays empty with no toast.
			e.printStackTrace();
		} finally {
			// Closing again here covers the paths that threw before the explicit closes above.
			try {
				if(stream != null){
					stream.close();
					stream = null ;
				}
				if(reader != null){ 
					reader.close(); 
					reader = null ;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 返回
	 */
	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_drug_second_layout);
		showDetail();// 创建详细事故处理界面
	}
}
