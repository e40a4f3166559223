/*
 * Application subclass that calls AppInitializer.init with itself once the superclass onCreate has
 * run.
 */
package com.bridarel;

import android.app.Application;

import com.thirdparty.startup.AppInitializer;

public class PgyApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
       
        AppInitializer.init(this);   
    }
}
