// Stand-in for the OnePush push library (com.norveto.one.push): the receiver base that turns the
// push broadcasts into calls.
package com.norveto.one.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norveto.one.push.entity.OnePushCommand;
import com.norveto.one.push.entity.OnePushMsg;

public abstract class BaseOnePushReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.norveto.one.push.RECEIVE_NOTIFICATION";
    public static final String ACTION_NOTIFICATION_CLICK = "com.norveto.one.push.RECEIVE_NOTIFICATION_CLICK";
    public static final String ACTION_MESSAGE = "com.norveto.one.push.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND_RESULT = "com.norveto.one.push.RECEIVE_COMMAND_RESULT";
    public static final String EXTRA_MESSAGE = "onePushMsg";
    public static final String EXTRA_COMMAND = "onePushCommand";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_COMMAND_RESULT.equals(action)) {
            onCommandResult(context, (OnePushCommand) intent.getSerializableExtra(EXTRA_COMMAND));
            return;
        }
        OnePushMsg msg = (OnePushMsg) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (ACTION_NOTIFICATION.equals(action)) {
            onReceiveNotification(context, msg);
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onReceiveNotificationClick(context, msg);
        } else if (ACTION_MESSAGE.equals(action)) {
            onReceiveMessage(context, msg);
        }
    }

    public abstract void onReceiveNotification(Context context, OnePushMsg onePushMsg);

    public abstract void onReceiveNotificationClick(Context context, OnePushMsg onePushMsg);

    public abstract void onReceiveMessage(Context context, OnePushMsg onePushMsg);

    public abstract void onCommandResult(Context context, OnePushCommand onePushCommand);
}
