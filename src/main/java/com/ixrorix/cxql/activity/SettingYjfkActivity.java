/*
 * Sends feedback text and a contact number to ServiceUrls.yjfkService on a HttpRequestThread,
 * together with the app credentials and two IDs read from the "cxql0016" preferences; the reply
 * goes to FeedbackResultHandler along with the field name "status".
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.PhoneNumberValidator;

public class SettingYjfkActivity extends BaseActivity {
	
	private EditText contentInput;
	private EditText contactInput;
	
	private void initViews(){
		contentInput=(EditText) findViewById(R.id.yjfk_input);
		contactInput=(EditText) findViewById(R.id.lxfs_input);
		((TextView)findViewById(R.id.main_title)).setText("意见反馈");
	}
	
	public void back(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yjfk_main);	
        // The result is not used, so the form is built whether or not a network is found.
        checkNetwork(true);
        initViews();        
	}
	
	public void submit(View view){
		String content=contentInput.getText().toString().trim();
		String mobile=contactInput.getText().toString().trim();
		if(content.length()==0){
			showToast("请填写需求或建议");
		}else if(!PhoneNumberValidator.isPhoneNumber(mobile)&&!PhoneNumberValidator.isMobileNumber(mobile)){
			showToast("您输入的手机号不正确");
		}else{
			SharedPreferences sp=getSharedPreferences("cxql0016",Context.MODE_PRIVATE);
		 	// Row 0 holds the endpoint, row 1 the parameter names, and row 2 the values in the
		 	// same order. The two IDs fall back to "" when cxql0022 or cxql0021 is absent.
		 	String[][] restParams={
				 {ServiceUrls.yjfkService},
				 {"USERNAME","PASSWORD","MOBILE","CONTENT","CHANNELID","USERID"},
				 {AppAccount.appId,AppAccount.appUserPwd,mobile,content,sp.getString("cxql0022", ""),sp.getString("cxql0021", "")}
		 	};
		 	HttpRequestThread loadThread=new HttpRequestThread(
		 			this, new FeedbackResultHandler(this),
		 			restParams, "status");
		 	// The request runs off the UI thread, and its outcome reaches the activity only
		 	// through the handler passed above.
		 	loadThread.start();
		}
	}

}
