/*
 * Handles the reply to a vehicle save request. On status "0" it replaces every stored car and
 * violation record with the given car and the violations from the reply, starts PushService,
 * records a time in preferences and then leaves the screen according to the activity's type. It
 * reaches the activity, database and preferences only through handler.activity. Any exception
 * along the way ends in the busy toast, including one raised after some rows are written, and
 * those database changes stay.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.server.PushService;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CarInfoSaveHandler extends Handler {
		final AddCarHandler handler;
		/**
		 * The car sent in the request; it is saved as given only when the reply carries status
		 * "0".
		 */
		private final CarInfoVO car;

		CarInfoSaveHandler(AddCarHandler handler,CarInfoVO car) {
			this.handler=handler;
			this.car=car;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				JSONObject result = (JSONObject) msg.obj;
				String status = result.getString("status");
				if ("404".equals(status)) {
					this.handler.activity.showToast(this.handler.activity.getResources().getString(R.string.weixin404));
				} else if ("0".equals(status)) {
					// The violation array is read first: a reply without one throws before
					// anything is stored.
					JSONArray array = result.getJSONArray("desc");
					List<BaseVO> list = JsonBeanParser.parseArray(array,
							WeiZhangInfoVO.class);
					// Every row whose id is not empty is removed before this car is saved, so the
					// saved car takes the place of the earlier ones.
					this.handler.activity.database.deleteByWhere(CarInfoVO.class,
							"id != ''");
					this.handler.activity.database.save(this.car);
					this.handler.activity.appContext.startService(new Intent(
							this.handler.activity.appContext, PushService.class));

					this.handler.activity.database.deleteByWhere(WeiZhangInfoVO.class, "id != ''");
					for (BaseVO b : list) {
						WeiZhangInfoVO wzvo = (WeiZhangInfoVO) b;
						// Each violation gets a fresh id and isLook "0" before the WFXW check.
						// Only rows with a real WFXW value reach the database; a WFXW that is
						// null, empty or the text "null" is skipped.
						wzvo.setId(this.handler.activity.generateUuid());
						wzvo.setIsLook("0");
						if (wzvo.getWFXW() == null
								|| "".equals(wzvo.getWFXW())
								|| "null".equals(wzvo.getWFXW())) {
						} else {
							this.handler.activity.database.save(wzvo);
						}
					}
					SharedPreferences.Editor editor = this.handler.activity.getSharedPreferences("cxql0009",
							Context.MODE_PRIVATE).edit();
					// This query runs after the saves, so it sees only violations from this reply.
					// Descending WFSJ puts the newest first, and its time passed through
					// addTwoSeconds is stored under cxql0025. With no saved violation,
					// getYearStart(-2) is stored instead.
					List<?> orderList = this.handler.activity.database.findAllByWhere(WeiZhangInfoVO.class, "1=1", "WFSJ desc");
					if (orderList != null && orderList.size() > 0) {
						WeiZhangInfoVO o = (WeiZhangInfoVO) orderList.get(0);
						editor.putString("cxql0025", this.handler.activity.addTwoSeconds(o.getWFSJ()));
					}else {
						editor.putString("cxql0025", this.handler.activity.getYearStart(-2));
					}
					editor.commit();

					switch (this.handler.activity.type) {
					case 10007:
					  this.handler.activity.startActivity(new Intent(this.handler.activity,
									WzcxNewActivity.class));
					  this.handler.activity.finish();
					  break;
					case 10008:
					  this.handler.activity.startActivity(new Intent(this.handler.activity,
								WzcxAllGlActivity.class));
					  this.handler.activity.finish();
					  break;
					case 10009:
                        this.handler.activity.startActivity(new Intent(this.handler.activity,
								WzcxWclActivity.class));
                        this.handler.activity.finish();
                        break;
					case 10011:
                        // If a CarPeoInfoVO is already stored, the flow goes on to DqtxActivity.
                        // Otherwise it opens AddCarPeoInfoActivity with type 10012, and
                        // CarPeoSaveHandler sends that screen on to DqtxActivity after its own
                        // save.
                        if (this.handler.activity.database.findAll(CarPeoInfoVO.class).size() > 0) {
                            Intent intent = new Intent(this.handler.activity, DqtxActivity.class);
                            this.handler.activity.startActivity(intent);
                            this.handler.activity.finish();
                        } else {
                            this.handler.activity.startActivity(new Intent(this.handler.activity,
                                    AddCarPeoInfoActivity.class).putExtra("type", 10012));
                            this.handler.activity.finish();
                        }
                        break;
					default:
					  this.handler.activity.finish();
					  this.handler.activity.showToast("已成功修改车辆信息");
					  break;

					}
				} else {
					this.handler.activity.showToast(this.handler.activity.getResources().getString(R.string.weixinerror));
				}
			} catch (Exception e) {
				this.handler.activity.showToast("服务器繁忙，请稍后重试!");
			}
		}

	}
