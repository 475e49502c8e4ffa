/*
 * Records the oil change date picked in a date dialog. It shows the date in the activity's oil
 * text view and saves it under the sp_oil preferences. It also copies the date into the activity's
 * oil fields and re-applies the oil toggle.
 */
package com.ixrorix.cxql.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.DatePicker;

class OilDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MaintenanceAlertActivity activity;

    OilDateSetListener(MaintenanceAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        activity.showMaintenanceDate(year, month, day, "\u66f4\u6362\u673a\u6cb9\u65f6\u95f4", activity.oilText);
        // Month arrives zero-based from DatePicker and is stored unchanged, so January is saved as
        // 0.
        SharedPreferences.Editor editor = activity.getSharedPreferences("sp_oil", Context.MODE_PRIVATE).edit();
        editor.putInt("oil_year", year);
        editor.putInt("oil_month", month);
        editor.putInt("oil_day", day);
        // commit writes synchronously, so the date is stored before the toggle logic runs.
        editor.commit();
        // Fields are set before the toggle is re-applied, since that call reads the new date.
        activity.oilYear = year;
        activity.oilMonth = month;
        activity.oilDay = day;
        // Re-apply the toggle's current state so the alert uses the new date.
        activity.onCheckedChanged(activity.oilToggle, activity.oilToggle.isChecked());
    }
}
