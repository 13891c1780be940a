/*
 * Keeps an in-memory list of Activity instances in the order they were added, used as a stack
 * whose top is the last element. The single shared instance comes from getStack(); callers add()
 * an activity and remove() it again, and the bulk methods finish activities taken from that list.
 * pop(), popToMain() and top() all read the last element, so pop() and top() need a non-empty
 * list.
 */
package com.torbetro.hpx.message;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ActivityStack {
    private Context mContext;

    //私有构造函数
    private ActivityStack() {
        // The list is a static field but is created here, so it exists only once getStack() has
        // built the instance.
        mStack = new LinkedList<>();
    }

    //静态的单个实例
    private static ActivityStack mInstance;
    //所有Activity的栈
    private static List<Activity> mStack;

    //单例模式（双重校验）
    public static ActivityStack getStack() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (ActivityStack.class) {
                if (mInstance == null) {
                    mInstance = new ActivityStack();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    //添加Activity
    public void add(Activity activity) {
        if (activity != null) {
            // There is no duplicate check, so adding the same activity twice leaves two entries.
            mStack.add(activity);
            v(activity.getComponentName() + " has been added.");
        }
    }

    //移除Activity
    public Activity remove(Activity activity) {
        if (activity != null) {
            if (mStack.contains(activity)) {
                mStack.remove(activity);
                v(activity.getComponentName() + " has been removed.");
            }
        }
        return activity;
    }

    //从栈顶弹出Activity
    public Activity pop() {
        int index = mStack.size();
        // On an empty list index - 1 is -1 and get throws IndexOutOfBoundsException.
        Activity activity = mStack.get(index - 1);
        mStack.remove(activity);
        v(activity.getComponentName() + " has been removed.");
        return activity;
    }

    //从栈顶弹出Activity,直到返回根Activity
    public void popToMain() {
        // Stops at one entry, so the first activity added (the bottom) stays; with 0 or 1 entries
        // nothing is popped.
        while (mStack.size() > 1) {
            pop().finish();
        }
    }

    //返回栈顶的Activity
    public Activity top() {
        int index = mStack.size();
        Activity activity = mStack.get(index - 1);
        return activity;
    }

    //退出栈中所有的Activity
    public void exit() {
        exit(true);
    }

    //退出栈中所有的Activity
    public void exit(boolean killProcess) {
        v("application exited.");
        for (Iterator<Activity> iterator = mStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (activity != null && mStack.contains(activity)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the list.
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                    // Zero animation ids make the finish happen without a transition.
                    activity.overridePendingTransition(0, 0);
                }
            }
        }

        if (killProcess) {
            //Kill当前进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    //除了该Activity，其他都finish了
    public void removeAllExcept(Activity activity) {
        for (Activity mActivityStack : mStack) {
            if (mActivityStack != activity && !mActivityStack.isFinishing()) {
                mActivityStack.finish();
                mActivityStack.overridePendingTransition(0, 0);
            }
        }
        // The list is rebuilt to hold only the given activity, even if it was not in the list
        // before.
        mStack.clear();
        mStack.add(activity);
    }

    public int size() {
        return mStack.size();
    }


    public void v(String log) {

    }
}
