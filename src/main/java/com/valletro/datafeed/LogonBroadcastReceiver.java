/*
 * Routes logon broadcasts to the host activity. The success action calls
 * DataFeedLibActivity.onLogonSuccess. The logon-fail and duplicate-logon actions both call
 * onLogonFail with the AAError taken from the intent's "AAError" serializable extra.
 */
package com.valletro.datafeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Represents a logon action receiver.
 */
class LogonBroadcastReceiver extends BroadcastReceiver {

    final DataFeedLibActivity activity;

    /**
     * Constructs and initializes an instance.
     *
     * @param activity
     *     the host activity
     */
    LogonBroadcastReceiver(DataFeedLibActivity activity) {
        this.activity = activity;
    }

    /**
     * @see BroadcastReceiver#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each action is checked separately with the constant on the left, so a null action
        // matches nothing and the receiver does nothing.
        if ("com.valletro.datafeed.action.USER_LOGON_SUCCESS".equals(intent.getAction())) {
            DataFeedLibActivity.onLogonSuccess(activity);
        }
        if ("com.valletro.datafeed.action.USER_LOGON_FAIL".equals(intent.getAction())) {
            DataFeedLibActivity.onLogonFail(activity, (AAError) intent.getSerializableExtra("AAError"));
        }
        if ("com.valletro.datafeed.action.USER_DUPLICATE_LOGON".equals(intent.getAction())) {
            DataFeedLibActivity.onLogonFail(activity, (AAError) intent.getSerializableExtra("AAError"));
        }
    }

}
