// Stand-in for Pangle / GroMore (com.pangle.cn:ads-sdk-pro, mediation-sdk), which the registry
// does not serve. No ad network is reached here: the SDK never starts, every load fails, and no ad
// is ever shown or rewarded.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
