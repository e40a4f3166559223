/*
 * Keeps one process-wide stack of activities so that they can be finished from a single place.
 * push adds an activity after dropping entries that are already destroyed. getTopActivity returns
 * the last one pushed. finishActivity finishes one activity and removes it, and finishAll repeats
 * that on the top entry until the stack is empty.
 */
package com.norvefen.util;

import android.app.Activity;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

public class AppActivityStack {
    private static AppActivityStack instance;
    private Stack activityStack;

    private AppActivityStack() {

    }

    /**
     * The instance is created on the first call, but the stack is created only on the first push,
     * so getTopActivity needs at least one push first.
     */
    public static AppActivityStack getInstance() {
        if (instance == null) {
            instance = new AppActivityStack();
        }
        return instance;
    }

    //添加
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }
        // 已销毁的界面不再留在栈里
        for (Iterator it = activityStack.iterator(); it.hasNext(); ) {
            if (((Activity) it.next()).isDestroyed()) {
                it.remove();
            }
        }
        activityStack.add(activity);
        Log.d("MyActivityManager ", "size = " + activityStack.size());
    }

    //获取头
    public Activity getTopActivity() {
        return ((Activity) activityStack.lastElement());
    }

    //移除
    public void finishActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    //全部移除
    public void finishAll() {
        if (activityStack != null) {
            // Each pass finishes the top activity and removes it, so the stack shrinks by one per
            // pass; a null top entry stops the loop early.
            while (activityStack.size() > 0) {
                Activity activity = getTopActivity();
                if (null == activity) {
                    break;
                }
                finishActivity(activity);
            }
        }
    }
}
