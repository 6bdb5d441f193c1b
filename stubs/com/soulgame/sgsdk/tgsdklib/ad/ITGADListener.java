// Stand-in for the outside ad SDK's listener type, which no registry serves: only what AdManage calls.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGADListener {
    void onShowSuccess(String host, String place);

    void onShowFailed(String host, String place, String errorMsg);

    void onADClick(String host, String place);

    void onADClose(String host, String place, boolean rewarded);
}
