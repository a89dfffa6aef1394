/*
 * Lets the user view personal information and replace their avatar. The Compose screen gets the
 * user view model and a gallery launcher. Images picked there come back through the result
 * callback, and the first one is uploaded by the file view model while a loading indicator shows
 * progress. The returned server path is then handed to the user view model, and user info is
 * reloaded on every resume.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.norbelia.total.image.compat.extensions.callbacks.GalleryResultCallback
import com.norbelia.total.image.gallery.entity.ScanEntity
import com.norbelia.total.image.sample.callbacks.SimpleGalleryListener
import com.norbelia.total.image.utils.GalleryUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.UploadPathBuilder
import com.norbelia.total.viewmodel.AGFileViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import androidx.activity.result.contract.ActivityResultContracts
import app.resources.ResourceIds
import app.ui.screen.PersonalInformationScreen
import toast.ToastUtils
import java.io.File

/**
 * 个人基本信息界面
 */
class AGPersonalInformationActivity : AGBasePersonalActivity() {

    private val userModelLazy: Lazy<AGUserViewModel> = viewModels()
    private val fileModelLazy: Lazy<AGFileViewModel> = viewModels()
    private val logTag: String = "AGPersonalInformationAc"
    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the activity result API requires; empty selections are dropped, so uploadAvatar always
     * receives a non-empty list.
     */
    private val galleryLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryResultCallback(
                SimpleGalleryListener(this) { result ->
                    if (result.isNotEmpty()) {
                        uploadAvatar(result)
                    }
                }
            )
        )

    @Composable
    private fun renderContent(activity: AGPersonalInformationActivity) {
        PersonalInformationScreen(
            userViewModel = activity.userViewModel,
            galleryLauncher = activity.galleryLauncher,
            activity = activity
        )
    }

    private fun uploadAvatar(list: MutableList<ScanEntity>) {
        // Only the first picked image is used; if it cannot be resolved to a file, the method
        // returns before any loading indicator is shown.
        val file: File = GalleryUtils.getFileFromScanEntity(this, list[0]) ?: return
        val fileExtension = file.extension
        // The object key's extension falls back to jpg when the file has none, e.g. photo.png
        // yields png while a file named photo yields jpg.
        val request = UploadPathBuilder.buildObjectKey(
            preFix = "image/avatar_user",
            endFix = if (fileExtension.isEmpty()) "jpg" else fileExtension,
            appendPackage = true
        )
        showLoading(ResourceIds.uploading)
        fileViewModel.uploadFileByBig(
            context = this,
            lifecycleOwner = this,
            file = file,
            key = request,
            onSuccess = { onAvatarUploaded(this, it) },
            onFail = { onUploadFailed(this, it) },
            doOnProgress = { onUploadProgress(this, it) }
        )
    }

    private fun onAvatarUploaded(activity: AGPersonalInformationActivity, serverPath: String) {
        activity.dismissLoading()
        LogUtils.logDebug(activity.logTag, "new key $serverPath")
        activity.userViewModel.changeAvatar(serverPath)
    }

    private fun onUploadFailed(activity: AGPersonalInformationActivity, it: String) {
        activity.dismissLoading()
        ToastUtils.show(getString(ResourceIds.upload_failed) + ":" + it)
    }

    private fun onUploadProgress(activity: AGPersonalInformationActivity, i1: Int) {
        // Called repeatedly during the upload, and each call replaces the loading text, e.g. a
        // value of 42 shows the uploading string followed by :42%.
        activity.showLoading(getString(ResourceIds.uploading) + ":" + i1 + "%")
    }

    val fileViewModel: AGFileViewModel
        get() = fileModelLazy.value

    val userViewModel: AGUserViewModel
        get() = userModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            renderContent(this)
        }
    }

    /**
     * Runs on the first start and again after returning from the gallery or any other screen, so
     * the user info shown is refetched each time.
     */
    override fun onResume() {
        super.onResume()
        userViewModel.getUserInfo()
    }
}
