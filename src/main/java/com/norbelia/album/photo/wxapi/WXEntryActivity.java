/*
 * Final, empty subclass of WXEntryBase that copies BaseWXEntryActivity's $stable value.
 */
package com.norbelia.album.photo.wxapi;

import wxentry.BaseWXEntryActivity;

public final class WXEntryActivity extends WXEntryBase {
    public static final int $stable = BaseWXEntryActivity.$stable;
}
