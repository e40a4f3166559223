/*
 * Converts the activity's current solar date on click. The lunar day comes from solarToLunarText,
 * and year and month come from the same lunar object afterwards, shown together as year, month and
 * day.
 */
package com.solvino.activity;

import android.view.View;

class ConvertClickListener implements View.OnClickListener{
        final CalendarConvert activity ; 
        ConvertClickListener(CalendarConvert _activity){
            this.activity = _activity;
        }
        @Override
        public void onClick(View v) {
            // The day conversion runs first, before the year and month are read.
            String lunarDay = activity.solarToLunarText(activity.solarYear ,activity.solarMonth ,activity.solarDay);
            String lunarYear = String.valueOf(activity.lunar.getLunarYear());
            String lunarMonth = activity.lunar.getLunarMonth();
            activity.resultView.setText(lunarYear+"年"+lunarMonth+lunarDay);
                    
        }

    }
