package wxentry;

/**
 * Hilt base of the WeChat login callback activity. The WeChat SDK handling (IWXAPIEventHandler)
 * is app.wxentry.WXEntryActivity's, which stands on the generic Hilt base MenuBaseActivity (the
 * activity component and Hilt's view-model factory); subclasses inject themselves through
 * inject().
 */
public abstract class BaseWXEntryActivity extends app.wxentry.WXEntryActivity {
    /** Holds mutable state, so it is not stable for Compose. */
    public static final int $stable = 8;
}
