/*
 * Process-wide register of open activities, kept in push order with the newest on top. getInstance
 * must be called first: it creates the shared stack and the single instance inside one lock, and
 * the other methods use that stack. Lookups match the exact class, not subclasses, and search from
 * the oldest entry.
 */
package com.smart.android.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    private static volatile ActivityStack instance;
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    // The stack is created before instance is published through the volatile
                    // field, so a thread that sees a non-null instance also sees the stack.
                    activityStack = new Stack<>();
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity act) {
        activityStack.add(act);
    }

    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public Activity findActivity(Class<?> cls) {
        Activity tgtActivity = null;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                tgtActivity = activity;
                break;
            }
        }
        // Stays null when no entry has exactly the class cls.
        return tgtActivity;
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                activity.finish();
                // Removal goes through the iterator so the entry can be deleted during the loop;
                // the return means only the oldest match is finished.
                it.remove();
                return;
            }
        }
    }

    public void finishAllActivities() {
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        // The stack is emptied after every entry has been asked to finish.
        activityStack.clear();
    }

    public void finishOtherActivitiesByClass(Class<?> cls) {
        finishOtherActivities(findActivity(cls));
    }

    public void finishOtherActivities(Activity activity) {
        boolean isNeedRemove = false;
        if (activity != null) {
            // If activity is null or absent, nothing is kept and every activity finishes;
            // otherwise it is taken out, the rest finish, and it is pushed back as the only entry.
            isNeedRemove = activityStack.remove(activity);
        }
        finishAllActivities();
        if (isNeedRemove) {
            pushActivity(activity);
        }
    }

    public int getActivityCount() {
        if (null != activityStack) {
            return activityStack.size();
        }
        return 0;
    }

}
