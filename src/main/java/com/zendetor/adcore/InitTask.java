/*
 * A Runnable that fetches config through ConfigSync in up to three attempts and posts 10 for
 * success or 11 for failure to an InitHandler on the main looper. A class-wide lock makes
 * concurrent runs wait for one another.
 */
package com.zendetor.adcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.json.JSONException;

public final class InitTask implements Runnable{
    public Handler handler;
    Context context;
    InitCallback callback;
    private static Object lock;

    static {
        InitTask.lock = new Object();
    }

    public InitTask(Context context, InitCallback callback) {
        super();
        this.handler = new InitHandler(this, Looper.getMainLooper());
        this.context = context;
        this.callback = callback;
        SdkInitializer.init(context);
    }

    private void initialize() throws IOException, JSONException {
        new ConfigSync(this.context).fetchConfig();
        this.handler.sendEmptyMessage(10);
    }

    @Override
    public final void run() {
        synchronized(InitTask.lock) {
            try {
                // A fixed 500 ms pause before the first attempt; an interrupt only shortens it.
                Thread.sleep(500L);
            }
            catch(Exception ignored) {
            }

            try {
                this.initialize();
                return;
            }
            catch(Exception e) {
                // After the first failure, SystemUtils.pickRandomSetting changes the settings
                // before the second attempt.
                SystemUtils.pickRandomSetting(this.context);
            }

            try {
                this.initialize();
                return;
            }
            catch(Exception e) {
            }

            // last attempt with the fallback key
            try {
                // Third attempt: switches Keys.keyDefault to the fallback key, saves it as
                // keyText, rebuilds the keys and sets the initialized flag. Code 11 is sent only
                // if this attempt also fails.
                Keys.keyDefault = Constants.fallbackKey;
                AdConfig.setKeyText(this.context, Keys.keyDefault);
                Keys.initKeys();
                AdConfig.initialized = true;
                this.initialize();
            }
            catch(Exception e) {
                this.handler.sendEmptyMessage(11);
            }
        }
    }
}
