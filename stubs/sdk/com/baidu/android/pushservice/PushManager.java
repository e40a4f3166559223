// Stand-in for the Baidu Push SDK's PushManager. There is no push server here: starting work
// answers at once with a successful bind whose channel id is this device's ANDROID_ID, broadcast
// to the app's own PushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PushManager {

	public static void startWork(Context context) {
		String channelId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, channelId);
		intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
		context.sendBroadcast(intent);
	}
}
