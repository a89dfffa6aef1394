package wechat;

import android.content.Intent;
import android.os.Bundle;

import com.norbelia.total.activity.base.MenuBaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.PayUtils;

/**
 * Hilt base of the WeChat pay callback activity, on the generic Hilt base MenuBaseActivity
 * (subclasses inject themselves through inject()). It hands the intent WeChat starts it with to
 * the SDK and closes itself once the pay response has arrived.
 */
public abstract class BaseWXPayEntryActivity extends MenuBaseActivity implements IWXAPIEventHandler {
    /** Holds mutable state, so it is not stable for Compose. */
    public static final int $stable = 8;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String wechatAppId = PayUtils.INSTANCE.getWechatAppId();
        // With no app id there is no SDK to hand the intent to, and nothing to wait for.
        if (wechatAppId.isEmpty()) {
            finish();
            return;
        }
        api = WXAPIFactory.createWXAPI(this, wechatAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /** The pay screen that started the payment reads its result from the server. */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
        }
    }
}
