/*
 * Handles the reply to a personal info save request on the UI thread: it closes the progress
 * dialog, then branches on the reply's status. On "0" it replaces the stored CarPeoInfoVO with the
 * first one in the reply, starts PushService and moves on according to the activity's type. Other
 * statuses and any exception only show a toast and leave the screen open.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.server.PushService;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.CarPeoInfoVO;

import org.json.JSONArray;
import org.json.JSONObject;

class CarPeoSaveHandler extends Handler {
		final AddCarPeoInfoActivity activity;

		CarPeoSaveHandler(AddCarPeoInfoActivity activity) {
			this.activity=activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Dismissed first so the dialog closes on every path, including errors.
			this.activity.progressDialog.dismiss();

			try {
				JSONObject result = (JSONObject) msg.obj;
				String status = result.getString("status");
				if ("404".equals(status)) {
					this.activity.showToast(this.activity.getResources().getString(R.string.weixin404));
				} else if ("505".equals(status)) {
					this.activity.showToast(this.activity.getResources().getString(R.string.weixinerror));
				} else if ("0".equals(status)) {
					// Only the first element of "jsz" is read; an empty array throws and ends in
					// the busy toast, before the stored record is deleted.
					JSONArray array = result.getJSONArray("jsz");

					CarPeoInfoVO vo = (CarPeoInfoVO) JsonBeanParser.parseObject(array.getJSONObject(0), CarPeoInfoVO.class);
					// The server object gets a fresh local id before the delete-then-save, so this
					// record takes the place of all earlier ones.
					vo.setId(this.activity.generateUuid());

					this.activity.database.deleteByWhere(CarPeoInfoVO.class, "id != ''");// 删除原来的信息
					this.activity.database.save(vo);// 保存个人信息

					this.activity.appContext.startService(new Intent(this.activity.appContext, PushService.class));

					// Types -1 and 10010 both open JzjfActivity and 10012 opens DqtxActivity; any
					// other type stays on this screen after saving.
					switch (this.activity.type) {
                        case -1:
                            this.activity.startActivity(new Intent(this.activity, JzjfActivity.class));
                            this.activity.finish();
                            break;
                        case 10010:
                            this.activity.startActivity(new Intent(this.activity, JzjfActivity.class));
                            this.activity.finish();
                            break;
                        case 10012:
                            this.activity.startActivity(new Intent(this.activity, DqtxActivity.class));
                            this.activity.finish();
                            break;
                        default:
                            break;
                    }
				}else {
					this.activity.showToast("验证有误，请核实您填写的信息");
				}
			} catch (Exception e) {
				this.activity.showToast("服务器繁忙，请稍后重试!");
			}
		}

	}
