/*
 * Highway-traffic entry screen. onCreate finds the views, wires the listeners, reads the last
 * saved city from the cxql0004 preferences and lists highways, then starts Baidu location; each
 * fix is stored by saveLocation and may update currentCity. Tapping a row opens GslkDetailActivity
 * with that line's id and number, and search sends the start and end city names to
 * GslkSearchActivity, with "我的位置" standing for the current city. loadLines needs the lineDao and
 * currentCity set in initListeners, so initListeners runs first.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.dao.LineDao;

import java.util.List;
import java.util.Map;

/**
 * 高速路况
 * 
 *
 */
public class GslkActivity extends BaseActivity implements AdapterView.OnItemClickListener,BDLocationListener{
	EditText startEdit,endEdit;
	TextView titleView;
	Button clearButton,searchButton;
	ListView lineList;
	LineDao lineDao;
	/**
	 * currentCity starts as the saved city or "" and is overwritten by each location fix that
	 * carries a city.
	 */
	String currentCity=null,startCity,endCity;//当前城市
	/**
	 * lines backs the list adapter, so onItemClick indexes it by list position.
	 */
	private List<Map<String, Object>> lines;//高速公路集合
	private LocationClient mLocationClient;
	/**
	 * 百度地图定位
	 */
	static LocationClient startLocation(Context context, BDLocationListener listener){
		// 定位初始化
		LocationClient mLocationClient = new LocationClient(context);
		// Builds, configures and starts a client that reports to the given listener, then asks for
		// an immediate fix once it has started; GslkActivity keeps the returned client and stops
		// it in onDestroy.
		mLocationClient.setAK("YOUR_BAIDU_AK");
		mLocationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps
		option.setAddrType("all");//返回的定位结果包含地址信息
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.disableCache(true);//禁止启用缓存定位
		option.setPoiExtraInfo(true);//返回包含当前定位位置附近poi信息
		option.setPriority(LocationClientOption.NetWorkFirst);//设置定位优先级
		mLocationClient.setLocOption(option);
		mLocationClient.start();//开启定位
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
		return mLocationClient;
	}
	private void initViews(){
		this.startEdit = (EditText)this.findViewById(R.id.start);
		// The start field is preset with "我的位置", which search resolves to the located city.
		this.startEdit.setText("我的位置");
		this.endEdit = (EditText)this.findViewById(R.id.end);
		startEdit.clearFocus();
		endEdit.clearFocus();
		this.clearButton = (Button)this.findViewById(R.id.clear);
		this.searchButton = (Button)this.findViewById(R.id.sting_of_key_Btn);
		this.lineList = (ListView)this.findViewById(R.id.lines);
		this.titleView = (TextView)this.findViewById(R.id.title);
	}
	/**
	 * 加载高速公路
	 */
	private void loadLines(){
		// Online, lines for the current city come first, followed by the lines
		// getGLinesExcludingType(2) returns; offline, only the latter are listed.
		if(checkNetwork(false)){
			// 城市名去掉末尾的“市”
			if(currentCity.endsWith("市")){
				// replace removes every "市" in the name, not only the final one.
				currentCity = currentCity.replace("市", "");
			}
			this.lines = this.lineDao.searchLines(currentCity);
			// addAll appends onto the list that searchLines returned.
			this.lines.addAll(this.lineDao.getGLinesExcludingType(2));
		}else{
			this.lines = this.lineDao.getGLinesExcludingType(2);
		}
		// Each row maps the lineNo, name and city entries of a map onto the matching text views.
		SimpleAdapter adapter = new SimpleAdapter(this, this.lines, 
				R.layout.line_list_item, 
				new String[]{"lineNo","name","city"}, 
				new int[]{R.id.lineNo,R.id.name,R.id.city});
		this.lineList.setAdapter(adapter);
	}
	/**返回*/
	public void back(View v){
		finish();
	}
	public void initListeners(){
		this.titleView.setText("高速路况");
		this.lineDao = new LineDao(this);
		this.lineList.setOnItemClickListener(this);
		// Reads the city saved by saveLocation on an earlier fix, or "" if there is none.
		SharedPreferences prefs = getSharedPreferences("cxql0004", Context.MODE_PRIVATE);
		currentCity = prefs.getString("cxql0010", "");
		if(startEdit.isFocused()){
			clearButton.setVisibility(View.VISIBLE);
		}
		//起点：定位
		this.startEdit.setOnTouchListener(new StartTouchListener(this));
		this.endEdit.setOnTouchListener(new EndTouchListener(this));
		this.startEdit.addTextChangedListener(new StartTextWatcher(this));
		this.endEdit.addTextChangedListener(new EndTextWatcher(this));
		this.endEdit.setOnEditorActionListener(new GslkEditorActionListener(this));
		this.clearButton.setOnClickListener(new GslkClearInputClickListener(this));
		this.searchButton.setOnClickListener(new GslkSearchClickListener(this));
	}
	public void search(){
		startCity = this.startEdit.getText().toString().trim();
		// "我的位置" resolves to currentCity. If no city was ever saved or located this becomes "",
		// and the length check below stops the search.
		if(startCity.equals("我的位置")){
			currentCity = currentCity.replace("市", "");
			startCity = currentCity;
		}
		endCity = this.endEdit.getText().toString();
		// Both names need at least two characters: "济南" passes, while a single character does
		// nothing.
		if(startCity!=null&&startCity.length()>1&&endCity!=null&&endCity.length()>1){
			// 城市名去掉末尾的“市”
			if(startCity.endsWith("市")){
				startCity = startCity.replace("市", "");
			}
			if(endCity.endsWith("市")){
				endCity = endCity.replace("市", "");
			}
			Intent intent = new Intent(this,GslkSearchActivity.class);
			intent.putExtra("startCity", startCity);
			intent.putExtra("endCity", endCity);
			startActivity(intent);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gslk_layout);
		this.initViews();
		this.initListeners();
		// loadLines runs before location starts, so the list is built from the previously saved
		// city.
		this.loadLines();
		mLocationClient = startLocation(getApplication(), this);
	}
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//退出时销毁定位
		if (mLocationClient != null) { 
			// Stopping the client ends the location callbacks to this activity.
			mLocationClient.stop();
			mLocationClient = null;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes lines because the adapter was built on this same list.
		Map<String, Object> map = this.lines.get(position);
		Intent intent = new Intent(this,GslkDetailActivity.class);
		// The "id" entry must hold an Integer for this cast, while lineNo is passed as text.
		intent.putExtra("lineId", (Integer) map.get("id"));
		intent.putExtra("lineNo", map.get("lineNo").toString());
		startActivity(intent);
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if(null != location){
			// A fix without a city still has its coordinates saved but leaves currentCity
			// unchanged.
			if (saveLocation(this, location)) {
				currentCity = location.getCity();
			}
		}else{
			showToast("定位不到您当前城市，请填写起点位置。");
		}
	}
	/**
	 * 定位结果存入cxql0004，有城市时返回true
	 */
	static boolean saveLocation(Context context, BDLocation location){
		// Stores latitude and longitude as integer microdegrees (36.65 becomes 36650000) and also
		// as strings, plus city, city with district, and province when present. GslkDetailActivity
		// and GslkLineMapActivity read these keys back.
		SharedPreferences sp = context.getSharedPreferences("cxql0004", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("cxql0005", (int) (location.getLatitude()*1e6));
		editor.putInt("cxql0006", (int) (location.getLongitude()*1e6));
		editor.putFloat("cxql0011", (float) location.getLatitude());
		editor.putString("cxql0011",location.getLatitude()+"");
		editor.putString("cxql0012",location.getLongitude()+"");
		// The city counts as missing when it is null, empty or the literal text "null".
		boolean hasCity = location.getCity() != null && !"null".equals(location.getCity()) && !"".equals(location.getCity());
		if (hasCity) {
			editor.putString("cxql0010", location.getCity());
			editor.putString("cxql0013", location.getCity()+location.getDistrict());
		}
		if (location.getProvince() != null && !location.getProvince().equals("")) {
			editor.putString("cxql0023", location.getProvince());
		}
		// commit writes synchronously, so the values are stored before the result is returned.
		editor.commit();
		return hasCity;
	}
	@Override
	public void onReceivePoi(BDLocation location) {
		
	}
}
