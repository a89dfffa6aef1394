// Stand-in for Umeng U-Verify (com.umeng.umsdk:uverify), which the registry does not serve:
// the listener that receives the one-key login token.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
