/*
 * Receives the picked date and accepts it only for years 1901-2049. It stores the date in the
 * activity and updates the label; otherwise it shows an error alert and keeps the previous date.
 */
package com.solvino.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener{
        final DateButtonListener parent; 
        DatePickedListener(DateButtonListener _parent){
            parent = _parent;
        }
        @Override
        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
            // Both bounds are inclusive and match the range shown in the alert.
            if(year>=1901 && year<=2049){
                parent.activity.solarYear  = year;
                // Back to 1-based: picker month 0 becomes 1 (January).
                parent.activity.solarMonth = month+1;
                parent.activity.solarDay   = dayOfMonth;
                parent.activity.convertDateView.setText(parent.activity.solarYear + "年" + parent.activity.solarMonth + "月" + parent.activity.solarDay);
            }
            else{
                new AlertDialog.Builder(parent.activity)
                    .setTitle("错误日期")
                    .setMessage("跳转日期范围(1901/1/1-2049/12/31)")
                    .setPositiveButton("确认",null).show();
            }
         }
    }
