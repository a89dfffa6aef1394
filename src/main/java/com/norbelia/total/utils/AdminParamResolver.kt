/*
 * Resolves named configuration values, preferring the server-provided AdminParams and falling back
 * to string resources. A fixed map ties each accepted name to a resource id and to a getter on
 * AdminParams. getParam looks the name up, reads the getter if parameters exist, and uses the
 * resource only when that value is empty. hasSubChannelAndPackage builds on getParam to check the
 * sub-channel id and the main package name.
 */
package com.norbelia.total.utils

import android.text.TextUtils
import com.norbelia.total.bean.AdminParams
import app.resources.AppContext
import app.resources.ResourceIds

object AdminParamResolver {

    /**
     * Only these thirteen names are accepted; each pairs a fallback resource id with the getter
     * that reads the matching AdminParams field.
     */
    private val paramMappers =
        mapOf<String, Pair<Int, (AdminParams) -> String>>(
            "qq_hulian_app_id" to (ResourceIds.qqHulianAppId to ::getQqHulianAppId),
            "pay_wechat_app_id" to (ResourceIds.payWechatAppId to ::getPayWechatAppId),
            "pay_alipay_app_id" to (ResourceIds.payAlipayAppId to ::getPayAlipayAppId),
            "sub_channel_id" to (ResourceIds.subChannelId to ::getSubChannelId),
            "main_package_name" to (ResourceIds.mainPackageName to ::getMainPackageName),
            "registration_number" to (ResourceIds.registrationNumber to ::getRegistrationNumber),
            "um_sdk_auth_info" to (ResourceIds.umSdkAuthInfo to ::getUmSdkAuthInfo),
            "quavomex_app_id" to (ResourceIds.quavomexAppId to ::getQuavomexAppIdAlt),
            "quavomex_gro_more_open_screen_id" to (ResourceIds.quavomexGroMoreOpenScreenId to ::getQuavomexOpenScreenId),
            "quavomex_gro_more_excitation_id" to (ResourceIds.quavomexGroMoreExcitationId to ::getQuavomexExcitationId),
            "quavomex_gro_more_banner_id" to (ResourceIds.quavomexGroMoreBannerId to ::getQuavomexBannerId),
            "quavomex_gro_more_insert_full_id" to (ResourceIds.quavomexGroMoreInsertFullId to ::getQuavomexInsertFullId),
            "quavomex_log_id" to (ResourceIds.quavomexLogId to ::getQuavomexLogId),
        )

    // Getter 方法 - 被 paramMappers 引用
    private fun getQuavomexOpenScreenId(params: AdminParams): String {
        return params.quavomex_gro_more_open_screen_id
    }

    private fun getQuavomexExcitationId(params: AdminParams): String {
        return params.quavomex_gro_more_excitation_id
    }

    private fun getQqHulianAppId(params: AdminParams): String {
        return params.qq_hulian_app_id
    }

    private fun getPayWechatAppId(params: AdminParams): String {
        return params.pay_wechat_app_id
    }

    private fun getQuavomexBannerId(params: AdminParams): String {
        return params.quavomex_gro_more_banner_id
    }

    private fun getQuavomexInsertFullId(params: AdminParams): String {
        return params.quavomex_gro_more_insert_full_id
    }

    private fun getQuavomexAppId(params: AdminParams): String {
        return params.quavomex_app_id
    }

    private fun getPayAlipayAppId(params: AdminParams): String {
        return params.pay_alipay_app_id
    }

    private fun getSubChannelId(params: AdminParams): String {
        return params.sub_channel_id
    }

    private fun getMainPackageName(params: AdminParams): String {
        return params.main_package_name
    }

    private fun getRegistrationNumber(params: AdminParams): String {
        return params.registration_number
    }

    private fun getUmSdkAuthInfo(params: AdminParams): String {
        return params.um_sdk_auth_info
    }

    private fun getQuavomexAppIdAlt(params: AdminParams): String {
        return params.quavomex_app_id
    }

    private fun getQuavomexLogId(params: AdminParams): String {
        return params.quavomex_log_id
    }

    /**
     * 获取参数值：优先取 AdminParams 中的值，否则使用资源中的默认值
     */
    fun getParam(paramName: String): String {
        // This may be null, for example when no parameters have been stored yet; in that case the
        // resource fallback is used.
        val adminParams = AdminParamsUtils.getAdminParams()
        // An unknown name throws IllegalArgumentException instead of returning a default.
        val mapper =
            paramMappers[paramName]
                ?: throw IllegalArgumentException("No mapping found for parameter: $paramName")

        val resId = mapper.first
        val getter = mapper.second

        val param =
            adminParams?.run {
                getter(this)
            }

        // 有值则直接返回，否则返回资源中的默认值（去除空格）
        return if (!TextUtils.isEmpty(param)) {
            param!!
        } else {
            // Spaces are removed from the resource fallback, so " 123 456" resolves to "123456".
            AppContext.context.getString(resId).replace(" ", "")
        }
    }

    /**
     * 判断是否存在有效的分包渠道号（> 0）和主包包名
     *
     * @return true 表示存在有效分包渠道且主包包名不为空
     */
    fun hasSubChannelAndPackage(): Boolean {
        val subChannelId = getParam("sub_channel_id")
        val mainPackageName = getParam("main_package_name")

        // toInt throws NumberFormatException for non-numeric text. For example, "0" gives false,
        // while "12" with a non-empty package name gives true.
        return !TextUtils.isEmpty(subChannelId) &&
                subChannelId.toInt() > 0 &&
                !TextUtils.isEmpty(mainPackageName)
    }
}
