/*
 * Concrete register class that adds nothing to BaseAppRegister beyond copying its $stable value.
 */
package com.norbelia.album.photo.wxapi;

import wechat.BaseAppRegister;

public final class AppRegister extends BaseAppRegister {
    public static final int $stable = BaseAppRegister.$stable;
}
