package com.cocos.game;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The game's background Service, started by AdManage.init; it offers no binding.
 */
public class TS extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
