/*
 * Holds the signed-in user's profile as LiveData. The value is first taken from the local
 * UserInfoManager cache, then kept in step with the server through AGUserRepository calls run by
 * launchNetRequest. Avatar and nickname changes each call getUserInfo on success, which writes the
 * fetched profile to both the LiveData and the cache. Logout clears both, and the avatar-click
 * flow puts the gallery picker behind a media-read permission request.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import toast.ToastUtils
import app.resources.ResourceIds
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.material.activity.MaterialGalleryActivity
import com.norbelia.total.image.utils.GalleryUtils
import com.norbelia.total.repository.AGUserRepository
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.QqLoginUtils
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import androidx.activity.result.ActivityResultLauncher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import permissions.PermissionDescriptionDialog

@HiltViewModel
class AGUserViewModel @Inject constructor(
    private val mRepository: AGUserRepository,
) : BaseNetViewModel() {


    private val TAG = "AGUserViewModel"

    /**
     * The profile is exposed under two names, and userLiveData is this same instance, so observers
     * of either see every setValue made here.
     */
    val _userLiveData = MutableLiveData<AGV2UserInfo?>()
    /**
     * Renames the property getter on the JVM so it does not clash with the getUserLiveData()
     * function below, which would otherwise have the same signature.
     */
    @get:JvmName("userLiveDataValue")
    val userLiveData: MutableLiveData<AGV2UserInfo?> = _userLiveData

    fun getUserLiveData() = userLiveData

    init {
        // Shows the cached profile at once, before any network call, and the value is null if
        // nothing was cached.
        userLiveData.setValue(UserInfoManager.getUserInfo())
    }

    fun changeAvatar(key: String) {
        launchNetRequest(
            { mRepository.changeAvatar(key) },
            {
                // Re-fetches the user info instead of reading this response, so the LiveData and
                // the cache are both refreshed from the server.
                getUserInfo()
            }
        )
    }


    fun changeNickname(nickname: String) {
        launchNetRequest(
            { mRepository.changeNickname(nickname) },
            {
                getUserInfo()
                ToastUtils.showToastRes(ResourceIds.NICKNAME_CHANGED)
            },
            { code, msg ->
                ToastUtils.showToast(msg)
            }


        )
    }

    public fun getUserInfo(onSuccess: (AGV2UserInfo?) -> Unit = {}) {

        val token = TokenManager.getToken()
        // Without a token no request is made and onSuccess is never called, so callers cannot
        // count on the callback firing.
        if (token.isEmpty()) {
            LogUtils.logDebugNoTag("没登录，调用也没有什么结果哦")
            return
        }
        launchNetRequest(
            { mRepository.userInfo() },
            {
                // The LiveData is set before the cache, and onSuccess receives the same
                // possibly-null data, while a failed request leaves both unchanged.
                _userLiveData.setValue(it.data)
                UserInfoManager.saveUserInfo(it.data)
                onSuccess(it.data)

            },
            { code, msg ->

            }

        )
    }

    /**
     * Local state is cleared in both the success and the failure callback, so a server error still
     * logs the user out on this device, but only the success path also signs out of QQ.
     */
    fun logout(context: Context) {
        launchNetRequest(
            { mRepository.logout() },
            {
                _userLiveData.setValue(null)
                UserInfoManager.logout()

                QqLoginUtils.logoutQq(context)


            },
            { code, msg ->
                _userLiveData.setValue(null)
                UserInfoManager.logout()
            }
        )
    }

    fun onChangeAvatarClick(
        galleryLauncher: ActivityResultLauncher<Intent>,
        activity: AGPersonalInformationActivity
    ) {

        val maxSelectCount = ResourceIds.MAX_SELECT_COUNT

        // The request callback takes one of three paths: it opens the gallery, sends the user to
        // the system permission page, or only shows a tip.
        XXPermissions.with(activity)
            .permission(PermissionLists.getReadMediaImagesPermission())
            .description(
                PermissionDescriptionDialog(
                    activity.getString(ResourceIds.PERMISSION_RATIONALE_TITLE),
                    activity.getString(ResourceIds.PERMISSION_RATIONALE_MESSAGE)
                )
            )
            .request { _, deniedList ->
                // Open the gallery only when nothing was denied
                if (deniedList.isEmpty()) {
                    Gallery.startGallery(
                        activity = activity,
                        configs = GalleryUtils.createGalleryConfigs(
                            activity,
                            false,
                            1,
                            true,
                        ),
                        configsMaterial = GalleryUtils.createMaterialGalleryConfig(
                            activity = activity,
                            maxSelect = maxSelectCount,
                        ),
                        clazz = MaterialGalleryActivity::class.java,
                        launcher = galleryLauncher
                    )
                    return@request
                }

                // Permissions marked do-not-ask-again cannot be prompted for again, so the user is
                // sent to the settings page to grant them by hand, and other denials only show a
                // reminder so the next click asks again.
                if (XXPermissions.isDoNotAskAgainPermissions(activity, deniedList)) {
                    ToastUtils.showToastRes(ResourceIds.PERMISSION_DENIED_TIP)
                    XXPermissions.startPermissionActivity(activity, deniedList)
                    return@request
                }
                ToastUtils.showToastRes(ResourceIds.PERMISSION_REQUIRED_TIP)
            }


    }


    /**
     * Reloads from the local cache only, with no network request.
     */
    fun refreshUserInfo() {
        val userInfo = UserInfoManager.getUserInfo()
        _userLiveData.setValue(userInfo)
    }


}
