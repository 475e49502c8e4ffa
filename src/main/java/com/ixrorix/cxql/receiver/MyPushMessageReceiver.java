/*
 * Handles the push SDK's callbacks. A successful bind sets the bind flag, stores the user and
 * channel ids in the cxql0016 preferences and starts PushService, which reads those same keys. A
 * pass-through message with status "0" is turned into a MessageVO from its "desc" object and
 * stamped locally. It is saved to the "cxql" database only when its redundancy contains "3", then
 * shown as a notification and broadcast as "UpdateMsgCode". A successful unbind clears the flag,
 * and the tag and click callbacks do nothing.
 */
package com.ixrorix.cxql.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.MessageDetailActivity;
import com.ixrorix.cxql.activity.MessageDetailTVActivity;
import com.ixrorix.cxql.server.PushService;
import com.ixrorix.cxql.util.BindStatusStore;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.MessageVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。请编写您需要的回调函数， 一般来说： onBind是必须的，用来处理startWork返回值；
 * onMessage是必须的，用来接收透传消息； onSetTags、onDelTags、onListTags是可选的，用来接收标签相关信息
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/**
	 * 获取系统当前日期
	 */
	private String currentDateTime() {
		// Builds a 19-character local timestamp with year, month, day, hour, minute and second,
		// which onMessage stores as the message's create time.
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用； 描述：绑定接口返回值，0 - 成功
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Only a successful bind is handled; on failure the ids are null, nothing is stored and
		// PushService is not started.
		if (errorCode == 0) {
			// The flag is saved before the ids are checked, so it becomes true even when the ids
			// then fail the test and nothing is uploaded.
			BindStatusStore.saveBindFlag(context, true);
			SharedPreferences registrationStatus = context
					.getSharedPreferences("cxql0016", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = registrationStatus.edit();
			// Both ids must be non-null, non-empty and not the literal text "null"; PushService
			// applies the same test before it uploads them.
			if (userId != null && !userId.equals("") && !userId.equals("null")) {
				if (channelId != null && !channelId.equals("")
						&& !channelId.equals("null")) {
					editor.putString("cxql0021", userId);
					editor.putString("cxql0022", channelId);
					// 提交绑定信息
					editor.commit();
					// commit writes synchronously, so the ids are already stored when PushService
					// reads them during its start.
					Intent intent = new Intent(context, PushService.class);
					context.startService(intent);
				}
			}
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Null or empty payloads are ignored. Otherwise the payload must be a JSON object with
		// "status" and "desc", or the JSONException below swallows it.
		if (message != null && !"".equals(message)) {
			Log.e("onMessage", message);
			try {
				JSONObject messageObject = new JSONObject(message);
				// Any status other than "0" drops the message without a notification.
				if ("0".equals(messageObject.getString("status"))) {
					MessageVO messageVo = (MessageVO) JsonBeanParser
							.parseObject(messageObject.getJSONObject("desc"),
									MessageVO.class);
					// A database handle is opened for every message, with an upgrade listener that
					// does nothing.
					FinalDb db = null;
					db = FinalDb.create(context, "cxql", true, 1,
							new PushDbUpgradeListener(this));
					// These local values replace whatever the server sent: the id is a random UUID
					// with its dashes removed, leaving 32 hex characters.
					messageVo.setCreateTime(currentDateTime());
					messageVo.setId(UUID.randomUUID().toString().replace("-",
							""));
					messageVo.setClicked(false);
					// Example: redundancy "3" or "13" is stored, "1" is not; a null redundancy
					// throws a NullPointerException, which the JSONException handler does not
					// catch.
					if (messageVo.getRedundancy().contains("3")) {
						db.save(messageVo);
					}
					NotificationManager manager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(R.drawable.appicon, context.getString(R.string.app_name), System.currentTimeMillis());
					// Auto-cancel removes the notification when tapped, and DEFAULT_ALL uses the
					// default sound, vibration and lights.
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_ALL;
					// Redundancy exactly "1" opens MessageDetailActivity; anything else, such as
					// "3" or "13", opens MessageDetailTVActivity. With a fixed request code and
					// FLAG_UPDATE_CURRENT, the pending intent's "vo" extra is replaced by the
					// newest message.
					PendingIntent intent = PendingIntent.getActivity(context, 001, new Intent(context,messageVo.getRedundancy().equals("1") ? MessageDetailActivity.class : MessageDetailTVActivity.class)
							.putExtra("vo", messageVo), PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(context, context.getString(R.string.app_name), messageVo.getTitle(), intent);
					// The fixed id 0 makes each message replace the previous notification;
					// TiXingService posts and cancels the same id 0.
					manager.notify(0, notification);
					// Sent whether or not the message was saved, so listeners get every accepted
					// message.
					Intent broadcastIntent = new Intent("UpdateMsgCode");
					broadcastIntent.putExtra("vo", messageVo);
					context.sendBroadcast(broadcastIntent);//将intent作为广播发送出去  
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}

	/**
	 * 当前用户解除绑定
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// Only a successful unbind clears the flag; a failed one leaves it set.
		if (errorCode == 0) {
			BindStatusStore.saveBindFlag(context, false);
		}
	}
}
