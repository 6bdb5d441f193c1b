package com.zendetor.adcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers a FetchTask's outcome on the looper given at construction, so listener calls run on
 * that thread.
 */
final class AdHandler extends Handler{

    final FetchTask owner;
    AdHandler(FetchTask owner,Looper looper){ super(looper);this.owner=owner; }

    @Override
    public final void handleMessage(Message msg) {
        // Any message is handled the same way: with no listener nothing is reported; with a result
        // it reports onResult, otherwise onStart.
        if (this.owner.listener == null) {
            return;
        }
        if (this.owner.result == null) {
            this.owner.listener.onStart();
        } else {
            this.owner.listener.onResult(this.owner.result);
        }
    }
}
