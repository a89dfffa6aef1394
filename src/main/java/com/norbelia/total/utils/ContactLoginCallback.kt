/*
 * Reacts to a login result for the contact page: success opens AGContactActivity from the held
 * activity, and failure is ignored.
 */
package com.norbelia.total.utils

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.activity.AGContactActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus

/**
 * 联系页面登录结果回调。
 * 负责在登录成功后跳转联系页面。
 */
internal class ContactLoginCallback(private val activity: FragmentActivity) : LoginCallback {
    override fun onSuccess(userInfo: AGV2UserInfo) {
        val i = Intent(activity, AGContactActivity::class.java)
        activity.startActivity(i)
    }

    /**
     * A failed login leaves the user on the current screen with no message.
     */
    override fun onFailure(status: LoginFailedStatus) {}
}
