/*
 * Shows a list of media folders and, once one is tapped, the media inside it, so the user can
 * select files and either move them into a named folder under the app's filesDir/PrivateAlbums or
 * delete them. init finds the views, builds the adapters and starts a refresh. The refresh loads
 * folders through loadPrivateItems, a folder tap loads that folder's media through
 * loadPublicItems, and each load finishes on the main thread in showPrivateView or showPublicView.
 * The current selection is read from the fileSelection LiveData and drives the bottom bar's move
 * and delete buttons. Loads share loadJob and moves and deletes share moveJob, so at most one of
 * each runs at a time, and a touch mask blocks input during refreshes, moves and deletes.
 */
package com.norbelia.album.photo.activity

import album.adapter.FolderAdapter
import album.adapter.FolderCountAdapter
import album.adapter.MediaAdapter
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.album.photo.common.App
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.VipUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.files.FileBean
import app.files.FolderBean
import app.files.LiveDataHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.DrawableIds
import res.Ids
import res.LayoutIds
import res.StringIds
import app.storage.media.PrivateAlbumRepository
import app.storage.media.StoragePermissions
import toast.ToastUtils
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths

class PublicAlbumActivity : HiltBaseActivity(), View.OnClickListener {

    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Shared by loadPublicItems and loadPrivateItems, so a folder load and a media load never run
     * together.
     */
    private var loadJob: Job? = null
    private var publicList: RecyclerView? = null
    private var privateList: RecyclerView? = null
    private var emptyImage: ImageView? = null
    private var actionImage: ImageView? = null
    private var titleView: TextView? = null
    private var bottomBar: LinearLayout? = null
    private var touchMask: View? = null
    private var moveButton: AppCompatButton? = null
    private var deleteButton: AppCompatButton? = null
    /**
     * Folders from the last loadPrivateItems; showPrivateView hands them to privateAdapter.
     */
    private var privateItems: List<FolderBean> = ArrayList()
    /**
     * Media of the open folder from the last loadPublicItems; replaced on the IO thread, then read
     * by showPublicView on the main thread.
     */
    private var publicItems: List<FileBean> = ArrayList()
    /**
     * Rebuilt from the fileSelection LiveData whenever it changes; its size sets the button labels
     * and the three-item limit in onClick.
     */
    private var selectedItems: MutableList<FileBean> = mutableListOf()
    private var privateAdapter: FolderAdapter? = null
    private var publicAdapter: MediaAdapter? = null
    /**
     * Shared by moves and deletes, so a delete cannot start while a move runs, or the other way
     * round.
     */
    private var moveJob: Job? = null
    private var pickerJob: Job? = null
    private var albumRepository: PrivateAlbumRepository? = null

    /**
     * True while the folder list is shown; it decides whether the back button in onClick returns
     * to the folder list or closes the screen.
     */
    private var atRootLevel = true
    /**
     * Path of the open folder; null at the folder list. Moves and deletes reload it when done and
     * skip the reload while it is null.
     */
    private var folderPath: String? = null
    private var folderName: String? = null

    override fun getLayoutId(): Int = LayoutIds.activityPublicAlbum

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    override fun init() {
        deleteButton = findViewById(Ids.deleteButton)
        moveButton = findViewById(Ids.moveButton)
        bottomBar = findViewById(Ids.bottomBar)
        refreshLayout = findViewById(Ids.refreshLayout)
        publicList = findViewById(Ids.mediaList)
        privateList = findViewById(Ids.folderList)
        emptyImage = findViewById(Ids.emptyImage)
        actionImage = findViewById(Ids.backButton)
        titleView = findViewById(Ids.titleText)
        touchMask = findViewById(Ids.touchMask)
        albumRepository = PrivateAlbumRepository()
        publicAdapter = MediaAdapter(this)
        privateAdapter = FolderAdapter(mutableListOf()) { folder -> onFolderSelected(folder) }
        bindListeners()
        // Triggers the refresh listener set in bindListeners, which does the first load.
        refreshLayout?.autoRefresh()
    }

