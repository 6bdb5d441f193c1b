package com.zendetor.adcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Fetches one ConfigItem off the main thread; AdHandler tells the listener onStart, then onResult.
 */
public final class FetchTask implements Runnable{
    public interface Listener {
        void onStart();

        void onResult(ConfigItem item);
    }

    public Handler handler;
    private Context context;
    Listener listener;
    ConfigItem result;

    public FetchTask(Context context, Listener listener) {
        super();
        this.handler = new AdHandler(this, Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
        SdkInitializer.init(context);
    }

    @Override
    public final void run() {
        // The result is still null when this first message is handled, so it reports onStart.
        this.handler.sendEmptyMessage(0);
        try {
            final ConfigItem item = new ConfigSync(this.context).fetchItem();
            // Set on the main looper between the two messages, so onStart never sees it.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    FetchTask.this.result = item;
                }
            });
            this.handler.sendEmptyMessage(1);
        }
        catch(Exception e) {
        }
    }
}
