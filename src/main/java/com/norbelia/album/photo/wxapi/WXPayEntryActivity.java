/*
 * Final, empty subclass of WXPayEntryBase that copies BaseWXPayEntryActivity's $stable value.
 */
package com.norbelia.album.photo.wxapi;

import wechat.BaseWXPayEntryActivity;

public final class WXPayEntryActivity extends WXPayEntryBase {
    public static final int $stable = BaseWXPayEntryActivity.$stable;
}
