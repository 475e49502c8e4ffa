/*
 * Reads fuel prices from a JSON reply and stores them as strings on the home activity for the
 * -10#, 93#, 97# and 0# grades. Only status "0" replies are used, and only the first entry of the
 * "youjia" array is read.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class OilPriceHandler extends Handler {
    final HomeActivity activity;

    OilPriceHandler(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            JSONObject result = (JSONObject) message.obj;
            if (result.getString("status").equals("0")) {
                JSONObject prices = result.getJSONArray("youjia").getJSONObject(0);
                // Prices are assigned one at a time, so a missing key part way through leaves the
                // earlier fields updated and the rest unchanged; the error is then swallowed.
                activity.priceMinus10 = prices.getString("-10#");
                activity.price93 = prices.getString("93#");
                activity.price97 = prices.getString("97#");
                activity.price0 = prices.getString("0#");
                String oilPriceSummary = (new StringBuilder("93#  ")).append(activity.price93).append("     97#  ").append(activity.price97).append("\n-10#  ").append(activity.priceMinus10).append("    ").
                        append("0#  ").append(activity.price0).toString();

            }
        }
        catch (Exception exception) {
        }
    }
}
