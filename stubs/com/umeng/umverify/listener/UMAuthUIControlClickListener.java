// Stand-in for Umeng U-Verify (com.umeng.umsdk:uverify), which the registry does not serve:
// clicks on the one-key login page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
