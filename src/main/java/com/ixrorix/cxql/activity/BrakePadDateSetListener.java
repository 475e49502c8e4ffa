package com.ixrorix.cxql.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.widget.DatePicker;

class BrakePadDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MaintenanceAlertActivity activity;

    BrakePadDateSetListener(MaintenanceAlertActivity maintenancealertactivity) {
        activity = maintenancealertactivity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        activity.showMaintenanceDate(i, j, k, "\u66f4\u6362\u5239\u8f66\u7247\u65f6\u95f4", activity.padText);
        SharedPreferences sharedpreferences = activity.getSharedPreferences("sp_pad", 0);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("pad_year", i);
        editor.putInt("pad_month", j);
        editor.putInt("pad_day", k);
        editor.commit();
        activity.padYear = i;
        activity.padMonth = j;
        activity.padDay = k;
        MaintenanceAlertActivity maintenancealertactivity = activity;
        boolean flag = activity.padToggle.isChecked();
        maintenancealertactivity.onCheckedChanged(activity.padToggle, flag);
    }
}
