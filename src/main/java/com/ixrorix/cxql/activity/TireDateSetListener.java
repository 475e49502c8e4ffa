package com.ixrorix.cxql.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.widget.DatePicker;

class TireDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MaintenanceAlertActivity activity;

    TireDateSetListener(MaintenanceAlertActivity maintenancealertactivity) {
        activity = maintenancealertactivity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        activity.showMaintenanceDate(i, j, k, "\u66f4\u6362\u8f6e\u80ce\u65f6\u95f4", activity.tireText);
        SharedPreferences sharedpreferences = activity.getSharedPreferences("sp_tire", 0);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("tire_year", i);
        editor.putInt("tire_month", j);
        editor.putInt("tire_day", k);
        editor.commit();
        activity.tireYear = i;
        activity.tireMonth = j;
        activity.tireDay = k;
        MaintenanceAlertActivity maintenancealertactivity = activity;
        boolean flag = activity.tireToggle.isChecked();
        maintenancealertactivity.onCheckedChanged(activity.tireToggle, flag);
    }
}
