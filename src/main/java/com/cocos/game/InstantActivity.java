package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's launcher Activity: starting it sets up the ad layer.
 */
public class InstantActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManage.getInstance().init(this);
    }
}
