package com.norbelia.total.interfacee

import com.norbelia.total.bean.LoginResult
import com.norbelia.total.utils.UmVerifyLoginHelper

/**
 * 一键登录结果回调：成功（令牌与运营商）、失败（带错误码的异常）或用户取消。
 */
interface LoginResultListener {
    fun onSuccess(result: LoginResult)

    fun onFailure(error: UmVerifyLoginHelper.LoginException)

    fun onCancel()
}
