/*
 * Runs the app's startup network requests and stores their results: admin parameters, the
 * logged-in user's info, and the package mapping when no cached mapping has an app_key. Each
 * request goes through ApiRequestUtils.request with a call lambda and a success lambda, which
 * casts the response and saves it through AdminParamsUtils, UserInfoManager or
 * PackageMappingStore. logV2 separately sends a map to the log API on GlobalScope and only logs
 * the outcome.
 */
package com.norbelia.total.net

import app.resources.AppSetup
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.AppPackageMapping
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.net.api.BaseApi
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.ApiRequestUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.PackageMappingStore
import com.norbelia.total.utils.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object JustOneNet {

    private const val TAG = "JustOneNet"


    fun initAll() {
        initNetWorkParams()
        initUserInfo()
        val mapping = PackageMappingStore.loadMapping()

        // isNullOrEmpty is true when nothing is stored, when app_key is null or when it is empty,
        // and in each of these cases the mapping is fetched again.
        if (mapping?.app_key.isNullOrEmpty()) {
            initPackageMapping()
        }

    }

    fun initNetWorkParams() {
        val agApi = BaseApi.getAGAPi()
        ApiRequestUtils.request(
            { agApi.netWorkParams() },
            { netResponse ->
                val response = netResponse as NetDataResponse<AdminParams>
                LogUtils.logInfo(TAG, " initNetWorkParams success ${response.data}")
                AdminParamsUtils.saveAdminParams(response.data)
            }
        )
    }

    fun initPackageMapping() {
        val agApi = BaseApi.getAGAPi()
        ApiRequestUtils.request(
            { agApi.packageMappings() },
            { netResponse ->
                val response = netResponse as NetDataResponse<AppPackageMapping>
                PackageMappingStore.saveMapping(response.data)
            }
        )
    }

    /**
     * 初始化用户信息
     * 获取用户信息并同步到本地缓存
     */
    fun initUserInfo(onSuccess: () -> Unit = {}) {


        // 未同意隐私政策时不请求
        if (!AppSetup.isPrivacyAgreed()) {
            return
        }

        val v2UserApi = BaseApi.getV2UserAPi()


        // 检查是否已登录
        if (!UserInfoManager.isLoggedIn()) {
            // 未登录时不获取用户信息
            return
        }

        // 使用 ApiRequestUtils 请求用户信息
        ApiRequestUtils.request(
            {
                v2UserApi.userInfo()
            },
            { netResponse ->
                val response = netResponse as NetDataResponse<AGV2UserInfo>
                // A null data skips both the save and onSuccess, and no failure handler is passed
                // here, so onSuccess runs only after user info was actually saved.
                response.data?.let { agV2UserInfo ->
                    // 将用户信息保存到 UserInfoManager
                    UserInfoManager.saveUserInfo(response.data)
                    // 回调成功
                    onSuccess()
                }
            }
        )
    }

    fun logV2(hm: HashMap<String, Any>) {
        val logApi = BaseApi.getLogApi()
        // GlobalScope ties the upload to no lifecycle, so it is not cancelled with any screen;
        // Dispatchers.IO keeps it off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                logApi.log(hm)
                LogUtils.logDebug(
                    TAG,
                    "Crash log sent successfully"
                )
            } catch (e: Exception) {
                // Errors are only logged, so a failed upload is dropped without a retry and never
                // reaches the caller.
                LogUtils.logError(TAG, "Error sending crash log", e)
            }
        }
    }


}
