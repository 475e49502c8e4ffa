package com.ixrorix.cxql.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.widget.DatePicker;

class OilDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MaintenanceAlertActivity activity;

    OilDateSetListener(MaintenanceAlertActivity maintenancealertactivity) {
        activity = maintenancealertactivity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        activity.showMaintenanceDate(i, j, k, "\u66f4\u6362\u673a\u6cb9\u65f6\u95f4", activity.oilText);
        SharedPreferences sharedpreferences = activity.getSharedPreferences("sp_oil", 0);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("oil_year", i);
        editor.putInt("oil_month", j);
        editor.putInt("oil_day", k);
        editor.commit();
        activity.oilYear = i;
        activity.oilMonth = j;
        activity.oilDay = k;
        // Re-apply the toggle's current state so the alert uses the new date.
        MaintenanceAlertActivity maintenancealertactivity = activity;
        boolean flag = activity.oilToggle.isChecked();
        maintenancealertactivity.onCheckedChanged(activity.oilToggle, flag);
    }
}
