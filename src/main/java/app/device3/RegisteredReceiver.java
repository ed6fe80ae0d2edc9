/*
 * BroadcastReceiver that records each Context it is registered with. register and unregister
 * therefore act at most once per Context, returning false instead of registering twice or
 * unregistering a Context it never registered.
 */
package app.device3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class RegisteredReceiver extends BroadcastReceiver {
    List<Context> registeredContexts;

    public RegisteredReceiver() {
        registeredContexts = new ArrayList<>();
    }

    public boolean register(Context context, IntentFilter intentFilter) {
        if (registeredContexts.contains(context)) {
            return false;
        }
        registeredContexts.add(context);
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps out of this receiver.
        context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        return true;
    }

    public boolean unregister(Context context) {
        if (!registeredContexts.contains(context)) {
            return false;
        }
        registeredContexts.remove(context);
        context.unregisterReceiver(this);
        return true;
    }
}
