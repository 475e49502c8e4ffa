/*
 * Handles a JSON reply for the violation list. When status is "0" it turns the "desc" array into
 * WeiZhangInfoVO rows and replaces the stored table with them. It then writes a time marker under
 * preference key cxql0025 and calls the service's sendUpdateBroadcast and stopSelf. A non-zero
 * status, or any exception such as a missing key or a msg.obj that is not a JSONObject, only stops
 * the service. The handler relies on the service for db, addTwoSeconds, getYearStartTime and the
 * broadcast.
 */
package com.ixrorix.cxql.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取违章信息
 */
class GetDateValidTimeHandler extends Handler {
    final GetDateValidTimeService service;

    GetDateValidTimeHandler(GetDateValidTimeService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            JSONObject jsonObject = (JSONObject) msg.obj;
            if ("0".equals(jsonObject.getString("status"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("desc");
                List<BaseVO> infoVOs = JsonBeanParser.parseArray(jsonArray,
                        WeiZhangInfoVO.class);
                // An empty array skips the delete, so the old rows stay and still decide the
                // marker below.
                if (infoVOs.size() > 0) {
                    // 清空原数据表
                    service.db.deleteByWhere(WeiZhangInfoVO.class, "id !=''");
                    for (BaseVO info : infoVOs) {
                        WeiZhangInfoVO infoVO = (WeiZhangInfoVO) info;
                        // Rows whose WFXW is null, empty or the literal text "null" are dropped.
                        // The table is already cleared, so if every row is dropped it ends up
                        // empty and the marker falls back to getYearStartTime(-2).
                        if (infoVO.getWFXW() != null
                                && !"".equals(infoVO.getWFXW())
                                && !"null".equals(infoVO.getWFXW())) {
                            // Each kept row gets a fresh random id and isLook "0" before it is
                            // saved.
                            infoVO.setId(UUID.randomUUID().toString());
                            infoVO.setIsLook("0");
                            service.db.save(infoVO);
                        }
                    }
                }
                SharedPreferences sp = service.getSharedPreferences("cxql0009", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The newest stored WFSJ, taken from the descending sort, is written to preference
                // key cxql0025 after passing through addTwoSeconds.
                List<WeiZhangInfoVO> wztemp = service.db.findAllByWhere(WeiZhangInfoVO.class, "1=1", "WFSJ desc");
                String wfsj;
                if (wztemp != null && wztemp.size() > 0) {
                    WeiZhangInfoVO temp = wztemp.get(0);
                    wfsj = temp.getWFSJ();
                    wfsj = service.addTwoSeconds(wfsj);
                    editor.putString("cxql0025", wfsj);
                } else {
                    // 没有违章信息则取2年前
                    wfsj = service.getYearStartTime(-2);
                    editor.putString("cxql0025", wfsj);
                }
                // The preference is committed before sendUpdateBroadcast runs, so the broadcast already sees
                // the new value.
                editor.commit();
                service.sendUpdateBroadcast(true);
                service.stopSelf();
            } else {
                service.stopSelf();
            }
        } catch (Exception e) {
            service.stopSelf();
        }
    }

}
