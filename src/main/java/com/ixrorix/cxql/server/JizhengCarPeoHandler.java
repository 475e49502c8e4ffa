package com.ixrorix.cxql.server;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.CarPeoInfoVO;

import java.util.UUID;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

class JizhengCarPeoHandler extends Handler {
    final UpdateJizhengService service;
    private final FinalDb db;

    JizhengCarPeoHandler(UpdateJizhengService service, FinalDb db) {
        this.service = service;
        this.db = db;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            JSONObject jsonObject = (JSONObject) msg.obj;
            if ("0".equals(jsonObject.getString("status"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("jsz");
                // Stored driver rows are deleted only after the first array item is parsed, so an
                // empty or bad array leaves them as they were.
                CarPeoInfoVO carVo = (CarPeoInfoVO) JsonBeanParser.parseObject(jsonArray.getJSONObject(0), CarPeoInfoVO.class);
                carVo.setId(UUID.randomUUID().toString());
                db.deleteByWhere(CarPeoInfoVO.class, "id != ''");
                db.save(carVo);
            }
            // 跟新完 驾驶人 信息 ,不论成功或失败都成功,停止该服务
        } catch (Exception e) {
            // The service is stopped here and again below; both paths end in stopSelf whatever the
            // outcome.
            service.stopSelf();
        }
        service.stopSelf();
    }

}
