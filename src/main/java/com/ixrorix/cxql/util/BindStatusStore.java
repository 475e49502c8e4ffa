/*
 * Stores the bind flag in the app's default shared preferences under "bind_flag", as the string
 * "ok" or "not".
 */
package com.ixrorix.cxql.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

//绑定登录状态
public class BindStatusStore {

        /**
         * 保存绑定状态，flag为true时存"ok"，否则存"not"
         */
        public static void saveBindFlag(Context context,boolean flag) {
        	String bind_flag = "not";
        	if(flag){
        		bind_flag = "ok";
        	}
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("bind_flag", bind_flag);
            // commit writes the change synchronously before returning.
            editor.commit();
        }

}
