/*
 * Main-looper handler for InitTask results: code 10 calls the callback and then queues a FlushTask
 * on the shared pool, so the status report starts after the callback returns; any other code is
 * ignored.
 */
package com.zendetor.adcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InitHandler extends Handler{

    final InitTask owner;
    InitHandler(InitTask owner,Looper looper){ super(looper);this.owner=owner; }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what != 10) {
            // a failed initialization (11) is not reported to the callback
            return;
        }
        else {
            this.owner.callback.onInitialized();
            FlushTask flushTask = new FlushTask(this.owner.context);
            TaskExecutor.getInstance();
            TaskExecutor.execute(flushTask);
        }
    }
}
