/*
 * Screen that converts a chosen solar date to lunar text. The solar date starts from the launching
 * intent. Tapping the date view opens a picker through DateButtonListener, and the convert button
 * fills the result through ConvertClickListener. Both listeners read and write this activity's
 * package-visible fields directly.
 */
package com.solvino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.borderText.BorderTextView;
import com.solvino.calendar.LunarCalendar;
import com.norvefen.standard.res.R;

public class CalendarConvert extends Activity {
        LunarCalendar lunar = null;
        /**
         * solarMonth is 1-based, for example 3 for March; the listeners convert it to and from the
         * picker's 0-based month.
         */
        int solarYear ;
        int solarMonth ;
        int solarDay  ;
        public CalendarConvert(){
            super();
            lunar = new LunarCalendar();
        }
        /**
         * If the lunar text has "月" as its second character, the day text is replaced with "初一".
         * The text must have at least two characters, or substring throws.
         */
        public String solarToLunarText(int solarYear ,int solarMonth ,int solarDay ){
            String lunarText = "";
            lunarText = lunar.getLunarText(solarYear, solarMonth, solarDay,true);
            String day =  lunarText.substring(1,2);
            if(day.equals("月")){
                lunarText = "初一";
            }
            return lunarText;
        }
        
            
  
        BorderTextView convertDateView = null;
        private BorderTextView convertButton = null;
        TextView resultView = null;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.rili_convert);
            convertDateView = (BorderTextView)findViewById(R.id.convertDate);
            convertButton = (BorderTextView)findViewById(R.id.convert);
            resultView = (TextView)findViewById(R.id.convertResult);
            
            // The intent must carry an int array "date" holding year, 1-based month and day, or
            // this throws.
            int[] date = getIntent().getIntArrayExtra("date");
            solarYear = date[0];
            solarMonth = date[1];
            solarDay = date[2];
            convertDateView.setText(solarYear+"年"+solarMonth+"月"+solarDay);
            convertDateView.setOnClickListener(new DateButtonListener(this));
            convertButton.setOnClickListener(new ConvertClickListener(this));
        }
    }
