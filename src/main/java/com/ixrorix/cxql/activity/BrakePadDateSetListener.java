/*
 * Records the brake-pad change date picked in a date dialog. It shows the date in the activity's
 * pad text view and persists it to the sp_pad preferences. It then copies the date into the
 * activity's pad fields and re-applies the pad toggle.
 */
package com.ixrorix.cxql.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.DatePicker;

class BrakePadDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MaintenanceAlertActivity activity;

    BrakePadDateSetListener(MaintenanceAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        activity.showMaintenanceDate(year, month, day, "\u66f4\u6362\u5239\u8f66\u7247\u65f6\u95f4", activity.padText);
        // Month arrives zero-based from DatePicker and is stored as is, so January is saved as 0.
        SharedPreferences.Editor editor = activity.getSharedPreferences("sp_pad", Context.MODE_PRIVATE).edit();
        editor.putInt("pad_year", year);
        editor.putInt("pad_month", month);
        editor.putInt("pad_day", day);
        // commit writes synchronously, so the date is saved before the toggle logic below runs.
        editor.commit();
        activity.padYear = year;
        activity.padMonth = month;
        activity.padDay = day;
        // Re-running the toggle handler with its current state lets the alert use the new date,
        // which is why the fields are set first.
        activity.onCheckedChanged(activity.padToggle, activity.padToggle.isChecked());
    }
}
