package wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.PayUtils;

/**
 * Registers the app with WeChat when WeChat announces itself (its broadcast), so the SDK can
 * answer the app's requests.
 */
public abstract class BaseAppRegister extends BroadcastReceiver {
    /** Declares no fields, so it is stable for Compose. */
    public static final int $stable = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String wechatAppId = PayUtils.INSTANCE.getWechatAppId();
        if (wechatAppId.isEmpty()) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(wechatAppId);
    }
}
