package com.google.android.support.v4.a;

import android.os.Build;
import android.os.Parcelable;

public class a_2 {
   /**
    * The e.a call is made only on SDK 13 or later. On every version the result is a new b built
    * from the same callbacks.
    */
   public static Parcelable.Creator a(c callbacks) {
      if(Build.VERSION.SDK_INT >= 13) {
         e.a(callbacks);
      }

      return new b(callbacks);
   }
}
