/*
 * A Runnable that reports one event key through ConfigSync.reportEvent on a worker thread.
 * SdkInitializer.init runs at construction, a class-wide lock keeps reports one at a time, and
 * errors are dropped.
 */
package com.zendetor.adcore;

import android.content.Context;

public final class SubmitTask implements Runnable{
    private Context context;
    private String key;
    private static Object lock;

    static {
        SubmitTask.lock = new Object();
    }

    public SubmitTask(Context ctx, String key) {
        super();
        this.context = ctx;
        this.key = key;
        SdkInitializer.init(ctx);
    }

    @Override
    public final void run() {
        synchronized(SubmitTask.lock) {
            try {
                new ConfigSync(this.context).reportEvent(this.key);
            }
            catch(Exception e) {
            }
        }
    }
}
