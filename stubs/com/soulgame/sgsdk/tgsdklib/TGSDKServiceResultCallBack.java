// Stand-in for the outside ad SDK's callback type, which no registry serves: only what AdManage calls.
package com.soulgame.sgsdk.tgsdklib;

import java.util.Map;

public interface TGSDKServiceResultCallBack {
    void onSuccess(Object tag, Map<String, String> result);

    void onFailure(Object tag, String errorMsg);
}
