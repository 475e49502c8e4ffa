/*
 * Shows one common-situation entry passed in as a JSON string in the "jsonObject" extra. "name"
 * sets the header, "desc" fills the text view, and a non-empty "icon" names an asset image shown
 * in a box scaled to the screen width.
 */
package com.ixrorix.cxql.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixrorix.cxql.R;

/**
 * 常见情况
 * 
 */
public class FindSgclThridActivity extends BaseActivity {
	private TextView texts;
	private ImageView image;
	private JSONObject jObj ;
	private LinearLayout pic ;
	
	/**
	 * 加载界面
	 */
	private void showDetail(){
		texts = (TextView) findViewById(R.id.texts);
		image = (ImageView)findViewById(R.id.image) ;
		pic = (LinearLayout) findViewById(R.id.pic);
		
		try {
			// getString throws when any of the three keys is missing, so nothing is filled in and
			// the error is only logged.
			jObj = new JSONObject(getIntent().getStringExtra("jsonObject")) ;
			String imageName = jObj.getString("icon") ;
			String content = jObj.getString("desc") ;
			String title = jObj.getString("name");
			((TextView) findViewById(R.id.title)).setText(title);
			//显示图片
			if(!TextUtils.isEmpty(imageName)){
				try {  
					// The box keeps a 320:220 ratio. With screenWidth 720 and a title_height of 48
					// px, the width is 624 and the height is 624/320*220 = 429.
					int width = (int) (screenWidth - getResources().getDimension(R.dimen.title_height)*2);
					pic.setLayoutParams(new LinearLayout.LayoutParams(width,(int)(width/320.00*220)));
					InputStream in = getAssets().open(imageName);
					image.setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
		        }  
		        catch (IOException e)  {  
		            // A missing image is only logged; the text below is still set.
		            e.printStackTrace();  
		        }
			}
			texts.setText(content) ;
		} catch (JSONException e) {
			e.printStackTrace();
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
		setContentView(R.layout.find_drug_thrid_layout);
		showDetail();
	}
}
