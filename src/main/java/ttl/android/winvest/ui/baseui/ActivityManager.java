package ttl.android.winvest.ui.baseui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;

import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

/**
 * <p>
 * An ActivityManager manager manages all activities at WinvestMobile
 *
 */
public class ActivityManager {

    /**
     * Number of started activities
     */
    private int foregroundCount = 0;
    /**
     * Whether the app is in the foreground
     */
    private volatile boolean appInForeground = true;
    /**
     * Whether an activity is being launched
     */
    private volatile boolean activityStarting = false;

    /**
     * Holds INotifiable<Boolean> entries. Copy-on-write lets dispatch walk a snapshot while
     * subscribers are added or removed.
     */
    private CopyOnWriteArrayList subscribers = null;
    /**
     * Singleton instance
     */
    private static volatile ActivityManager instance;

    /**
     * Bound to the main looper so status dispatch always runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A stack of activities
     */
    private Stack<Activity> activityStack = new Stack<>();


    /**
     * Return instance
     *
     * @return the instance
     */
    public static ActivityManager getInstance() {
        // Check and creation both happen under the class lock, so every call synchronizes.
        synchronized (ActivityManager.class) {
            if (instance == null) {
                instance = new ActivityManager();
            }

            return instance;
        }
    }

    /**
     * Constructor for ActivityManager
     */
    private ActivityManager() {
        subscribers = new CopyOnWriteArrayList();
    }

    /**
     * Add new activity to the stack
     *
     * @param activity the activity
     */
    private void addActivity(Activity activity) {
        // Both onCreate and onResume call this. The check keeps one entry per instance, and
        // resuming does not move an activity to the top.
        if (!activityStack.contains(activity))
            activityStack.add(activity);
    }

    public void addSubscriber(INotifiable<Boolean> subscriber) {
        if(subscriber != null) {
            subscribers.addIfAbsent(subscriber);
        }
    }

    /**
     * Check the activity which has exist. If yes, return true.
     * @param activityCls the activity
     */
    public boolean containActivity(Class<?> activityCls) {
        // Null entries are pruned while scanning. Matching is by exact class, so subclasses do not
        // match.
        Iterator<Activity> iterator = activityStack.iterator();
        while(iterator.hasNext()) {
            Activity activity = iterator.next();
            if(activity == null) {
                iterator.remove();
                continue;
            }
            if (activity.getClass() == activityCls) {
               return true;
            }
        }
        return false;
    }

    /**
     * The message is true for foreground and false for background, on topic TOPIC_APP_STATUS.
     */
    private void dispatchAppStatus(final boolean flag) {
        if (!subscribers.isEmpty()) {
            IMessage<Boolean> message = new IMessage<Boolean>() {
                @Override
                public Boolean getMessageObject() {
                    return flag;
                }

                @Override
                public MessageType getMessageType() {
                    return MessageType.TOPIC_APP_STATUS;
                }
            };
            for (Object monitor : subscribers) {
                INotifiable<Boolean> subscriber = (INotifiable<Boolean>) monitor;
                if(subscriber != null) {
                    subscriber.setMessage(message);
                }
            }
        }
    }

