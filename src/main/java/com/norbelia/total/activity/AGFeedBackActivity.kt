/*
 * Runs a feedback form screen. The user writes up to 1000 characters, can pick a contact type and
 * enter a contact, and can attach up to five images or videos; each attachment is uploaded as soon
 * as it is picked and then shown in one of five preview slots. Uploads and deletions go through
 * fileViewModel, and their success callbacks keep feedbackFiles (server keys) and scanEntities
 * (picked media) in matching order, while currentIndex names the slot that the next finished
 * upload fills. The submit button first runs a login, and only when that login succeeds is the
 * form validated and sent with device and app details through feedBackViewModel. Leaving by the
 * back button or the contact menu item goes through confirmSubmit, which asks deleteAllFiles to
 * remove uploaded files before the exit action runs.
 */
package com.norbelia.total.activity

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import databinding.ActivityAgFeedBackBinding
import app.resources.AnimatorResources
import res.ArrayResources
import res.ColorResources
import app.resources.IdResources
import app.resources.ResourceIds
import app.resources.StringResources
import toast.ToastUtils
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.FeedbackFilesType
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.compat.extensions.callbacks.GalleryResultCallback
import com.norbelia.total.image.gallery.entity.ScanEntity
import com.norbelia.total.image.material.activity.MaterialGalleryActivity
import com.norbelia.total.image.sample.callbacks.SimpleGalleryListener
import com.norbelia.total.image.utils.GalleryUtils
import com.norbelia.total.utils.BottomDialogUtils
import com.norbelia.total.utils.DeviceInfo
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.InputValidator
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LoginManager
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.PackageInfoUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.utils.UploadPathBuilder
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.viewmodel.AGFeedBackViewModel
import com.norbelia.total.viewmodel.AGFileViewModel
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.kongzue.dialogx.dialogs.MessageDialog
import permissions.PermissionDescriptionDialog
import vipdialog.VipDialogs
import java.io.File

class AGFeedBackActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other setup, so every method that touches views depends on
     * onCreate having run first.
     */
    private lateinit var binding: ActivityAgFeedBackBinding

    val feedBackViewModel: AGFeedBackViewModel by viewModels()


    val fileViewModel: AGFileViewModel by viewModels()

    /**
     * Set from the "isRequireImage" extra. When true, tvRequired is shown, the submit button stays
     * disabled, and submitFeedback refuses to send until at least one file has been uploaded.
     */
    private var requireImage = false

    /**
     * Holds the text of the selected spinner entry. submitFeedback puts it in front of the contact
     * and compares it with the contact-type strings to choose a validator.
     */
    var category = ""
    /**
     * The gallery is asked for at most maxFiles - scanEntities.size items. The layout has five
     * preview slots to match this limit.
     */
    private val maxFiles = 5
    /**
     * A 1-based slot number that showFilePreview fills on the next successful upload.
     * onUploadSuccess increments it, and the deletion paths reset it.
     */
    private var currentIndex = 1
    private val tag = AGFeedBackActivity::class.java.simpleName

    /**
     * These fields are filled by readIntentExtras and read once by initView. feedbackCategory is
     * sent unchanged with the feedback.
     */
    private var title = ""
    private var content = ""
    private var desc = ""
    private var feedbackCategory = ""
    private var contentHint = ""
    /**
     * True when title equals the default title string. Each confirmWithVip call receives this
     * value.
     */
    private var isDefaultTitle = true


    /**
     * scanEntities and feedbackFiles are parallel lists. onUploadSuccess appends to both together
     * and removeFileAt shifts both in the same way, so index i in either list belongs to preview
     * slot i + 1.
     */
    private val scanEntities: ArrayList<ScanEntity> = arrayListOf()
    private val feedbackFiles: ArrayList<FeedbackFilesType> = arrayListOf()

    /**
     * This one limit drives both the truncation in the text watcher and the enable range in
     * updateSubmitButton.
     */
    val maxLength = 1000

    // 上传进度管理
    private val uploadProgress = HashMap<String?, Int>() // 按 qiniuKey 管理进度
    /**
     * uploadScanEntity adds an entry with value 0 and removeFileAt removes it by qiniuKey.
     * addScanEntities clears only uploadProgress. Progress callbacks update the loading text
     * without writing to this map.
     */
    private val uploadingKeys = ArrayList<String?>() // 追踪所有正在上传的 key

    /**
     * Success path of deleteUploadedFile. action runs only once scanEntities is empty, so the
     * callback from deleteAllFiles waits for the last removal, while a delete of a single slot
     * passes an empty action.
     */
    private fun afterFileRemoved(position: Int, action: Function0<Unit>) {
        removeFileAt(position)
        dismissLoading()
        if (scanEntities.isEmpty()) action()
    }

    private fun showErrorAndDismiss(message: String) {
        dismissLoading()
        ToastUtils.showToast(message)
    }

    /**
     * Exit action for the contact menu item, run after checkBeforeExit has dealt with any uploaded
     * files.
     */
    private fun exitAfterSave() {
        NavigationUtils.openContact(this)
    }

    /**
     * The button is enabled only for a length from 1 to maxLength when no image is required or at
     * least one file exists. Example: with requireImage true, 0 files and 20 characters,
     * imagesReady is 0 and the button turns disabled.
     */
    private fun updateSubmitButton(length: Int) {
        val views = binding
        val imagesReady = if (requireImage && feedbackFiles.size <= 0) 0 else 1
        if (1 <= length && length <= maxLength && imagesReady != 0) {
            views.btnSubmit.isEnabled = true
            views.btnSubmit.delegate.setBackgroundColor(resources.getColor(ColorResources.submit_enabled))
        } else {
            views.btnSubmit.isEnabled = false
            views.btnSubmit.delegate.setBackgroundColor(resources.getColor(ColorResources.submit_disabled))
        }
    }

    /**
     * From API 33 the media permission is split into a video permission and an image permission.
     * Older versions use the external-storage read permission for both kinds of media.
     */
    private fun requestGalleryPermission(isVideo: Boolean) {
        val permission: IPermission = if (Build.VERSION.SDK_INT >= 33) {
            if (isVideo) {
                PermissionLists.getReadMediaVideoPermission()
            } else {
                PermissionLists.getReadMediaImagesPermission()
            }
        } else {
            PermissionLists.getReadExternalStoragePermission()
        }
        // The gallery title is chosen here, outside the callback, so the permission result can
        // open the gallery with the right label.
        val galleryTitle = if (isVideo) ResourceIds.gallery_title_video else ResourceIds.gallery_title_image
        XXPermissions.with(this)
            .permission(permission)
            .description(
                PermissionDescriptionDialog(
                    getString(ResourceIds.permission_title),
                    getString(ResourceIds.permission_description)
                )
            )
            .request { grantedList, deniedList ->
                onPermissionResult(
                    isVideo,
                    galleryTitle,
                    grantedList,
                    deniedList
                )
            }
    }

    /**
     * Opens the gallery only when nothing was denied. A permanent denial shows a toast and opens
     * the settings page for the denied permissions. Any other denial shows only a toast.
     */
    private fun onPermissionResult(
        isVideo: Boolean,
        galleryTitle: Int,
        grantedList: MutableList<IPermission>,
        deniedList: MutableList<IPermission>
    ) {
        if (deniedList.isEmpty()) {
            // The selection limit counts only what is already attached. Example: with 2 files
            // attached the gallery allows 3 more, and with 5 attached it allows 0.
            Gallery.startGallery(
                this,
                GalleryUtils.createGalleryConfigs(this, isVideo, maxFiles - scanEntities.size, false),
                GalleryUtils.createMaterialGalleryConfig(this, galleryTitle),
                MaterialGalleryActivity::class.java,
                galleryLauncher
            )
        } else if (XXPermissions.isDoNotAskAgainPermissions(this, deniedList)) {
            ToastUtils.showToast(ResourceIds.permission_denied_permanently)
            XXPermissions.startPermissionActivity(this, deniedList)
        } else {
            ToastUtils.showToast(ResourceIds.permission_denied)
        }
    }

    /**
     * The dialog cannot be cancelled, so the OK button is the only way out of it, and that button
     * ends the screen.
     */
    private fun showSubmitSuccess() {
        dismissLoading()
        MessageDialog.show(
            getString(ResourceIds.feedback_success_title),
            getString(ResourceIds.feedback_success_message),
            getString(android.R.string.ok)
        ).setOkButton { dialog, view -> onSuccessDialogOk(dialog, view) }.setCancelable(false)
    }

    /**
     * Sets RESULT_OK before finish, so the caller only sees success after the user confirms this
     * dialog.
     */
    private fun onSuccessDialogOk(dialog: MessageDialog, view: View): Boolean {
        setResult(RESULT_OK)
        finish()
        return false
    }

    private fun showFeedbackError(message: String) {
        dismissLoading()
        ToastUtils.showToast(message)
    }

    /**
     * Shared gate for the back button and the contact menu item. action runs only after
     * confirmSubmit has handled the text and any uploaded files.
     */
    fun checkBeforeExit(action: Function0<Unit>) {
        confirmSubmit(action)
    }

    /**
     * Uploads one picked item. If GalleryUtils gives no file for the entity, it is skipped
     * quietly, with no loader and no toast.
     */
    private fun uploadScanEntity(entity: ScanEntity) {
        val fileFromScanEntity = GalleryUtils.getFileFromScanEntity(this, entity) ?: return
        val serverName = buildServerPath(entity)
        showLoading(ResourceIds.uploading)
        // The generated server key is recorded with 0 progress and is listed as uploading before
        // the request starts.
        uploadProgress[serverName] = 0
        uploadingKeys.add(serverName)
        // The three callbacks cover success, failure and progress. Only the success callback
        // changes the file lists and the preview slots.
        fileViewModel.uploadFileByBig(
            this,
            this,
            fileFromScanEntity,
            serverName,
            { serverPath -> onUploadSuccess(entity, fileFromScanEntity, serverPath) },
            { message -> onUploadFailed(message) },
            { progress -> showUploadProgress(progress) }
        )
    }

    /**
     * Public entry point that the text watcher uses to re-check the submit button.
     */
    fun refreshSubmitButton(
        length: Int
    ) {
        updateSubmitButton(length)
    }

    /**
     * Turns a callback value into loader text. Example: 40 is shown as the uploading string
     * followed by ":40%".
     */
    private fun showUploadProgress(progress: Int) {
        showLoading(getString(ResourceIds.uploading) + ":" + progress + "%")
    }

    /**
     * A slot that already has a file (feedbackFiles.size >= position) deletes that file. An empty
     * slot opens the media choice instead. Example: with 2 files, tapping slot 2 deletes and
     * tapping slot 3 picks.
     */
    private fun pickImagesAt(position: Int) {
        if (feedbackFiles.size >= position) {
            VipDialogs.checkVip(this) { deleteAtIndex(position) }
        } else {
            // The first callback requests video access and the second requests image access.
            BottomDialogUtils.showVideoImageDialog(this, { onGalleryGranted() }, { onGalleryDenied() })
        }
    }

    /**
     * Appends to both parallel lists before showFilePreview, then increments currentIndex, so the
     * preview uses the slot number from before the increment.
     */
    private fun onUploadSuccess(
        entity: ScanEntity,
        file: File,
        serverPath: String
    ) {
        dismissLoading()
        feedbackFiles.add(FeedbackFilesType(entity.isVideo, serverPath))
        scanEntities.add(entity)
        updateSubmitButton(binding.etContent.length())
        showFilePreview(file)
        currentIndex++
    }

    private fun deleteAtIndex(position: Int) {
        deleteFileAt(position)
    }

    /**
     * Nothing is appended on failure, so the lists, the slots and currentIndex stay unchanged.
     */
    private fun onUploadFailed(message: String) {
        dismissLoading()
        LogUtils.logInfo(tag, "onFailed: $message")
        ToastUtils.showToast(
            getString(ResourceIds.upload_failed) + ":" + message
        )
    }

    private fun onGalleryGranted() {
        requestGalleryPermission(true)
    }

    /**
     * Starts one upload per entity. Each upload finishes on its own, so slots are filled in the
     * order the success callbacks arrive, not in the order the items were picked.
     */
    private fun addScanEntities(entities: List<ScanEntity>) {
        showLoading()
        uploadProgress.clear()
        entities.forEach { entity -> uploadScanEntity(entity) }
    }

    private fun onGalleryDenied() {
        requestGalleryPermission(false)
    }

    /**
     * Chooses a case from the trimmed text and the file count. Only the case with no text and no
     * files runs action directly. Every other case runs action after confirmWithVip calls back and
     * deleteAllFiles has finished.
     */
    private fun confirmSubmit(action: Function0<Unit>) {
        val views = binding
        // Trimming means text made only of whitespace counts as empty here.
        val text = views.etContent.text?.trim().toString()

        // 没有内容且没有文件，直接执行
        if (TextUtils.isEmpty(text) && feedbackFiles.size == 0) {
            action()
            return
        }

        // 没文字但有文件，确认后删除已上传文件再执行
        if (TextUtils.isEmpty(text) && feedbackFiles.size > 0) {
            VipDialogs.confirmWithVip(
                this, isDefaultTitle, true
            ) { discardFilesThenRun(action) }
            return
        }

        // 有文字但没文件，确认后再执行
        if (!TextUtils.isEmpty(text) && feedbackFiles.size == 0) {
            VipDialogs.confirmWithVip(
                this, isDefaultTitle, false
            ) { saveFilesThenRun(action) }
            return
        }

        // 有文字也有文件，确认后删除已上传文件再执行
        VipDialogs.confirmWithVip(
            this, isDefaultTitle, false
        ) { uploadThenRun(action) }
    }

    /**
     * discardFilesThenRun, saveFilesThenRun and uploadThenRun behave the same way: each calls
     * deleteAllFiles with a callback that runs action.
     */
    private fun discardFilesThenRun(action: Function0<Unit>) {
        deleteAllFiles { runDiscardAction(action) }
    }

    private fun runDiscardAction(action: Function0<Unit>) {
        action()
    }

    private fun saveFilesThenRun(action: Function0<Unit>) {
        deleteAllFiles { runSaveAction(action) }
    }

    private fun runSaveAction(action: Function0<Unit>) {
        action()
    }

    private fun uploadThenRun(action: Function0<Unit>) {
        deleteAllFiles { runUploadAction(action) }
    }

    private fun runUploadAction(action: Function0<Unit>) {
        action()
    }

    /**
     * Slots 1 to 4 also reveal their afbNext view, but slot 5 has none. If AppIcon gives no icon,
     * the view is shown but no image is loaded.
     */
    private fun showFilePreview(file: File) {

        val views = binding

        // A currentIndex outside 1 to 5 matches no branch, so nothing is shown.
        when (currentIndex) {
            1 -> {
                if (views.ivAfb1.visibility != View.VISIBLE) views.ivAfb1.visibility = View.VISIBLE
                if (views.ivAfbDelete1.visibility != View.VISIBLE) views.ivAfbDelete1.visibility = View.VISIBLE
                if (views.afbNext1.visibility != View.VISIBLE) views.afbNext1.visibility = View.VISIBLE

                AppIcon.getAppIcon(this)?.let {
                    Glide.with(this).load(file).placeholder(it).error(it).into(views.ivAfb1)
                }
            }

            2 -> {
                if (views.ivAfb2.visibility != View.VISIBLE) views.ivAfb2.visibility = View.VISIBLE
                if (views.ivAfbDelete2.visibility != View.VISIBLE) views.ivAfbDelete2.visibility = View.VISIBLE
                if (views.afbNext2.visibility != View.VISIBLE) views.afbNext2.visibility = View.VISIBLE

                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(file).placeholder(it).error(it).into(views.ivAfb2)
                }
            }

            3 -> {
                if (views.ivAfb3.visibility != View.VISIBLE) views.ivAfb3.visibility = View.VISIBLE
                if (views.ivAfbDelete3.visibility != View.VISIBLE) views.ivAfbDelete3.visibility = View.VISIBLE
                if (views.afbNext3.visibility != View.VISIBLE) views.afbNext3.visibility = View.VISIBLE

                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(file).placeholder(it).error(it).into(views.ivAfb3)
                }
            }

            4 -> {
                if (views.ivAfb4.visibility != View.VISIBLE) views.ivAfb4.visibility = View.VISIBLE
                if (views.ivAfbDelete4.visibility != View.VISIBLE) views.ivAfbDelete4.visibility = View.VISIBLE
                if (views.afbNext4.visibility != View.VISIBLE) views.afbNext4.visibility = View.VISIBLE

                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(file).placeholder(it).error(it).into(views.ivAfb4)
                }
            }

            5 -> {
                if (views.ivAfb5.visibility != View.VISIBLE) views.ivAfb5.visibility = View.VISIBLE
                if (views.ivAfbDelete5.visibility != View.VISIBLE) views.ivAfbDelete5.visibility = View.VISIBLE

                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(file).placeholder(it).error(it).into(views.ivAfb5)
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GalleryResultCallback(SimpleGalleryListener(this) { entities ->
            onGalleryResult(entities)
        })
    )

    /**
     * position is 1-based, so the file sits at index position - 1. For an empty slot only
     * currentIndex changes and no delete request is made.
     */
    private fun deleteFileAt(position: Int) {
        currentIndex = position
        feedbackFiles.getOrNull(position - 1)?.let {
            deleteUploadedFile(position, it.qiniuKey) { }
        }
    }

    /**
     * An empty result, such as a cancelled gallery, leads to no upload.
     */
    private fun onGalleryResult(entities: List<ScanEntity>) {
        LogUtils.logInfo(tag, "onGalleryResources: " + entities.size)
        if (entities.isNotEmpty()) {
            addScanEntities(entities)
        }
    }

    /**
     * The extension is whatever follows the last dot in the file name, e.g.
     * "/sdcard/DCIM/IMG_1.jpg" gives "jpg". A path with no dot gives "unknow". Returns "" if the
     * entity has no file.
     */
    private fun buildServerPath(scanEntity: ScanEntity): String {
        // uploadScanEntity has already returned for entities without a file, so this empty result
        // does not reach an upload there.
        val file = GalleryUtils.getFileFromScanEntity(this, scanEntity) ?: return ""

        val fileExtension = if (file.name.contains(".")) {
            // Only the last dot counts. Example: "clip.v2.mp4" gives "mp4".
            file.name.split(".").let { it[it.size - 1] }
        } else {
            "unknow"
        }

        // The same "image/feedback" prefix is used for videos and images.
        return UploadPathBuilder.buildObjectKey(
            "image/feedback",
            fileExtension,
            true
        )
    }

    /**
     * Takes a 0-based index, unlike the 1-based slot numbers used elsewhere. Any index outside 0
     * to 4 falls back to the first view.
     */
    private fun getPreviewImageView(index: Int): ImageView {
        val views = binding

        return when (index) {
            0 -> views.ivAfb1
            1 -> views.ivAfb2
            2 -> views.ivAfb3
            3 -> views.ivAfb4
            4 -> views.ivAfb5
            else -> views.ivAfb1
        }
    }

    /**
     * Needs readIntentExtras to have run first, because it reads title, content, contentHint, desc
     * and requireImage.
     */
    private fun initView() {

        val toolbarTitle: String = title

        val views = binding
        val toolbar = views.agToolbar
        // 使用 ToolbarUtils 简化 Toolbar 配置
        ToolbarUtils.setupToolbar(this, toolbarTitle, toolbar)

        // 仅在默认标题时显示
        val isDefault = toolbarTitle == resources.getString(ResourceIds.feedback_default_title)
        if (isDefault) {
            binding.defaultTitleView.visibility = View.VISIBLE
        } else {
            binding.defaultTitleView.visibility = View.GONE
        }

        // Runs before setupListeners, so this setText does not reach the text watcher, and tvCount
        // and the submit button are not updated for the prefilled text.
        if (TextUtils.isEmpty(content).not()) {
            binding.etContent.setText(content)
        }

        binding.etContent.setHint(contentHint)
        binding.tvDesc.setText(desc)


        val view = binding.tvRequired
        view.visibility =
            if (requireImage) View.VISIBLE else View.GONE

    }

    /**
     * The callback is enabled from the start, so every back press goes through checkBeforeExit,
     * and finish runs only as its action.
     */
    private fun setupBackPressed() {
        // 处理后退按钮
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkBeforeExit {
                    finish()
                }
            }
        })
    }

    private fun setupListeners() {
        setupSpinner()
        val views = binding
        // 监听输入框的变化
        views.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Example: pasting text that reaches 1012 characters cuts it back to 1000 and shows a
            // toast with the 12 extra characters.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.length
                if (length <= maxLength) {
                    views.tvCount.text = "$length/$maxLength"
                } else {
                    val activity = this@AGFeedBackActivity
                    val substring =
                        views.etContent.text.toString().substring(0, activity.maxLength)
                    // This setText makes onTextChanged run again with length 1000, and that inner
                    // call updates tvCount through the first branch.
                    views.etContent.setText(substring)
                    views.etContent.setSelection(views.etContent.length())
                    val message: String =
                        activity.getString(ResourceIds.content_over_limit, length - activity.maxLength)
                    ToastUtils.showToast(message)
                }
                // Runs after any truncation, so the button sees the final length.
                refreshSubmitButton(views.etContent.length())
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        // Each delete button passes its own 1-based slot number to deleteFileAt.
        views.ivAfbDelete1.setOnClickListener { view: View -> onPreviewImage1(view) }

        views.ivAfbDelete2.setOnClickListener { view: View -> onPreviewImage2(view) }

        views.ivAfbDelete3.setOnClickListener { view: View -> onPreviewImage3(view) }

        views.ivAfbDelete4.setOnClickListener { view: View -> onPreviewImage4(view) }

        views.ivAfbDelete5.setOnClickListener { view: View -> onPreviewImage5(view) }


        // Tapping a preview runs pickImagesAt for that slot, which deletes the slot's file or
        // picks new media depending on whether the slot is filled.
        views.ivAfb1.setOnClickListener { view: View? ->
            this.onPickImage1(
                view
            )
        }

        views.ivAfb2.setOnClickListener { view: View? ->
            this.onPickImage2(
                view
            )
        }

        views.ivAfb3.setOnClickListener { view: View? ->
            this.onPickImage3(
                view
            )
        }

        views.ivAfb4.setOnClickListener { view: View? ->
            this.onPickImage4(
                view
            )
        }

        views.ivAfb5.setOnClickListener { view: View? ->
            this.onPickImage5(
                view
            )
        }

        val submitButton = views.btnSubmit
        // Submitting does not send directly. It starts a login, and submitFeedback runs only from
        // the login success callback.
        submitButton.setOnClickListener { view: View? ->
            this.onLoginClick(
                view
            )
        }
    }

    private fun onPreviewImage1(view: View) {
        deleteFileAt(1)
    }

    private fun onPreviewImage2(view: View) {
        deleteFileAt(2)
    }

    private fun onPreviewImage3(view: View) {
        deleteFileAt(3)
    }

    private fun onPreviewImage4(view: View) {
        deleteFileAt(4)
    }

    private fun onPreviewImage5(view: View) {
        deleteFileAt(5)
    }

    private fun onPickImage1(view: View?) {
        pickImagesAt(1)
    }

    private fun onPickImage2(view: View?) {
        pickImagesAt(2)
    }

    private fun onPickImage3(view: View?) {
        pickImagesAt(3)
    }

    private fun onPickImage4(view: View?) {
        pickImagesAt(4)
    }

    private fun onPickImage5(view: View?) {
        pickImagesAt(5)
    }

    private fun onLoginClick(view: View?) {
        LoginManager.forActivity(this)
            .setCallback(SubmitLoginCallback(this))
            .startLogin()
    }

    /**
     * The checks run in a fixed order: length, empty text, required image, then contact format.
     * The first failing check shows a toast and returns, so nothing is sent.
     */
    fun submitFeedback() {
        val text = binding.etContent.text.toString().trim()
        val contact = binding.etContact.text.toString().trim()
        // The contact is sent with its type in front. Example: category "X" with contact "y" gives
        // "X-y", and a blank contact gives "".
        val contactInfo: String = if (TextUtils.isEmpty(contact)) "" else category + "-" + contact

        // 检查输入内容合法性
        if (text.length > maxLength) {
            ToastUtils.showToast(ResourceIds.content_too_long)
            return
        }
        if (text.isEmpty()) {
            ToastUtils.showToast(getString(ResourceIds.content_empty))
            return
        }

        // 检查图片是否为空
        if (requireImage && feedbackFiles.size == 0) {
            ToastUtils.showToast(getString(ResourceIds.image_required))
            return
        }
        // 如果填写了联系方式，便验证联系方式是否合法
        if (contact.isNotEmpty()) {
            if (category == getString(ResourceIds.contact_phone)) {
                if (!InputValidator.isPhone(contact)) {
                    ToastUtils.showToast(
                        String.format(
                            getString(ResourceIds.contact_invalid_format), getString(
                                ResourceIds.contact_phone
                            )
                        )
                    )
                    return
                }
            } else if (category == getString(ResourceIds.contact_email)) {
                if (!InputValidator.isEmail(contact)) {
                    ToastUtils.showToast(
                        String.format(
                            getString(ResourceIds.contact_invalid_format),
                            getString(ResourceIds.contact_email)
                        )
                    )
                    return
                }
            } else if (category == getString(ResourceIds.contact_wechat)) {
                if (!InputValidator.isWeChat(contact)) {
                    ToastUtils.showToast(
                        String.format(
                            getString(ResourceIds.contact_invalid_format),
                            getString(ResourceIds.contact_wechat)
                        )
                    )
                    return
                }
            } else if (category == getString(ResourceIds.contact_qq)) {
                if (!InputValidator.isQq(contact)) {
                    ToastUtils.showToast(
                        String.format(
                            getString(ResourceIds.contact_invalid_format),
                            getString(ResourceIds.contact_qq)
                        )
                    )
                    return
                }
            }
        }

        val appName = PackageInfoUtils.getAppName(this)
        val deviceModel = DeviceInfo.getDeviceModel(this)
        val osVersion = DeviceInfo.getOsVersion()
        var versionName = ""
        // If the package lookup fails, versionName stays "" and the submission still goes ahead.
        try {
            versionName =
                packageManager.getPackageInfo(packageName, 0).versionName?.trim() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val deviceId = DeviceUtils.getDeviceId(this)
        showLoading()
        // feedbackFiles is passed in its current order, which matches the order of the preview
        // slots.
        feedBackViewModel.feedBack(
            packageName,
            text,
            contactInfo,
            appName,
            deviceModel,
            versionName,
            osVersion,
            deviceId,
            feedbackCategory,
            feedbackFiles,
            {
                showSubmitSuccess()
            }, {
                showFeedbackError(it)
            })
    }

    /**
     * An extra that is missing or empty falls back to the same default, because takeIf drops empty
     * strings.
     */
    private fun readIntentExtras() {
        val defaultTitle = resources.getString(ResourceIds.feedback_default_title)
        title = intent.getStringExtra("title")?.takeIf { it.isNotEmpty() } ?: defaultTitle
        desc = intent.getStringExtra("desc")?.takeIf { it.isNotEmpty() } ?: resources.getString(ResourceIds.feedback_default_desc)
        feedbackCategory = intent.getStringExtra("category")?.takeIf { it.isNotEmpty() } ?: "意见反馈"
        contentHint = intent.getStringExtra("contentHint")?.takeIf { it.isNotEmpty() } ?: resources.getString(ResourceIds.feedback_default_hint)
        isDefaultTitle = title == defaultTitle
        requireImage = intent.getBooleanExtra("isRequireImage", false)
        content = intent.getStringExtra("content").orEmpty()
    }

    /**
     * contactTypes feeds the adapter and is also the fallback source: with nothing selected,
     * category becomes its first entry.
     */
    private fun setupSpinner() {
        val contactTypes = resources.getStringArray(ArrayResources.contact_types)

        // 创建适配器并设置到 Spinner
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            contactTypes
        )

        binding.spinnerContactType.adapter = adapter

        // 为 Spinner 设置选择监听器
        binding.spinnerContactType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                this@AGFeedBackActivity.category = parent.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                this@AGFeedBackActivity.category = contactTypes[0]
            }
        }
    }

    /**
     * On failure, currentIndex becomes feedbackFiles.size + 1, so the next upload lands after the
     * last file. Example: with 3 files it becomes 4.
     */
    private fun deleteUploadedFile(position: Int, qiniuKey: String, action: Function0<Unit>) {
        // 删除上传的文件
        showLoading(ResourceIds.deleting)
        fileViewModel.deleteFile(qiniuKey, { afterFileRemoved(position, action) }, { currentIndex = feedbackFiles.size + 1; showErrorAndDismiss(it) })
    }

    /**
     * The order matters: the binding must exist before anything else, the extras must be read
     * before initView, and the listeners are attached after the view is filled.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityAgFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        readIntentExtras()
        initView()
        setupListeners()
        setupBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(AnimatorResources.menu_feedback, menu)
        return true
    }

    /**
     * The contact item leaves through checkBeforeExit, so uploaded files are handled before
     * openContact. The feedback-list item opens directly.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == IdResources.menu_contact) {
            checkBeforeExit { exitAfterSave() }
            true
        } else if (item.itemId == IdResources.menu_feedback_list) {
            ActivityNavigator.startFeedbackListActivity(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * With no files, doSomething runs at once. Otherwise a delete request goes out for each file,
     * all with the same doSomething, which afterFileRemoved runs when scanEntities becomes empty.
     */
    fun deleteAllFiles(doSomething: Function0<Unit>) {
        if (feedbackFiles.size == 0) {
            doSomething()
            return
        }
        feedbackFiles.forEachIndexed { index, file ->
            val position = index + 1
            // Each request receives its 1-based position, and currentIndex is set to that position
            // before the request.
            currentIndex = position
            deleteUploadedFile(position, file.qiniuKey, doSomething)
        }
    }

    /**
     * Login failure does nothing, so the form stays as it was.
     */
    private class SubmitLoginCallback(private val activity: AGFeedBackActivity) : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            activity.submitFeedback()
        }

        override fun onFailure(status: LoginFailedStatus) {
            // 登录失败时不弹窗
        }
    }

    /**
     * Removes the file at a 1-based position by shifting the later entries left in both lists,
     * then dropping the last entry. Expects at least one file, because removeAt(fileCount - 1)
     * needs a valid index.
     */
    fun removeFileAt(position: Int) {
        val views = binding
        val size = feedbackFiles.size
        // The list's element type is not nullable, so fileCount always equals feedbackFiles.size.
        var fileCount = 0
        for (i in 0 until size) {
            if (feedbackFiles.getOrNull(i) != null) {
                fileCount++
            }
        }
        val qiniuKey = feedbackFiles.getOrNull(position - 1)?.qiniuKey
        // Example: [a, b, c] with position 2 copies c into index 1 and leaves [a, c, c]. The
        // removal of the last index below then gives [a, c].
        for (index in 0 until feedbackFiles.size) {
            if (index >= position - 1 && index != feedbackFiles.size - 1) {
                feedbackFiles[index] = feedbackFiles[index + 1]
                scanEntities[index] = scanEntities[index + 1]
            }
        }
        feedbackFiles.removeAt(fileCount - 1)
        scanEntities.removeAt(fileCount - 1)
        updateSubmitButton(binding.etContent.length())

        // 从进度记录中移除该 key
        uploadProgress.remove(qiniuKey)
        uploadingKeys.remove(qiniuKey)

        // Resets the slot that used to hold the last file to the add-image look and sets
        // currentIndex to that slot, so the next upload fills it. Example: after removing from 3
        // files, slot 3 is reset and currentIndex becomes 3.
        when (fileCount) {
            1 -> {
                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(StringResources.add_image).placeholder(it).error(it)
                        .into(views.ivAfb1)
                }
                views.ivAfbDelete1.visibility = View.GONE
                views.afbNext1.visibility = View.INVISIBLE
                currentIndex = 1
            }

            2 -> {
                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(StringResources.add_image).placeholder(it).error(it)
                        .into(views.ivAfb2)
                }
                views.ivAfbDelete2.visibility = View.GONE
                views.afbNext2.visibility = View.INVISIBLE
                currentIndex = 2
            }

            3 -> {
                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(StringResources.add_image).placeholder(it).error(it)
                        .into(views.ivAfb3)
                }
                views.ivAfbDelete3.visibility = View.GONE
                views.afbNext3.visibility = View.INVISIBLE
                currentIndex = 3
            }

            4 -> {
                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(StringResources.add_image).placeholder(it).error(it)
                        .into(views.ivAfb4)
                }
                views.ivAfbDelete4.visibility = View.GONE
                views.afbNext4.visibility = View.INVISIBLE
                currentIndex = 4
            }

            // Slot 5 has no afbNext view to hide.
            5 -> {
                AppIcon.getAppIcon(this)?.let {

                    Glide.with(this).load(StringResources.add_image).placeholder(it).error(it)
                        .into(views.ivAfb5)
                }
                views.ivAfbDelete5.visibility = View.GONE
                currentIndex = 5
            }

            else -> {}
        }

        // Reloads every remaining entity into slots 1 to n from its uri, so the previews match the
        // shifted lists.
        val entityCount = scanEntities.size
        for (index in 0 until entityCount) {
            val scanEntity = scanEntities.getOrNull(index) ?: continue
            AppIcon.getAppIcon(this)?.let {

                Glide.with(this)
                    .load(scanEntity.uri)
                    .placeholder(it)
                    .error(it)
                    .into(getPreviewImageView(index))
            }
        }
    }

    /**
     * Gives BaseActivity the edgeToEdgeView from the binding.
     */
    override fun getEdgeToEdgeFlexView(): View = binding.edgeToEdgeView

}
