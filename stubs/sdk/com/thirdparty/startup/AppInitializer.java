// Stand-in for the crash-report / update SDK's start-up call, which no registry serves.
// The app only starts it from its Application; there is nothing to report to here.
package com.thirdparty.startup;

import android.content.Context;

public class AppInitializer {

    public static void init(Context context) {
    }
}