    private void postAppStatus(final boolean flag) {
        // On the main thread subscribers are called synchronously. Elsewhere the dispatch is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchAppStatus(flag);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchAppStatus(flag);
                }
            });
        }

    }

    /**
     * Remove a specific activity
     *
     * @param activity the activity
     */
    private void removeActivity(Activity activity) {
        try {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean removeSubscriber(INotifiable<Boolean> subscriber) {
        if(subscriber != null) {
            return subscribers.remove(subscriber);
        }
        return false;
    }

    /**
     * Exit the application
     */
    public void exitApp() {
        // Exceptions from finishing activities are printed and swallowed.
        try {
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finish activity which is specified in param and remove it from the stack
     * @param activityCls the activity
     */
    public void finishActivity(Class<?> activityCls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while(iterator.hasNext()) {
            Activity activity = iterator.next();
            if(activity == null) {
                iterator.remove();
                continue;
            }
            if (activity.getClass() == activityCls) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * Force to finish all activity even in background
     */
    public void finishAllActivity() {
        Iterator<Activity> iterator = activityStack.iterator();
        while(iterator.hasNext()) {
            Activity activity = iterator.next();
            if(activity == null) {
                iterator.remove();
                continue;
            }
            // The entry is removed before finish(), so a later onDestroy finds nothing left to
            // remove.
            iterator.remove();
            activity.finish();
        }
    }

    public void finishAllActivityExcept(Activity exceptActivity) {
        // A null activity becomes a null class, which no entry's class equals, so every activity
        // is finished.
        finishAllActivityExcept(exceptActivity == null? null : exceptActivity.getClass());
    }

    public void finishAllActivityExcept(Class<?> exceptActivity) {
        try {
            Iterator<Activity> iterator = activityStack.iterator();
            while(iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity == null) {
                    iterator.remove();
                    continue;
                }
                // Every instance of the excepted class is kept, not only one.
                if (activity.getClass() != exceptActivity) {
                    iterator.remove();
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("ActivityManager finishAllActivityExcept : " + e.getMessage());
        }
    }

    public void finishTargetActivity(Class<?> targetActivity) {
        try {
            Iterator<Activity> iterator = activityStack.iterator();
            while(iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity == null) {
                    iterator.remove();
                    continue;
                }
                if (activity.getClass() == targetActivity) {
                    iterator.remove();
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.i("ActivityManager finishAllActivityExcept : " + e.getMessage());
        }
    }

    /**
     * Return the activity base on the class type
     * @param activityCls the activity class
     * @return the activity
     */
    public Activity getActivity(Class<?> activityCls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while(iterator.hasNext()) {
            Activity activity = iterator.next();
            if(activity == null) {
                iterator.remove();
                continue;
            }
            if (activity.getClass() == activityCls) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Return current list activity
     *
     * @return list activity
     */
    public Stack<Activity> getActivityList() {
        return activityStack;
    }

    /**
     * Return the last activity
     * @return the last activity
     */
    public Activity getLastActivity() {
        try {
            // lastElement throws on an empty stack, so an empty stack yields null.
            return activityStack.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only stored and returned here. Callers set and interpret it.
     */
    public boolean isActivityStarting() {
        return activityStarting;
    }

    /**
     * Check activity stack is empty or not.
     * @return true if the stack is empty
     */
    public boolean isEmpty() {
        return activityStack.isEmpty();
    }

    public boolean isForeground() {
        return foregroundCount > 0;
    }

    /**
     * Check whether the activity is last or not
     * @return true is last activity
     */
    public boolean isLastActivity(Activity activity) {
        if (null != activity){
            Activity lastActivity = getLastActivity();
            if (lastActivity == activity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Base on the activity life to add the activity to the stack
     * @param activity the activity
     */
    public void onCreate(Activity activity) {
        addActivity(activity);
    }

    /**
     * Base on the activity life to remove the activity from the stack
     * @param activity the activity
     */
    public void onDestroy(Activity activity) {
        removeActivity(activity);
    }

    /**
     * Base on the activity life to add the activity to the stack
     * @param activity the activity
     */
    public void onResume(Activity activity) {
        addActivity(activity);
    }

    public void onStart(Activity activity) {
        // appInForeground starts true, so the first start posts nothing. Later, only the change
        // back from background posts true.
        foregroundCount++;
        if(!appInForeground) {
            appInForeground = true;
            Logr.d("####sdk into Foreground ");
            postAppStatus(appInForeground);
        }
    }

    public void onStop(Activity activity) {
        // For example, with two started activities the count goes 2 to 1 with no post, then 1 to
        // 0, which posts false.
        foregroundCount--;
        if(!isForeground()) {
            appInForeground = false;
            Logr.d("###sdk into background ");
            postAppStatus(appInForeground);
        }
    }


    /**
     * Recreate all activities except the given one.
     */
    public void recreateAllOtherActivity(Activity recentlyActivity) {
        // Null entries and the given instance, compared by identity, are skipped.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i) && activityStack.get(i) != recentlyActivity) {
                activityStack.get(i).recreate();
            }
        }
    }

    public void setActivityStarting(boolean activityStarting) {
        this.activityStarting = activityStarting;
    }
}
