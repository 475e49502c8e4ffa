/*
 * Lets the user enter a mobile number and a received code, and binds the number once both match
 * values kept in the "cxql0015" preferences file. initViews pre-fills the phone field from key
 * cxql0015, and a non-empty cxql0018 value then replaces it. submit checks the input against
 * cxql0018 and cxql0020. On success it writes the number back under cxql0015 and starts
 * PushService. Sending the code goes through SendCodeClickListener, and both handlers are built
 * with this activity.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.server.PushService;
import com.ixrorix.cxql.util.PhoneNumberValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SettingBdsjhActivity extends BaseActivity {
	
	int countdownSeconds=120;
	boolean canSend=true;
	boolean counting=true;
	/**
	 * Cancelled and set to null in onDestroy, so no task scheduled on it runs after the screen is
	 * gone.
	 */
	Timer countdownTimer=new Timer();
	CountdownTask countdownTask=new CountdownTask(this);
	CountdownTask verifyTask=new CountdownTask(this);
	List<CountdownTask> taskList=new ArrayList<CountdownTask>();
	
	TextView sendCodeButton;
	EditText phoneInput;
	EditText codeInput;
	String savedMobile;
	String savedCode;
	
	private void initViews(){
		this.phoneInput=((EditText)findViewById(R.id.phone_input));
		// The file and the key are both named cxql0015. An empty default means nothing is stored,
		// which picks the plain bind title instead of the modify title.
		SharedPreferences mSharedPreferences=getSharedPreferences("cxql0015",Context.MODE_PRIVATE);
		String mobile=mSharedPreferences.getString("cxql0015", "");
		if(!mobile.equals("")){
			phoneInput.setText(mobile);
			((TextView)findViewById(R.id.main_title)).setText("修改已绑定手机号");
		}else{
			((TextView)findViewById(R.id.main_title)).setText("绑定手机号");
		}
		
		
		// Read after cxql0015, so a non-empty cxql0018 value wins and overwrites the text set just
		// above.
		String phone=mSharedPreferences.getString("cxql0018", "");
		if(!phone.equals("")){
			phoneInput.setText(phone);
		}
		
		this.codeInput=((EditText)findViewById(R.id.yzm_code));
		sendCodeButton=((TextView)findViewById(R.id.yzm_button));
		// Replaces the paint flags with underline only, so the text looks like a link.
		sendCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
	}
	
	public void back(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bdsjh_main);	
		initViews();        
	}
	
	@Override
	protected void onDestroy() {
		if(countdownTimer!=null){
			countdownTimer.cancel();
			countdownTimer=null;
		}
		super.onDestroy();
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only a non-empty saved value is written back. A missing or blank one leaves whatever
		// initViews put in the field.
		String mobile=savedInstanceState.getString("mobile");
		if(mobile!=null&&!"".equals(mobile)){
			phoneInput.setText(mobile);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the raw, untrimmed text; submit trims it again later.
		outState.putString("mobile", phoneInput.getText().toString());
		super.onSaveInstanceState(outState);
	}


	public void submit(View view){
		String mobile=phoneInput.getText().toString().trim();
		String yzm=codeInput.getText().toString().trim();
		SharedPreferences mSharedPreferences=getSharedPreferences("cxql0015",Context.MODE_PRIVATE);
		String phone=mSharedPreferences.getString("cxql0018", "");
		String code=mSharedPreferences.getString("cxql0020", "");
		// Format alone is not enough: the trimmed input must equal the cxql0018 value exactly.
		// When nothing is stored there, the comparison is against "" and any valid number fails.
		if(!PhoneNumberValidator.isMobileNumber(mobile)|| !phone.equals(mobile)){
			showToast("手机号格式不正确，或者与刚填写绑定的手机号不一致!");
		}else if(yzm.length()==0){
			showToast("请输入验证码！");
		}else{
			// Plain exact comparison with the cxql0020 value. Only the input is trimmed, not the
			// stored code.
			if(yzm.equals(code)){
				showToast("绑定成功");	
				// commit writes synchronously, so the number is stored before the activity
				// finishes and the service starts.
				getSharedPreferences("cxql0015",Context.MODE_PRIVATE).edit().putString("cxql0015", phone).commit();
				this.finish();
				appContext.startService(new Intent(appContext, PushService.class));
			}else{
				showToast("绑定失败，请检查重新输入！");
			}
		}
		
	}

	
	
	private  Handler  timeoutHandler =  new VerifyCodeSmsHandler(SettingBdsjhActivity.this);
	Handler uiHandler =new SendCodeButtonHandler(this);
}
