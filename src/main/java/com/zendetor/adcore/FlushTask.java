/*
 * A Runnable that asks ConfigSync to report status on a worker thread. The constructor makes sure
 * SdkInitializer.init has run first, a class-wide lock stops runs from overlapping, and any
 * exception is discarded.
 */
package com.zendetor.adcore;

import android.content.Context;

public final class FlushTask implements Runnable{
    private Context context;
    private static Object lock;

    static {
        FlushTask.lock = new Object();
    }

    public FlushTask(Context ctx) {
        super();
        this.context = ctx;
        SdkInitializer.init(ctx);
    }

    @Override
    public final void run() {
        synchronized(FlushTask.lock) {
            try {
                new ConfigSync(this.context).reportStatus();
            }
            catch(Exception e) {
            }

        }
    }
}
