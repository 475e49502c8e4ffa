/*
 * Handles the reply to a car-verification request. It first closes the progress dialog, then maps
 * the reply's status to a toast. On status "0" it turns the first entry of the "car" array into a
 * CarInfoVO with a newly generated id. It then starts a second request with that car's details,
 * handing this handler and the car to CarInfoSaveHandler.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.R;

import org.json.JSONArray;
import org.json.JSONObject;

class AddCarHandler extends Handler {
    final AddCarActivity activity;

    AddCarHandler(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Dismissed before anything else so the dialog closes whatever the outcome, including when
        // parsing below throws.
        activity.progressDialog.dismiss();
        try {
            JSONObject result = (JSONObject) message.obj;
            String status = result.getString("status");
            // A missing "status" key, a null message object or a non-JSON object all throw here
            // and end in the catch with the busy toast.
            if ("404".equals(status)) {
                activity.showToast(activity.getResources().getString(R.string.no_net));
            } else if ("505".equals(status)) {
                activity.showToast(activity.getResources().getString(R.string.net_buwending));
            } else if ("0".equals(status)) {
                JSONArray jsonarray1 = result.getJSONArray("car");
                // Only the first car in the array is used; an empty array makes getJSONObject(0)
                // throw, which lands in the catch.
                CarInfoVO carinfovo = (CarInfoVO) JsonBeanParser.parseObject(jsonarray1.getJSONObject(0), CarInfoVO.class);
                // The id from the activity replaces any id the parsed object carried.
                carinfovo.setId(activity.generateUuid());
                // Request rows: service, parameter names, parameter values.
                String data[][] = {
                        {
                                ServiceUrls.sdWzcxInfoService
                        }, {
                        "CLSBDH", "HPHM", "HPZL", "USERNAME", "PASSWORD", "WFSJ"
                }, {
                        carinfovo.getCLSBDH(), carinfovo.getHPHM(), carinfovo.getHPZL(), AppAccount.appId, AppAccount.appUserPwd, activity.getYearStart(-2)
                }
                };
                // The request runs on a new thread built from the three rows above;
                // CarInfoSaveHandler receives both this handler and the parsed car.
                new HttpRequestThread(activity.getApplication(), new CarInfoSaveHandler(this, carinfovo), data, "status").start();
            } else {
                // Any status other than "404", "505" or "0" is treated as rejected input.
                activity.showToast("\u9a8c\u8bc1\u6709\u8bef\uff0c\u8bf7\u6838\u5b9e\u60a8\u586b\u5199\u7684\u4fe1\u606f");
            }
        } catch (Exception exception) {
            activity.showToast("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
            exception.printStackTrace();
        }
    }
}
