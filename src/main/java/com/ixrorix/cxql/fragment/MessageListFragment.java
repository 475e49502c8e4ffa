/*
 * Shows one of three message lists, picked by the "index" argument, each with its own adapter and
 * data source. Indexes 0 and 1 ask the server when the network is up: loadMessages starts a
 * request thread, and its reply goes to MessageResponseHandler, which uses this fragment's
 * activity, adapter, index and progressDialog fields. When offline, those two indexes read cached
 * rows by their redundancy value instead. Index 2 reads only the local database. setupAdapter runs
 * before any load so that the adapter exists when the list is filled or the reply arrives.
 */
package com.ixrorix.cxql.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.BaseMessageAdapter;
import com.ixrorix.cxql.adapter.MessageCardAdapter;
import com.ixrorix.cxql.adapter.MessageListAdapter;
import com.ixrorix.cxql.adapter.NoticeListAdapter;
import com.ixrorix.cxql.activity.BaseActivity;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.MessageVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息列表Fragment.
 */
public class MessageListFragment extends Fragment{
	
	private ListView listView;
	/**
	 * Created along with the fragment, so it is bound to the Looper of the thread that constructs
	 * the fragment; replies to loadMessages arrive here.
	 */
	private Handler handler = new MessageResponseHandler(this);
	
	ProgressDialog progressDialog;
	BaseActivity activity;
	BaseMessageAdapter<?> adapter;
	
	private Bundle args;
	/**
	 * Copied from the "index" argument; the reply handler uses index+1 as the redundancy value of
	 * the cached rows it replaces or reads.
	 */
	int index;
	/**
	 * Gives the local time to the second; it is stamped on each message saved from a server reply.
	 */
	final String getCurrentTime(){
		Date date = new Date() ;  
		SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ) ;  
		String time = format.format( date ) ;  
		return time;
	}
	
	/**
	 * 加载消息列表.
	 */
	private void loadMessages(int type) {
		// The three rows hold the service URL, the parameter names and their matching values; the
		// page size is always 20.
		String[][] params = new String[][] {  
				{ ServiceUrls.msgSelMsgs },  
				{ "type", "pageSize" }, 
				{ type+"", "20" }};  
		HttpRequestThread httpRequestThread = new HttpRequestThread(activity, handler, params, "status");  
		httpRequestThread.start();
		
		// The dialog is shown after the thread starts and is closed only by the reply handler,
		// which needs this field to be set.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在请求数据...");
		progressDialog.show();
	}
	
	/**
	 * 初始化列表Adapter.
	 */
	private void setupAdapter(int fragmentIndex) {
		// Index 0 gives cards, 1 notices and 2 a plain list, all without dividers; any other index
		// leaves adapter unset.
		switch (fragmentIndex) {
		case 0:
			this.adapter = new MessageCardAdapter(activity, listView);
			listView.setDivider(null);
			listView.setAdapter(adapter);
			break;
		
		case 1:
			this.adapter = new NoticeListAdapter(activity, listView);
			listView.setDivider(null);
			listView.setAdapter(adapter);
			break;
			
		case 2:
			this.adapter = new MessageListAdapter(activity, listView);
			listView.setDivider(null);
			listView.setAdapter(adapter);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();
		args = getArguments();
		
		View view = inflater.inflate(R.layout.frag_massage_list, container, false);
		
		this.listView = (ListView)view.findViewById(R.id.lv_frag_msg_list);
		setupAdapter(args.getInt("index"));
		index=args.getInt("index");
		List<MessageVO> messagescopy = new ArrayList<MessageVO>();
	
		// Index 2 always uses the database, taking rows whose redundancy is '3', '3_2' or '3_3',
		// newest first.
		if (index==2) {
			messagescopy.clear();
			List<MessageVO> messages =
					activity.database.findAllByWhere(MessageVO.class,"redundancy = '3' or redundancy = '3_2' or redundancy = '3_3'", "time desc");
			
			List<MessageVO> messages2 = new ArrayList<MessageVO>();
			// Rows past the 20 newest are deleted from the database; for example, 25 rows means
			// the last 5 in the list are deleted.
			if (messages.size()>20) {
				// 搞掉多余的并删除
				messages2.clear();
				for(MessageVO m:messages.subList(20, messages.size()))
					activity.database.delete(m);
			}
			adapter.replaceMessages(messages);
			adapter.refresh();
		} else if(index==1) {
			// When online, the type sent is index+1, so index 1 asks for type 2 and the list fills
			// when the reply arrives; when offline, cached rows with redundancy '2' are shown at
			// once.
			if (activity.checkNetwork(true)) {
				// 联网刷信息
				loadMessages(index + 1);
			} else {
				// 从数据库里查找
				messagescopy.clear();
				List<MessageVO> messages =
						activity.database.findAllByWhere(MessageVO.class, " redundancy = '2' ", "time desc");
				adapter.replaceMessages(messages);
				adapter.refresh();
			}
		} else if(index==0) {
			// Index 0 works the same way: it asks for type 1 when online and shows redundancy '1'
			// rows when offline.
			if (activity.checkNetwork(true)) {
				// 联网刷信息
				loadMessages(index + 1);
			} else {
				// 从数据库里查找
				messagescopy.clear();
				List<MessageVO> messages =
						activity.database.findAllByWhere(MessageVO.class," redundancy = '1' ","time desc");
				adapter.replaceMessages(messages);
				adapter.refresh();
			}
		}

		return view;
	}
}
