/*
 * Shows a private album screen with two views: the root view, which lists albums and loose private
 * media, and the view of one opened folder, which lists that folder's media. Items can be marked,
 * then deleted, moved or copied into a private folder. Pull-to-refresh is the single entry for
 * loading. Its listener calls reloadCurrent, which uses currentFolderPath to choose the root or
 * folder load, runs it on the app-wide IO scope, and hands the results to showFolderList or
 * showPhotoList on the main thread. Marked items arrive through the shared LiveData observed in
 * bindListeners, which keeps selectedFiles and the selection bar in step. File operations run as
 * IO coroutines, then show a toast or dialog and trigger another refresh, so currentFolderPath and
 * selectedFiles must be set before that refresh starts.
 */
package com.norbelia.album.photo.activity

import album.adapter.AlbumAdapter
import album.adapter.FolderCountAdapter
import album.adapter.MediaAdapter
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.files.FileBean
import app.resources.AppSetup
import app.files.FolderBean
import app.files.LiveDataHolder
import com.norbelia.album.photo.common.App
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.VipUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.kongzue.dialogx.dialogs.MessageDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.permission.rationale.PermissionRationale
import app.storage.media.PrivateAlbumRepository
import res.R
import toast.ToastUtils
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements View.OnClickListener itself, so the FAB and the three selection-bar buttons share one
 * onClick that dispatches by view id.
 */
class MainActivity : MainActivityBase(), View.OnClickListener {
    /**
     * Assigned in initView. bindListeners must run after it, because reading a lateinit property
     * before assignment throws.
     */
    lateinit var fab: FloatingActionButton

    private var toolbar: Toolbar? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var photoRecycler: RecyclerView? = null
    private var folderRecycler: RecyclerView? = null
    private var folderTitle: TextView? = null
    private var fileTitle: TextView? = null
    private var emptyImage: ImageView? = null
    private var selectionBar: LinearLayout? = null
    private var touchOverlay: View? = null
    private var deleteButton: Button? = null
    private var copyButton: Button? = null
    private var moveButton: Button? = null

    /**
     * Holds the one load in flight. loadRootFolders and loadFolderFiles refuse to start while it
     * is active, and openFolder and goToRoot cancel it before switching views.
     */
    private var loadJob: Job? = null
    /**
     * Shared by copy and delete, so neither can start while the other is still running.
     */
    private var deleteJob: Job? = null

    private var repository: PrivateAlbumRepository? = null

    private var photoAdapter: MediaAdapter? = null
    private var folderAdapter: AlbumAdapter? = null

    /**
     * Null means the root view; otherwise it is the folder whose media are listed. reloadCurrent,
     * the title and the up arrow all branch on it.
     */
    private var currentFolderPath: String? = null
    /**
     * Media of the opened folder. folders and files below hold the root view's albums and loose
     * private media. All three are written on an IO thread and read on the main thread after
     * withContext.
     */
    private var photos: List<FileBean> = ArrayList()
    /**
     * Replaced with a new list whenever the selection resets, and rebuilt by the LiveData observer
     * from the marked items.
     */
    private var selectedFiles: MutableList<FileBean> = ArrayList()
    private var folders: List<FolderBean> = ArrayList()
    private var files: List<FileBean> = ArrayList()

    companion object {}

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.WhiteActionBar
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_delete -> {
                // Non-VIP users may act on at most three items at once. With four selected, the
                // limit error is shown and no dialog opens.
                if (!VipUtils.isVip() && selectedFiles.size > 3) {
                    ToastUtils.showError(getString(R.string.text_select_limit))
                    return
                }
                showDeleteConfirmDialog()
            }

            R.id.btn_copy -> {
                if (!VipUtils.isVip() && selectedFiles.size > 3) {
                    ToastUtils.showError(getString(R.string.text_select_limit))
                    return
                }
                // A tap while the shared job is still active is ignored, so a second copy or
                // delete cannot overlap a running one.
                if (deleteJob?.isActive == true) return
                deleteJob = App.appScope.launch(Dispatchers.IO) { copySelectedFiles() }
            }

            R.id.btn_move -> {
                showMoveTargetPicker()
            }

