/*
 * Handles the nearby-results reply for OtherBeforeMistakeActivity. It first hides and stops the
 * spreadArc animation, then on status "0" parses "rs" into WzgfVO items and passes them to
 * refreshMarkers. Other statuses show the reply's desc as a toast. Exceptions show a busy toast.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.WzgfVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WzgfListHandler extends Handler {
    final OtherBeforeMistakeActivity activity;

    WzgfListHandler(OtherBeforeMistakeActivity otherbeforemistakeactivity) {
        activity = otherbeforemistakeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // Stopped before parsing so the animation ends whether the reply succeeds or fails.
            activity.spreadArc.setVisibility(android.view.View.GONE);
            activity.spreadArc.stop();
            JSONObject jsonobject = (JSONObject) message.obj;
            String status = jsonobject.getString("status");
            // desc is read before the status check, so a reply without desc falls into the catch
            // even when status is "0".
            String desc = jsonobject.getString("desc");
            if ("0".equals(status)) {
                JSONArray jsonarray1 = jsonobject.getJSONArray("rs");
                List<BaseVO> list = JsonBeanParser.parseArray(jsonarray1, WzgfVO.class);
                ArrayList arraylist = new ArrayList();
                java.util.Iterator iterator = list.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    BaseVO basevo = (BaseVO) iterator.next();
                    arraylist.add((WzgfVO) basevo);
                } while (true);

                // The return skips the desc toast that non-zero statuses fall through to.
                activity.refreshMarkers(arraylist);
                return;
            }
            activity.showToast(desc);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
        }
    }
}
