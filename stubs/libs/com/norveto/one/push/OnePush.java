// Stand-in for the OnePush push library (com.norveto.one.push), which no registry serves. Push
// delivery is a service of the phone makers and not rebuilt: this plain stand-in reports the UMeng
// channel, and registering answers at once with a device token, as a command broadcast to the
// app's receiver. Pushes reach the receiver as the broadcasts BaseOnePushReceiver takes.
package com.norveto.one.push;

import android.content.Context;
import android.content.Intent;

import com.norveto.one.push.entity.OnePushCommand;
import com.norveto.one.push.receiver.BaseOnePushReceiver;
import com.norveto.one.push.utils.PushConstant;
import com.zenvatra.corelib.CoreLib;

import java.util.UUID;

public class OnePush {
    /** command type of a registration result */
    public static final int TYPE_REGISTER = 2021;

    public static int getPushPlatFormCode() {
        return PushConstant.PUSH_TYPE_UMENG;
    }

    /** Registers this device for pushes; the token comes back as a command result. */
    public static void register() {
        Context context = CoreLib.getContext();
        OnePushCommand command = new OnePushCommand(TYPE_REGISTER, 200, UUID.randomUUID().toString().replace("-", ""));
        context.sendBroadcast(new Intent(BaseOnePushReceiver.ACTION_COMMAND_RESULT)
                .setPackage(context.getPackageName())
                .putExtra(BaseOnePushReceiver.EXTRA_COMMAND, command));
    }
}
