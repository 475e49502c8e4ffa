/*
 * Shows the messages of the one user named in the "name" extra, read from the local database
 * newest first, leaving out rows whose content is empty.
 */
package com.ixrorix.cxql.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.WeiBoListAdapter;
import com.ixrorix.cxql.vo.WeiBoLukVO;

import java.util.List;

public class WbLkOneActivity extends BaseActivity{
	
	private String userName;
	private ListView listView;
	
	private void loadMessages(){
		// quotes in the name are doubled so it stays inside the SQL literal
		String escapedName=userName==null?null:userName.replace("'", "''");
		// If the extra is absent, escapedName is null, and string concatenation turns it into the
		// text null, so the clause becomes user = 'null'.
		List<WeiBoLukVO> contentList=database.findAllByWhere(
				WeiBoLukVO.class, 
				"content !='' and user = '"+escapedName+"'", 
				"time desc");
		WeiBoListAdapter adapter=new WeiBoListAdapter(this, contentList);
		listView.setAdapter(adapter);
	}
	
	private void initViews(){
		userName=getIntent().getStringExtra("name");
		((TextView)findViewById(R.id.main_title)).setText(userName);
		listView=(ListView)findViewById(R.id.message_list);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wbluk_one);
        initViews();
        // The result is ignored; the list comes only from stored rows, so it fills in without a
        // network.
        checkNetwork(true);
        loadMessages();
	}


	public void back(View view){
		finish();
	}
	
}
