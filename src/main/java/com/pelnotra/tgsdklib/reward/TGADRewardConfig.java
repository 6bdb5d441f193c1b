package com.pelnotra.tgsdklib.reward;

/**
 * Whether the played app is installed, which sends a splash click to the store link; the caller
 * sets it.
 */
public final class TGADRewardConfig {
    private static TGADRewardConfig instance;
    public boolean playedAppInstalled;

    public TGADRewardConfig() {
        super();
    }

    public static TGADRewardConfig getInstance() {
        if (TGADRewardConfig.instance == null) {
            TGADRewardConfig.instance = new TGADRewardConfig();
        }
        return TGADRewardConfig.instance;
    }
}
