// Stand-in for the Baidu Push SDK's PushMessageReceiver (the SDK is not in any reachable registry).
// It turns the push service's broadcasts into the callbacks the app overrides. The extras below
// are this stand-in's own; PushManager sends the bind result with them.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	/** ACTION_RECEIVE: which call the result belongs to, one of the METHOD_* values. */
	public static final String EXTRA_METHOD = "method";
	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";
	public static final String METHOD_LIST_TAGS = "list_tags";
	public static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";

	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	/** String arrays. */
	public static final String EXTRA_SUCCESS_TAGS = "success_tags";
	public static final String EXTRA_FAIL_TAGS = "fail_tags";
	public static final String EXTRA_TAGS = "tags";
	/** Pass-through message text (ACTION_MESSAGE). */
	public static final String EXTRA_MESSAGE = "message";
	/** Notification title and description (notification arrived / clicked). */
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
	/** Custom content: empty or a JSON string. */
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), customContent);
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION), customContent);
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(EXTRA_METHOD);
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
			if (METHOD_BIND.equals(method)) {
				onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID),
						intent.getStringExtra(EXTRA_USER_ID),
						intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
			} else if (METHOD_UNBIND.equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if (METHOD_SET_TAGS.equals(method)) {
				onSetTags(context, errorCode, tags(intent, EXTRA_SUCCESS_TAGS),
						tags(intent, EXTRA_FAIL_TAGS), requestId);
			} else if (METHOD_DEL_TAGS.equals(method)) {
				onDelTags(context, errorCode, tags(intent, EXTRA_SUCCESS_TAGS),
						tags(intent, EXTRA_FAIL_TAGS), requestId);
			} else if (METHOD_LIST_TAGS.equals(method)) {
				onListTags(context, errorCode, tags(intent, EXTRA_TAGS), requestId);
			} else if (METHOD_NOTIFICATION_ARRIVED.equals(method)) {
				onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE),
						intent.getStringExtra(EXTRA_DESCRIPTION), customContent);
			}
		}
	}

	private static List<String> tags(Intent intent, String key) {
		String[] tags = intent.getStringArrayExtra(key);
		return tags == null ? new ArrayList<String>() : Arrays.asList(tags);
	}

	public abstract void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	public abstract void onMessage(Context context, String message,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title,
			String description, String customContentString);

	public abstract void onNotificationArrived(Context context, String title,
			String description, String customContentString);

	public abstract void onSetTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode,
			List<String> tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
