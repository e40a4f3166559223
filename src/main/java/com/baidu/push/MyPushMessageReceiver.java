package com.baidu.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.norvefen.standard.res.WelcomeActivity;
import com.norvefen.standard.xd.msg.MessageMenuNewAct;
import com.norvefen.standard.res.model.Download;
import com.norvefen.util.MessageTypes;
import com.norvefen.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * onBind处理绑定结果； onMessage接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationArrived在通知到达时回调； onNotificationClicked在通知被点击时回调； onUnbind是解绑结果的回调
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	public static  final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/** 
	 * 绑定请求的结果回调。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		//保存baidu push channel id
		PreferenceHelper.setChannelId(context, channelId + "");

		// 更新内存中的文本显示
		updateContent(context, responseString);
	}
	   
	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context 上下文
	 * @param message 推送的消息
	 * @param customContentString 自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {		
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 从自定义内容中读取消息类型和会员id，标记为未读
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// A "type" key holding JSON null counts as absent, and then nothing is marked
				// unread.
				if(!customJson.isNull("type")){
					String messageType = customJson.getString("type");
					// If member_id is missing or not an int, this throws, and setNoRead is skipped
					// even though type was read.
					int memberId = customJson.getInt("member_id");
					Log.d("message-type", messageType);
					PreferenceHelper.setNoRead(context, true, MessageTypes.getMessageType(messageType), memberId);
				}
			} catch (JSONException e) {
				// Bad JSON is only logged. The log view below is still updated.
				e.printStackTrace();
			}		
		}	

		// 以下是更新视图
		updateContent(context, messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context 上下文
	 * @param title 推送的通知的标题
	 * @param description 推送的通知的描述
	 * @param customContentString 自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 tv_title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("type")) {
					customJson.getString("type");					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		 
		// 已登录时打开消息页，否则打开欢迎页
		Intent intent = new Intent();
		// An application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// an activity from it. The login state alone picks the target page.
		if(PreferenceHelper.isLoggedIn(context)){
			intent.setClass(context.getApplicationContext(), MessageMenuNewAct.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			context.getApplicationContext().startActivity(intent);
		}else {			
			intent.setClass(context.getApplicationContext(), WelcomeActivity.class);  
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			context.getApplicationContext().startActivity(intent);  						
		}

		// 以下是更新视图
		updateContent(context, notifyString);

	}
	

	/**
	 * 接受通知到达的函数
	 * 
	 * @param context 上下文
	 * @param title 推送的通知的标题
	 * @param description 推送的通知的描述
	 * @param customContentString 自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  tv_title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(TAG, notifyString);

		// 从自定义内容中读取消息类型和会员id，保存消息并标记为未读
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				
				// The message is saved before it is marked unread, and both use the same
				// notifyType and memberId. A missing member_id throws here too, so neither step
				// runs.
				if(!customJson.isNull("type")){
					String messageType = customJson.getString("type");
					int memberId = customJson.getInt("member_id");
					Log.d("message-type", messageType);
					Log.d("message-memberId", memberId + "");
					int notifyType = MessageTypes.getMessageType(messageType);
					Download download = new Download();
					// Download is reused as the stored record: the notification description
					// becomes its title, and module holds the message type code.
					download.setTitle(description);
					download.setTime(System.currentTimeMillis());
					download.setModule(MessageTypes.getMessageType(messageType));
					PreferenceHelper.saveMessage(context, download, notifyType, memberId);
					PreferenceHelper.setNoRead(context, true, notifyType, memberId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 以下是更新视图
		updateContent(context, notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param sucessTags 设置成功的tag
	 * @param failTags 设置失败的tag
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// 以下是更新视图
		updateContent(context, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param sucessTags 成功删除的tag
	 * @param failTags 删除失败的tag
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// 以下是更新视图
		updateContent(context, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param tags 当前应用设置的所有tag。
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);

		// 以下是更新视图
		updateContent(context, responseString);
	}

	/**
	 * 解绑的回调函数。
	 * 
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// 以下是更新视图
		updateContent(context, responseString);
	}

	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent");
		// String concatenation turns a null cache into the text "null", so the result is never
		// null.
		String logText = "" + Utils.logStringCache;

		// The newline only separates entries, so the first entry has no leading blank line.
		if (!logText.equals("")) {
			logText += "\n";
		}

		// The timestamp uses hyphens, giving for example "14-05-09: onBind errorCode=0 ...". Each
		// call appends one line to the cache.
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date()) + ": ";
		logText += content;

		Utils.logStringCache = logText;
	}
}