            R.id.fab -> {
                // The FAB asks for the manage-external-storage permission. It opens
                // PublicAlbumActivity only when nothing was denied, and otherwise shows an error.
                XXPermissions.with(this)
                    .permission(PermissionLists.getManageExternalStoragePermission())
                    .description(
                        PermissionRationale(
                            getString(R.string.text_permission_explanation_title),
                            getString(R.string.text_permission_explanation_title)
                        )
                    )
                    .request { _, deniedList ->
                        if (deniedList.isEmpty()) {
                            val intent = Intent(this@MainActivity, PublicAlbumActivity::class.java)
                            startActivity(intent)
                        } else {
                            ToastUtils.showError(getString(R.string.permission_denied))
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupToolbar()
        initView()
        setupAdapters()
        AppSetup.onActivityReady(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
        deleteJob?.cancel()
        // Resets the shared selection LiveData to an empty list, so marks made on this screen are
        // not handed to the next observer.
        LiveDataHolder.markedFileSelection().value = emptyList<FileBean>().toMutableList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_new_folder -> {
                showCreateFolderDialog()
                true
            }

            android.R.id.home -> {
                // Home only navigates while a folder is open. At the root, returning false leaves
                // it unhandled.
                if (currentFolderPath != null) {
                    goToRoot()
                    true
                } else {
                    false
                }
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads each time the screen becomes visible again, not only after creation.
        refreshLayout?.autoRefresh()
    }

    override fun onSupportNavigateUp(): Boolean {
        if (currentFolderPath != null) {
            goToRoot()
            return true
        }
        return false
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        updateActionBarTitle()
    }

    private fun initView() {
        deleteButton = findViewById(R.id.btn_delete)
        copyButton = findViewById(R.id.btn_copy)
        moveButton = findViewById(R.id.btn_move)
        selectionBar = findViewById(R.id.linear_select_operate)
        refreshLayout = findViewById(R.id.refresh_layout)
        photoRecycler = findViewById(R.id.recycler_photo)
        folderRecycler = findViewById(R.id.recycler_folder)
        folderTitle = findViewById(R.id.text_folder_title)
        fileTitle = findViewById(R.id.text_file_title)
        emptyImage = findViewById(R.id.image_no_photo)
        fab = findViewById(R.id.fab)!!
        touchOverlay = findViewById(R.id.view_touch)
    }

    private fun setupAdapters() {
        repository = PrivateAlbumRepository()

        photoAdapter = MediaAdapter(this)
        // Tapping an album opens it; a long press offers rename or delete.
        folderAdapter = AlbumAdapter(onClick = {
            openFolder(it)
        }, onLongClick = {
            showFolderOptions(it)
        })

        bindListeners()

        refreshLayout?.autoRefresh()
    }

    private fun bindListeners() {
        fab.setOnClickListener(this)
        copyButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)
        moveButton?.setOnClickListener(this)
        // Every refresh, whether pulled by the user or started by autoRefresh, blocks touches,
        // drops the current selection and reloads. showFolderList or showPhotoList re-enables
        // touches when loading ends.
        refreshLayout?.setOnRefreshListener {
            setTouchEnabled(false)
            selectedFiles = ArrayList()
            selectionBar?.visibility = View.GONE
            reloadCurrent()
        }

        LiveDataHolder.markedFileSelection()
            .observe(this) { list ->
                val checked = ArrayList<FileBean>()
                if (list != null) {
                    for (file in list) {
                        if (file.isSelected) {
                            checked.add(file)
                        }
                    }
                }
                selectedFiles = checked
                if (checked.size > 0) {
                    selectionBar?.visibility = View.VISIBLE
                    // Each button shows the count after its label; for example, three marked items
                    // give the move label followed by "(3)".
                    moveButton?.text = getString(R.string.move) + "(" + selectedFiles.size + ")"
                    copyButton?.text = getString(R.string.copy) + "(" + selectedFiles.size + ")"
                    deleteButton?.text = getString(R.string.delete) + "(" + selectedFiles.size + ")"
                    // Non-VIP users are warned as soon as a fourth item is marked. The actual
                    // block happens when a button is tapped.
                    if (!VipUtils.isVip() && selectedFiles.size > 3) {
                        ToastUtils.showMessage(getString(R.string.text_select_limit))
                    }
                } else {
                    // INVISIBLE keeps the bar's layout space, unlike the GONE used when a refresh
                    // or an action resets the selection.
                    selectionBar?.visibility = View.INVISIBLE
                }
            }
    }

    // While disabled, the overlay consumes every touch event.
    private fun setTouchEnabled(enabled: Boolean) {
        // Replaces the overlay's listener on every call. Returning true consumes the event, so
        // enabled=false blocks the views beneath it.
        touchOverlay?.setOnTouchListener { _, _ ->
            !enabled
        }
    }

    private fun reloadCurrent() {
        if (currentFolderPath == null) {
            loadRootFolders()
        } else {
            loadFolderFiles()
        }
    }

    private fun loadRootFolders() {
        // When a load is already running, this request is dropped and the refresh indicator closed
        // at once, while the running load still updates the lists when it finishes.
        if (loadJob?.isActive == true) {
            refreshLayout?.finishRefresh()
            return
        }
        loadJob = App.appScope.launch(Dispatchers.IO) {
            // Both lists are fetched before switching to the main thread, so showFolderList always
            // receives a pair from the same load.
            folders = repository!!.getAlbums(this@MainActivity)
            files = repository!!.getPrivateMedia(this@MainActivity)
            withContext(Dispatchers.Main) {
                showFolderList()
            }
        }
    }

    private fun loadFolderFiles() {
        if (loadJob?.isActive == true) {
            refreshLayout?.finishRefresh()
            return
        }
        loadJob = App.appScope.launch(Dispatchers.IO) {
            photos = repository!!.listFolderMedia(
                this@MainActivity,
                currentFolderPath!!
            )
            withContext(Dispatchers.Main) {
                showPhotoList()
            }
        }
    }

    /**
     * Each root section, albums and loose files, appears with its title only when non-empty, and
     * the empty image appears only when both are empty. The same photoRecycler and photoAdapter
     * serve the folder view, so the adapter is reattached here each time.
     */
    private fun showFolderList() {
        val hasFolders = folders.isNotEmpty()
        val hasFiles = files.isNotEmpty()

        folderTitle?.visibility = if (hasFolders) View.VISIBLE else View.GONE
        folderRecycler?.visibility = if (hasFolders) View.VISIBLE else View.GONE
        if (hasFolders) {
            folderRecycler?.adapter = folderAdapter
            folderAdapter?.updateFolders(folders)
        }

        fileTitle?.visibility = if (hasFiles) View.VISIBLE else View.GONE
        photoRecycler?.visibility = if (hasFiles) View.VISIBLE else View.GONE
        if (hasFiles) {
            photoRecycler?.adapter = photoAdapter
            photoAdapter?.updateData(files)
        }

        emptyImage?.visibility = if (!hasFolders && !hasFiles) View.VISIBLE else View.GONE
        refreshLayout?.finishRefresh()
        setTouchEnabled(true)
    }

    /**
     * Inside a folder only the media grid is used, so every root-section header is hidden.
     */
    private fun showPhotoList() {
        folderTitle?.visibility = View.GONE
        folderRecycler?.visibility = View.GONE
        fileTitle?.visibility = View.GONE

        if (photos.isNotEmpty()) {
            emptyImage?.visibility = View.GONE
            photoRecycler?.visibility = View.VISIBLE
            photoRecycler?.adapter = photoAdapter
            photoAdapter?.updateData(photos)
        } else {
            emptyImage?.visibility = View.VISIBLE
            photoRecycler?.visibility = View.GONE
        }

        refreshLayout?.finishRefresh()
        setTouchEnabled(true)

        // After loading, non-VIP users see a reminder against a limit of five files. With 3 items
        // the message says 2 more can be stored; with 5 or more, the save error is shown instead.
        // The language of the first configured locale picks the Chinese or English text.
        if (VipUtils.isVip()) return
        if (photos.size >= 5) {
            ToastUtils.showError(getString(R.string.text_save_error))
        } else {
            ToastUtils.showMessage(
                if (resources.configuration.locales[0].language == "zh") {
                    "免费用户还可存储${5 - photos.size}个文件"
                } else {
                    "Free users can store ${5 - photos.size} more files"
                }
            )
        }
    }

    private fun openFolder(folder: FolderBean) {
        // The path must be set before the refresh, because the refresh listener reads it to choose
        // what to load. A load of the root still running is cancelled, as the guard would drop this
        // one; while the last refresh is still closing, autoRefresh is refused, so the folder is
        // then loaded directly.
        loadJob?.cancel()
        currentFolderPath = folder.folderPath
        updateActionBarTitle()
        selectedFiles = ArrayList()
        selectionBar?.visibility = View.GONE
        if (refreshLayout?.autoRefresh() != true) reloadCurrent()
    }

    private fun goToRoot() {
        // Clearing the path before the refresh makes the refresh load the root; a folder load
        // still running is cancelled, as in openFolder.
        loadJob?.cancel()
        currentFolderPath = null
        updateActionBarTitle()
        selectedFiles = ArrayList()
        selectionBar?.visibility = View.GONE
        if (refreshLayout?.autoRefresh() != true) reloadCurrent()
    }

    private fun updateActionBarTitle() {
        val title = if (currentFolderPath == null) {
            getString(R.string.folder_list)
        } else {
            // The title is the last path segment; for example, a path ending in /Trips shows
            // Trips.
            File(currentFolderPath!!).name
        }
        supportActionBar?.title = title
        // The up arrow is shown only inside a folder, overriding the true set in setupToolbar.
        supportActionBar?.setDisplayHomeAsUpEnabled(currentFolderPath != null)
    }

    private fun showCreateFolderDialog() {
        val editText = EditText(this)
        editText.hint = getString(R.string.folder_name)
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.new_folder))
            .setView(editText)
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                val folderName = editText.text.toString().trim()
                if (folderName.isEmpty()) {
                    ToastUtils.showMessage(getString(R.string.folder_name_empty))
                    return@setPositiveButton
                }
                // Creates the album on IO. On success, createFolderResult reloads whichever view
                // is current.
                App.appScope.launch(Dispatchers.IO) { createFolderJob(folderName) }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun showFolderOptions(folder: FolderBean) {
        AlertDialog.Builder(this)
            .setTitle(folder.folderName)
            .setItems(arrayOf(getString(R.string.rename_folder), getString(R.string.delete_folder))) { _, which ->
                when (which) {
                    // Index 0 is rename; any other index, here only the second item, opens the
                    // delete dialog.
                    0 -> showRenameDialog(folder)
                    else -> showDeleteFolderDialog(folder)
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun showRenameDialog(folder: FolderBean) {
        val editText = EditText(this)
        editText.hint = getString(R.string.folder_name)
        editText.setText(folder.folderName)
        // Places the cursor after the current name so it can be edited in place.
        editText.setSelection(folder.folderName.length)
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.rename_folder))
            .setView(editText)
            .setPositiveButton(getString(R.string.rename)) { _, _ ->
                val newName = editText.text.toString().trim()
                if (newName.isEmpty()) {
                    ToastUtils.showMessage(getString(R.string.folder_name_empty))
                    return@setPositiveButton
                }
                App.appScope.launch(Dispatchers.IO) { renameFolderJob(folder, newName) }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun showDeleteFolderDialog(folder: FolderBean) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.delete_folder))
            .setMessage(getString(R.string.folder_delete_confirm))
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                App.appScope.launch(Dispatchers.IO) { deleteFolderJob(folder) }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun showMoveTargetPicker() {
        App.appScope.launch(Dispatchers.IO) { loadMoveTargetsJob() }
    }

    private suspend fun createFolderJob(name: String) {
        val success = repository!!.createAlbum(this, name)
        withContext(Dispatchers.Main) {
            createFolderResult(success)
        }
    }

    private fun createFolderResult(success: Boolean) {
        if (success) {
            ToastUtils.showMessage(getString(R.string.create_folder_success))
            reloadCurrent()
        } else {
            ToastUtils.showMessage(getString(R.string.create_folder_failed))
        }
    }

    private suspend fun renameFolderJob(folder: FolderBean, newName: String) {
        val success = repository!!.renameFile(this, folder.folderPath, newName)
        withContext(Dispatchers.Main) {
            renameResultHandler(success)
        }
    }

    private fun renameResultHandler(success: Boolean) {
        if (success) {
            ToastUtils.showMessage(getString(R.string.rename_folder_success))
            // Folder options are reachable only from the album list in the root view, which is the
            // view reloaded here.
            loadRootFolders()
        } else {
            ToastUtils.showMessage(getString(R.string.create_folder_failed))
        }
    }

    private suspend fun deleteFolderJob(folder: FolderBean) {
        repository!!.deleteAlbum(folder.folderPath)
        withContext(Dispatchers.Main) {
            deleteFolderResult(folder)
        }
    }

    private fun deleteFolderResult(folder: FolderBean) {
        // If the deleted folder is the one open, the screen returns to the root; otherwise the
        // current view is refreshed.
        if (currentFolderPath != null && folder.folderPath == currentFolderPath) {
            goToRoot()
        } else {
            refreshLayout?.autoRefresh()
        }
    }

    private suspend fun loadMoveTargetsJob() {
        val targets = repository!!.getAlbums(this)
        withContext(Dispatchers.Main) {
            moveTargetDialog(targets)
        }
    }

    private fun moveTargetDialog(targets: List<FolderBean>) {
        // The album list was fetched on IO, so the activity may have closed in the meantime; in
        // that case no dialog is shown.
        if (isFinishing || isDestroyed) return
        // With no albums to move into, the user is asked to create one instead.
        if (targets.isEmpty()) {
            ToastUtils.showMessage(getString(R.string.move_no_folder))
            showCreateFolderDialog()
            return
        }

        val container = LayoutInflater.from(this).inflate(R.layout.dialog_album_list, null)
        val recycler = container.findViewById<RecyclerView>(R.id.recycler_folder)!!
        val empty = container.findViewById<TextView>(R.id.text_blank_view)!!
        val confirm = container.findViewById<Button>(R.id.btn_confirm)!!
        val cancel = container.findViewById<TextView>(R.id.text_cancel)!!

        val dialog = AlertDialog.Builder(this)
            .setView(container)
            .setCancelable(true)
            .create()

        // Passes the dialog along so the pick can dismiss it once it is accepted.
        recycler.adapter = FolderCountAdapter(targets) { folder ->
            moveTargetPicked(dialog, folder)
        }

        empty.visibility = View.GONE
        // The confirm button creates a new folder instead of confirming a target.
        confirm.setOnClickListener {
            dialog.dismiss()
            showCreateFolderDialog()
        }
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun moveTargetPicked(dialog: AlertDialog, folder: FolderBean) {
        // Moving into the folder already open is refused, and the picker stays open for another
        // choice.
        if (currentFolderPath != null && folder.folderPath == currentFolderPath) {
            ToastUtils.showMessage(getString(R.string.move_to_self_error))
            return
        }
        dialog.dismiss()
        App.appScope.launch(Dispatchers.IO) { moveFilesJob(folder) }
    }

    private suspend fun moveFilesJob(folder: FolderBean) {
        // Passes the current selection. moveResultJob then clears it, hides the bar and refreshes
        // whether or not every move succeeded.
        val success = repository!!.moveFiles(this, selectedFiles, folder.folderPath)
        withContext(Dispatchers.Main) {
            moveResultJob(success)
        }
    }

    private fun moveResultJob(success: Boolean) {
        if (success) {
            ToastUtils.showMessage(getString(R.string.toast_save_success))
        } else {
            ToastUtils.showMessage("Some files failed to move")
        }
        selectedFiles = ArrayList()
        selectionBar?.visibility = View.GONE
        refreshLayout?.autoRefresh()
    }

    private suspend fun deleteSelectedFiles() {
        setTouchEnabled(false)
        // Repeats the click-time limit check when the job actually runs.
        if (!VipUtils.isVip() && selectedFiles.size > 3) {
            withContext(Dispatchers.Main) {
                ToastUtils.showError(getString(R.string.text_select_limit))
                setTouchEnabled(true)
            }
            return
        }
        deleteFilesFromDisk()
    }

    private suspend fun copySelectedFiles() {
        setTouchEnabled(false)
        // Copy quota: for non-VIP users, the private media already stored plus the selection may
        // not exceed five. For example, 3 stored and 3 selected makes 6, so the copy is refused.
        if (!VipUtils.isVip() && repository!!.scanPrivateMedia(this).size + selectedFiles.size > 5) {
            withContext(Dispatchers.Main) {
                ToastUtils.showError(getString(R.string.text_save_error))
                setTouchEnabled(true)
            }
            return
        }
        copyToPrivateAlbum()
    }

    // Copies the selected files into the PrivateAlbums folder and deletes the originals.
    private suspend fun copyToPrivateAlbum() {
        // The target folder sits directly under the external storage root. mkdir creates only that
        // one level.
        val albumDir = "${Environment.getExternalStorageDirectory()}/PrivateAlbums"
        if (!File(albumDir).exists()) {
            File(albumDir).mkdir()
        }
        val copied = StringBuilder()
        if (selectedFiles.isNotEmpty()) {
            for (file in selectedFiles) {
                val source = Paths.get(file.filePath)
                val target = Paths.get(albumDir + "/" + file.fileName)
                // Skips a file that is already the album file of the same name, which would
                // otherwise be deleted by the next step before it could be copied.
                if (source.normalize() == target.normalize()) continue
                // A file of the same name in the album is replaced
                if (File(albumDir + "/" + file.fileName).exists()) {
                    File(albumDir + "/" + file.fileName).delete()
                }
                try {
                    // The original is deleted only after the copy succeeds. A failed copy leaves
                    // the original in place and is only logged. Each copied path is added to the
                    // result text and passed to the media scanner.
                    Files.copy(source, target)
                    copied.append(target)
                    copied.append("\n")
                    File(file.filePath).delete()
                    MediaScannerConnection.scanFile(this, arrayOf(target.toString()), null, null)
                } catch (e: IOException) {
                    e.printStackTrace()
                    LogUtils.logDebug("文件复制异常", e.toString())
                }
            }
        }
        withContext(Dispatchers.Main) {
            // The result dialog lists one copied path per line, and is empty when nothing was
            // copied.
            MessageDialog.show(getString(R.string.copy_result_title), copied.toString(), getString(R.string.ok))
            selectionBar?.visibility = View.GONE
            selectedFiles = ArrayList()
            refreshLayout?.autoRefresh()
        }
    }

    private suspend fun deleteFilesFromDisk() {
        // An empty selection only re-enables touch and refreshes nothing.
        if (selectedFiles.isEmpty()) {
            withContext(Dispatchers.Main) { setTouchEnabled(true) }
            return
        }

        LogUtils.logDebug("------------------文件删除开始-----------------", "开始删除${selectedFiles.size}条文件！")
        for (file in selectedFiles) {
            val target = File(file.filePath)
            // Each deletion is tried on its own; a failure is logged and the loop continues. The
            // closing log and toast report the size of the selection, not the number of files
            // actually deleted.
            if (target.delete()) {
                LogUtils.logDebug("文件删除 path", target.path.toString() + " 成功!")
            } else {
                LogUtils.logDebug("文件删除 path", target.path.toString() + " 失败!")
            }
        }
        LogUtils.logDebug("------------------文件删除结束-------------------", "已成功删除${selectedFiles.size}条文件！")
        withContext(Dispatchers.Main) {
            Toast.makeText(this@MainActivity, getString(R.string.save_success), Toast.LENGTH_LONG).show()
            selectedFiles = ArrayList()
            selectionBar?.visibility = View.GONE
            refreshLayout?.autoRefresh()
        }
    }

    private fun showDeleteConfirmDialog() {
        MessageDialog.show(
            getString(R.string.delete),
            getString(R.string.delete_conform_delete_content)
        ).setOkButton(getString(R.string.delete)) { _, _ ->
            if (deleteJob?.isActive == true) {
                return@setOkButton false
            }
            deleteJob = App.appScope.launch(Dispatchers.IO) { deleteSelectedFiles() }
            false
        }.setCancelButton(getString(R.string.cancel)) { _, _ ->
            false
        }
    }

}
