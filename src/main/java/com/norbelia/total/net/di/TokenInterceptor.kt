/*
 * Reads the full body of every response, parses it as NetResponse, and reacts to its code field.
 * Codes 70001, 70002, 70004, 70005 and 70006 log the user out, 70003 shows a toast, and 70007
 * re-runs the package mapping setup. Reading the body consumes it, so a copy with a fresh body
 * built from the same text is what gets returned.
 */
package com.norbelia.total.net.di

import android.content.Intent
import app.resources.AppContext
import app.resources.ResourceIds
import toast.ToastUtils
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.net.JustOneNet
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.UserInfoManager
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class TokenInterceptor : Interceptor {

    /**
     * 解析网络响应体
     */
    private fun parseResponseBody(body: String?): NetResponse? {
        // Returns null when the body is null or Gson cannot map it, so such responses skip every
        // code check below.
        return try {
            body?.let {
                Gson().fromJson(it, NetResponse::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 重定向到登录页面
     */
    private fun redirectToLogin() {
        val context = AppContext.context.applicationContext
        val intent = Intent(context, AGLoginActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // drops the existing back stack so the login screen stands alone.
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
    }
    /**
     * 重定向到登录页面
     */
    private fun redirectToBlack() {
        val context = AppContext.context.applicationContext
        val intent = Intent(context, AGLoginActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 拦截网络请求，处理响应体中的token过期或无效等情况
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val originalRequestBody = response.body
        // string() reads the whole body into memory and closes it, which is why a new body is
        // built below.
        val bodyString = originalRequestBody?.string()
        val responseBody = parseResponseBody(bodyString)

        // 处理token过期或无效的情况
        if (arrayOf(70001, 70002, 70004, 70005, 70006).contains(responseBody?.code)) {
            LogUtils.logInfoNoTag("网络===${bodyString} |\n 重新登录")
            UserInfoManager.logout() // 执行登出操作
        }
        // 处理小黑屋用户
        if (arrayOf(70003).contains(responseBody?.code)) {
            ToastUtils.showToast(ResourceIds.tokenMessage)
        }
        // 处理key无效的情况，重新初始化包映射
        if (arrayOf(70007).contains(responseBody?.code)) {
            JustOneNet.initPackageMapping()
        }
        val newResponseBody =
            ResponseBody.create(originalRequestBody?.contentType(), bodyString ?: "")
        return response.newBuilder().body(newResponseBody).build()
    }
}
