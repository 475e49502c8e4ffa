/*
 * Records the tire change date picked in a date dialog. It shows the date in the activity's tire
 * text view and saves it under the sp_tire preferences. It also copies the date into the
 * activity's tire fields and re-applies the tire toggle.
 */
package com.ixrorix.cxql.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.DatePicker;

class TireDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MaintenanceAlertActivity activity;

    TireDateSetListener(MaintenanceAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        activity.showMaintenanceDate(year, month, day, "\u66f4\u6362\u8f6e\u80ce\u65f6\u95f4", activity.tireText);
        // Month arrives zero-based from DatePicker and is stored unchanged, so January is saved as
        // 0.
        SharedPreferences.Editor editor = activity.getSharedPreferences("sp_tire", Context.MODE_PRIVATE).edit();
        editor.putInt("tire_year", year);
        editor.putInt("tire_month", month);
        editor.putInt("tire_day", day);
        // commit writes synchronously, so the date is stored before the toggle is re-applied.
        editor.commit();
        activity.tireYear = year;
        activity.tireMonth = month;
        activity.tireDay = day;
        // Re-running the toggle handler with its current state lets the alert use the new date
        // fields set just above.
        activity.onCheckedChanged(activity.tireToggle, activity.tireToggle.isChecked());
    }
}
