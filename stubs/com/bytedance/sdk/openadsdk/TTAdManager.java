// Stand-in for Pangle / GroMore (com.pangle.cn:ads-sdk-pro, mediation-sdk), which the registry
// does not serve. No ad network is reached here: the SDK never starts, every load fails, and no ad
// is ever shown or rewarded.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
