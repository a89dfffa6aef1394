// Stand-in for Umeng U-Verify (com.umeng.umsdk:uverify), which the registry does not serve:
// the listener of the number prefetch before one-key login.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
