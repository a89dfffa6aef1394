/*
 * Drives a weather screen: it asks for coarse location and then loads the daily weather,
 * publishing progress as RefreshState. It also keeps a weather notification switch stored in MMKV
 * and tracks whether the notification permission is granted. initViewModel must run before
 * initPermission, openNoti or onCheckedChange, because they read the lateinit mContext and would
 * throw if it were unset. getDailyWeatherByPosition differs from loadDailyWeather in that it hands
 * the result only to callbacks and changes no state.
 */
package com.norbelia.total.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.RefreshState
import com.norbelia.total.repository.AGWeatherRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.tencent.mmkv.MMKV
import app.resources.AppSetup
import app.resources.ResourceIds
import dagger.hilt.android.lifecycle.HiltViewModel
import permissions.PermissionDescriptionDialog
import javax.inject.Inject
import toast.ToastUtils

@HiltViewModel
class AGWeatherViewModel @Inject constructor(
    private val mRepository: AGWeatherRepository,
) : BaseNetViewModel() {
    /**
     * The JvmName keeps this getter from clashing on the JVM with the explicit getDailyWeather()
     * below.
     */
    @get:JvmName("dailyWeatherState")
    val dailyWeather = mutableStateOf<FreeWeather?>(null)

    fun getDailyWeather() = dailyWeather

    @SuppressLint("StaticFieldLeak")
    lateinit var mContext: Context

    /**
     * Without the JvmName, the property getter would compile to isAllowPositionStatus() and clash
     * with the function of that name.
     */
    @get:JvmName("allowPositionStatusState")
    val isAllowPositionStatus = mutableStateOf<RefreshState?>(RefreshState())

    fun isAllowPositionStatus() = isAllowPositionStatus

    /**
     * The local val shadows the dailyWeather property, so the screen state is left untouched and
     * the caller decides what to do with the result.
     */
    fun getDailyWeatherByPosition(
        latitude: String,
        longitude: String,
        onSuccess: (FreeWeather?) -> Unit,
        onError: (String) -> Unit,
    ) {
        launchNetRequest(
            {
                mRepository.getDailyWeatherByPosition(latitude, longitude)
            },
            {
                val dailyWeather = it.data
                onSuccess(dailyWeather)
            },
            { code: Int, message: String ->
                onError(message)
            }
        )
    }

    /**
     * When nothing is denied the weather loads; otherwise the state becomes RefreshState(false,
     * false) and a toast explains the denial.
     */
    fun initPermission() {
        XXPermissions.with(mContext)
            .permission(PermissionLists.getAccessCoarseLocationPermission())
            .description(
                PermissionDescriptionDialog(
                    mContext.getString(ResourceIds.permissionDescription),
                    mContext.getString(ResourceIds.permissionDescription),
                )
            )
            .request { _, deniedList ->
                // 没有被拒绝的权限时加载天气
                if (deniedList.isEmpty()) {
                    loadDailyWeather()
                    return@request
                }
                isAllowPositionStatus.value = RefreshState(false, false)
                ToastUtils.show(ResourceIds.permissionDeniedToast)
            }
    }


    /**
     * The state moves through RefreshState(true, false) while loading, then to (false, true) on
     * success or (false, false) on failure.
     */
    private fun loadDailyWeather() {
        isAllowPositionStatus.value = RefreshState(true, false)

        launchNetRequest(
            {
                mRepository.getDailyWeather()
            },
            {
                isAllowPositionStatus.value = RefreshState(false, true)
                // The stored weather is replaced only on success, so a failure keeps the last good
                // data.
                dailyWeather.value = it.data
            },
            { code, message ->
                isAllowPositionStatus.value = RefreshState(false, false)
                ToastUtils.show(message)
            }
        )
    }

    /**
     * Read once when the ViewModel is created; the value defaults to true when the key was never
     * written.
     */
    val isOpenNotificationWeather = mutableStateOf(
        MMKV.defaultMMKV().decodeBool("WEATHER_OPEN_NOTIFICATION", true),
    )

    fun initViewModel(context: Context) {
        this.mContext = context

        // Reflects the notification grant at init time; openNoti updates it later.
        isAgreePermissionNoti.value = XXPermissions.isGrantedPermission(context, PermissionLists.getPostNotificationsPermission())
    }


    /**
     * The JvmName avoids a clash with isAgreePermissionNoti(); the initial value is false.
     */
    @get:JvmName("agreePermissionNotiState")
    val isAgreePermissionNoti = mutableStateOf<Boolean?>(false)

    fun isAgreePermissionNoti() = isAgreePermissionNoti

    /**
     * Persists the choice, updates the state, then reschedules the weather notification with the
     * stored context.
     */
    fun onCheckedChange(isChecked: Boolean) {
        MMKV.defaultMMKV().encode("WEATHER_OPEN_NOTIFICATION", isChecked)
        isOpenNotificationWeather.value = isChecked
        AppSetup.scheduleWeatherNotification(mContext)
    }

    /**
     * The state becomes true only when no permission in the request was denied.
     */
    fun openNoti() {
        XXPermissions.with(mContext)
            .permission(PermissionLists.getPostNotificationsPermission())
            .description(
                PermissionDescriptionDialog(
                    mContext.getString(ResourceIds.notificationPermissionTitle),
                    mContext.getString(ResourceIds.notificationPermissionMessage),
                )
            )
            .request { _, deniedList ->
                isAgreePermissionNoti.value = deniedList.isEmpty()
            }
    }
}