    /**
     * The click listener set here on the back icon is replaced by lambdas in showPublicView and
     * showPrivateView, so onClick's back branch only handles taps made before the first load
     * completes.
     */
    private fun bindListeners() {
        actionImage?.setOnClickListener(this)
        moveButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)

        // Each refresh drops the current selection and blocks touches until a show*View call, or
        // missing storage access, turns them back on.
        refreshLayout?.setOnRefreshListener {
            bottomBar?.visibility = View.GONE
            selectedItems.clear()
            setTouchEnabled(false)
            // With storage access the refresh always reloads the folder list, even when a folder's
            // media is open.
            if (StoragePermissions.hasAccess(this)) {
                loadPrivateItems()
                return@setOnRefreshListener
            }
            // Without access the spinner is stopped and touches are re-enabled here, because no
            // show*View call will do it.
            refreshLayout?.finishRefresh()
            setTouchEnabled(true)
            ToastUtils.showToast(getString(StringIds.storagePermissionRequired))
            StoragePermissions.requestAccess(this)
        }

        // Each change replaces the selection with a fresh list of only those items whose
        // isSelected flag is set; a null value leaves it empty and hides the bar.
        LiveDataHolder.fileSelection().observe(this) { data ->
            selectedItems = mutableListOf()
            data?.forEach { item ->
                if (item.isSelected) selectedItems.add(item)
            }
            if (selectedItems.isNotEmpty()) {
                bottomBar?.visibility = View.VISIBLE
                // For example, with three items selected the labels read the moveTo text followed
                // by "(3)" and the delete text followed by "(3)".
                moveButton?.text = getString(StringIds.moveTo) + "(" + selectedItems.size + ")"
                deleteButton?.text = getString(StringIds.delete) + "(" + selectedItems.size + ")"
            } else {
                bottomBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Writing an empty list to the LiveData fires the observer above, which hides the bar again;
     * then the folder list is reloaded, which also clears folderPath.
     */
    private fun resetSelection() {
        bottomBar?.visibility = View.GONE
        selectedItems.clear()
        LiveDataHolder.fileSelection().value = mutableListOf()
        loadPrivateItems()
    }

    /**
     * Runs on the IO dispatcher inside moveJob. The target folder is created if missing; if mkdir
     * fails, each copy below fails with an IOException and is counted as a failure.
     */
    private suspend fun moveSelectedFiles(name: String) {
        setTouchEnabled(false)
        val targetPath = filesDir.toString() + "/PrivateAlbums/" + name
        if (!File(targetPath).exists()) {
            if (File(targetPath).mkdir()) {
                LogUtils.logDebug("私有目录文件夹", "{$targetPath} 创建成功!")
            } else {
                LogUtils.logDebug("私有目录文件夹", "{$targetPath} 创建失败!")
            }
        } else {
            LogUtils.logDebug("私有目录文件夹", "{$targetPath} 已存在!")
        }
        // Set only when a copy throws; a source that cannot be deleted after a good copy is logged
        // but does not count as a failure.
        var failed = false
        if (selectedItems.isNotEmpty()) {
            for (item in selectedItems) {
                val src = Paths.get(item.filePath)
                // The file name is the last path segment, e.g. "/storage/emulated/0/DCIM/a.jpg"
                // gives "a.jpg", and it is also written back into the item.
                val lists = item.filePath.split("/")
                item.fileName = lists[lists.size - 1]
                val dest = Paths.get(targetPath + "/" + item.fileName)
                // Files.copy without options throws when the destination exists, so an older file
                // with the same name is deleted first and the new one replaces it.
                if (File(targetPath + "/" + item.fileName).exists()) {
                    File(targetPath + "/" + item.fileName).delete()
                }
                try {
                    Files.copy(src, dest)
                    LogUtils.logDebug("文件", "已从 {$src} copy to {$dest} 成功!")
                    if (File(item.filePath).delete()) {
                        LogUtils.logDebug("文件", item.filePath + "已从旧路径删除 成功!")
                    } else {
                        LogUtils.logDebug("文件", item.filePath + "已从旧路径删除 失败!")
                    }
                } catch (e: IOException) {
                    e.stackTrace
                    LogUtils.logDebug("文件复制异常", e.toString())
                    failed = true
                }
            }
        }
        // The success toast appears only when every copy worked, but the selection is cleared and
        // the folder reloaded either way.
        withContext(Dispatchers.Main) {
            if (!failed) {
                Toast.makeText(this@PublicAlbumActivity, getString(StringIds.movedTo, name), Toast.LENGTH_LONG).show()
            }
            bottomBar?.visibility = View.GONE
            selectedItems.clear()
            // The reload through showPublicView turns touches back on; if folderPath is null,
            // nothing is reloaded here.
            loadPublicItems(folderPath ?: return@withContext)
        }
    }

    /**
     * Runs on the IO dispatcher inside moveJob and deletes each selected file directly with
     * File.delete.
     */
    private suspend fun deleteSelectedFiles() {
        setTouchEnabled(false)
        if (selectedItems.size > 0) {
            LogUtils.logDebug("------------------文件删除开始-----------------", "开始删除" + selectedItems.size + "条文件！")
            val list = selectedItems
            val iterator = list.iterator()
            var failed = false
            while (iterator.hasNext()) {
                val item = iterator.next()
                val file = File(item.filePath)
                if (file.delete()) {
                    LogUtils.logDebug("文件删除 path", file.path + " 成功!")
                } else {
                    LogUtils.logDebug("文件删除 path", file.path + " 失败!")
                    // A single failed delete suppresses the success toast, though the other files
                    // are still deleted.
                    failed = true
                }
            }
            LogUtils.logDebug(
                "------------------文件删除结束-------------------",
                "已成功删除" + selectedItems.size + "条文件！"
            )
            withContext(Dispatchers.Main) {
                if (!failed) {
                    Toast.makeText(this@PublicAlbumActivity, getString(StringIds.deleteSuccess), Toast.LENGTH_LONG).show()
                }
                selectedItems.clear()
                bottomBar?.visibility = View.GONE
                loadPublicItems(folderPath ?: return@withContext)
            }
        } else {
            // With nothing selected no reload runs, so touches are re-enabled here instead.
            withContext(Dispatchers.Main) { setTouchEnabled(true) }
        }
    }

    /**
     * Remembers the tapped folder so the title and later reloads after a move or delete use it,
     * and drops any selection left over.
     */
    private fun onFolderSelected(folder: FolderBean) {
        folderPath = folder.folderPath
        folderName = folder.folderName
        bottomBar?.visibility = View.GONE
        selectedItems.clear()
        LiveDataHolder.fileSelection().value = mutableListOf()
        loadPublicItems(folder.folderPath)
    }

    // The mask consumes all touches while disabled, so nothing can be tapped during loading or file work.
    private fun setTouchEnabled(enabled: Boolean) {
        if (enabled) {
            touchMask?.setOnTouchListener { _: View?, _: MotionEvent? -> false }
        } else {
            touchMask?.setOnTouchListener { _: View?, _: MotionEvent? -> true }
        }
    }

    /**
     * If a load is already running, this one is dropped and only the refresh spinner is stopped;
     * the running load's show*View call re-enables touches.
     */
    private fun loadPublicItems(path: String) {
        val running = loadJob
        if (running != null && running.isActive) {
            refreshLayout?.finishRefresh()
            return
        }
        loadJob = App.appScope.launch(Dispatchers.IO) {
            publicItems = PrivateAlbumRepository.getBucketMedia(this@PublicAlbumActivity, path)
            withContext(Dispatchers.Main) { showPublicView() }
        }
    }

    private fun loadPrivateItems() {
        val running = loadJob
        if (running != null && running.isActive) {
            refreshLayout?.finishRefresh()
            return
        }
        // Set before the load starts, so the back button already treats the screen as the folder
        // list while loading.
        atRootLevel = true
        folderPath = null
        loadJob = App.appScope.launch(Dispatchers.IO) {
            privateItems = PrivateAlbumRepository.getMediaAlbums(this@PublicAlbumActivity)
            withContext(Dispatchers.Main) { showPrivateView() }
        }
    }

    /**
     * A null currentName means a new album: empty field and create labels; otherwise the field
     * starts with the name, cursor at its end, and rename labels are used.
     */
    private fun showNameDialog(currentName: String?) {
        val text = EditText(this)
        text.hint = getString(StringIds.albumNameHint)
        text.setText(currentName)
        if (currentName != null) {
            text.setSelection(currentName.length)
        }
        val confirmText =
            if (currentName != null) getString(StringIds.rename) else getString(StringIds.create)
        val dialogTitle =
            getString(if (currentName != null) StringIds.renameAlbum else StringIds.newAlbum)
        AlertDialog.Builder(this)
            .setTitle(dialogTitle)
            .setView(text)
            .setPositiveButton(confirmText) { dialog: DialogInterface?, which: Int ->
                this.onNameConfirmed(
                    text,
                    currentName,
                    dialog,
                    which
                )
            }
            .setNegativeButton(getString(StringIds.cancel), null as DialogInterface.OnClickListener?)
            .show()
    }

    private fun onNameConfirmed(
        textInputEditText: EditText,
        existingName: String?,
        dialogInterface: DialogInterface?,
        which: Int
    ) {
        val newName = textInputEditText.text.toString().trim()
        // Input is trimmed first, so a name of only spaces counts as empty and the dialog just
        // closes with a warning.
        if (newName.length == 0) {
            ToastUtils.showWarning(getString(StringIds.nameEmpty))
            return
        }
        // Rename path: the album is found by matching its folderName against existingName among
        // all albums; first throws when none matches, so that album must exist.
        if (existingName != null) {
            App.appScope.launch(Dispatchers.IO) {
                val repository = albumRepository!!
                val allAlbums = albumRepository!!.getAlbums(this@PublicAlbumActivity)
                val folder = allAlbums.first { it.folderName == existingName }
                repository.renameFile(this@PublicAlbumActivity, folder.folderPath, newName)
                withContext(Dispatchers.Main) { loadPrivateItems() }
            }
            return
        }
        createFolder(newName)
    }

    /**
     * A successful create goes straight on to moving the selected files into the new album; a
     * failed one only shows a warning.
     */
    private fun createFolder(name: String) {
        App.appScope.launch(Dispatchers.IO) {
            val result = albumRepository!!.createAlbum(this@PublicAlbumActivity, name)
            withContext(Dispatchers.Main) {
                if (result) {
                    moveWithPermission(name)
                } else {
                    ToastUtils.showWarning(getString(StringIds.createAlbumFailed))
                }
            }
        }
    }

    /**
     * When VipUtils.unlockFunction runs the block, it starts the move in moveJob unless a move or
     * delete is still active, in which case the request is ignored.
     */
    private fun moveWithPermission(name: String) {
        VipUtils.unlockFunction(this) {
            val running = moveJob
            if (running != null && running.isActive) return@unlockFunction
            moveJob = App.appScope.launch(Dispatchers.IO) {
                this@PublicAlbumActivity.moveSelectedFiles(
                    name
                )
            }
        }
    }

    private fun showDeleteConfirm() {
        MessageDialog.show(
            getString(StringIds.delete),
            getString(StringIds.deleteConfirm)
        )
            .setOkButton(getString(StringIds.delete)) { dialog, v ->
                val running = moveJob
                // Uses moveJob as well, so a delete is refused while a move or another delete is
                // still running.
                if (running != null && running.isActive) return@setOkButton false
                moveJob = App.appScope.launch(Dispatchers.IO) {
                    this@PublicAlbumActivity.deleteSelectedFiles()
                }
                false
            }
            .setCancelButton(getString(StringIds.cancel)) { dialog, v -> false }
    }

    /**
     * Switches to the media view: the title is the folder name, falling back to the album title
     * when none is set, and the back icon now returns to the folder list.
     */
    private fun showPublicView() {
        atRootLevel = false
        titleView?.text = folderName ?: getString(StringIds.albumTitle)
        actionImage?.setImageResource(DrawableIds.back)
        actionImage?.setOnClickListener { resetSelection() }
        if (publicItems.isNotEmpty()) {
            emptyImage?.visibility = View.GONE
            publicList?.visibility = View.VISIBLE
            privateList?.visibility = View.GONE
            publicAdapter?.updateData(publicItems)
            publicList?.adapter = publicAdapter
        } else {
            emptyImage?.visibility = View.VISIBLE
            publicList?.visibility = View.GONE
            privateList?.visibility = View.GONE
        }
        // Ends the pull-to-refresh spinner and lifts the touch mask set by a refresh, move or
        // delete.
        refreshLayout?.finishRefresh()
        setTouchEnabled(true)
    }

    /**
     * Loads albums off the main thread; with none it opens the name dialog at once, otherwise it
     * shows a picker where tapping an album moves the selection into it by name, and the create
     * button opens the name dialog.
     */
    private fun showFolderPicker() {
        pickerJob = App.appScope.launch(Dispatchers.IO) {
            val folders = albumRepository!!.getAlbums(this@PublicAlbumActivity)
            withContext(Dispatchers.Main) {
                if (folders.isEmpty()) {
                    showNameDialog(null)
                    return@withContext
                }
                val view = LayoutInflater.from(this@PublicAlbumActivity).inflate(LayoutIds.dialogFolderPicker, null)
                val list = view.findViewById<RecyclerView>(Ids.folderList)!!
                val empty = view.findViewById<TextView>(Ids.tipText)!!
                val create = view.findViewById<Button>(Ids.createButton)!!
                val cancel = view.findViewById<TextView>(Ids.cancelButton)!!
                val dialog = AlertDialog.Builder(this@PublicAlbumActivity)
                    .setView(view)
                    .setCancelable(true)
                    .create()
                list.adapter = FolderCountAdapter(folders) { folder ->
                    dialog.dismiss()
                    moveWithPermission(folder.folderName)
                }
                // The tip text is always hidden, because this branch runs only when folders is not
                // empty.
                empty.visibility = View.GONE
                create.setOnClickListener {
                    dialog.dismiss()
                    showNameDialog(null)
                }
                cancel.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
        }
    }

    /**
     * Shows the folder list; the back icon here closes the screen rather than returning anywhere.
     */
    private fun showPrivateView() {
        atRootLevel = true
        titleView?.text = getString(StringIds.albumTitle)
        actionImage?.setImageResource(DrawableIds.back)
        actionImage?.setOnClickListener { finish() }
        if (privateItems.isNotEmpty()) {
            emptyImage?.visibility = View.GONE
            privateList?.visibility = View.VISIBLE
            publicList?.visibility = View.GONE
            privateAdapter?.updateFolders(privateItems)
            privateList?.adapter = privateAdapter
        } else {
            emptyImage?.visibility = View.VISIBLE
            privateList?.visibility = View.GONE
            publicList?.visibility = View.GONE
        }
        refreshLayout?.finishRefresh()
        setTouchEnabled(true)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != Ids.backButton) {
            if (id == Ids.moveButton) {
                // Without VIP at most three items can be handled at once.
                if (!VipUtils.isVip() && selectedItems.size > 3) {
                    ToastUtils.showToast(getString(StringIds.selectionLimit))
                    return
                } else {
                    showFolderPicker()
                }
            } else if (id == Ids.deleteButton) {
                if (!VipUtils.isVip() && selectedItems.size > 3) {
                    ToastUtils.showToast(getString(StringIds.selectionLimit))
                    return
                } else {
                    showDeleteConfirm()
                }
            }
        } else if (!atRootLevel) {
            resetSelection()
        } else {
            finish()
        }
    }

    /**
     * The jobs are cancelled, and the selection LiveData is set to an empty list so no selection
     * stays in it after this screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
        moveJob?.cancel()
        pickerJob?.cancel()
        LiveDataHolder.fileSelection().value = emptyList<FileBean>().toMutableList()
    }

    companion object
}
