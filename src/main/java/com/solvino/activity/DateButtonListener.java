/*
 * Opens a date picker preset to the activity's current solar date, with a DatePickedListener
 * handling the result.
 */
package com.solvino.activity;

import android.app.DatePickerDialog;
import android.view.View;

class DateButtonListener implements View.OnClickListener{
        final CalendarConvert activity ; 
        DateButtonListener(CalendarConvert _activity){
            this.activity = _activity;
        }
        @Override
        public void onClick(View arg0) {
            // The picker's months are 0-based, so March (3) is passed as 2.
            new DatePickerDialog(activity,
                    new DatePickedListener(this), 
                    activity.solarYear, activity.solarMonth - 1, activity.solarDay).show();
        }
        
    }
