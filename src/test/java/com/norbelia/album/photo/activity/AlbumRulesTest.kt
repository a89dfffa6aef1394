/*
 * Checks the refusals the album's jobs rest on, each tried as a free user on the real screens. The
 * refusals cover selecting beyond three files, taking out more than the free cap, blank or taken
 * folder names, moving files into their own folder, importing without VIP, opening the gallery
 * without all-files access, and opening a viewer with no path. Each test waits for the toast,
 * dialog, intent or finish that shows the refusal. Where files are involved, it then checks they
 * stayed where they were.
 */
package com.norbelia.album.photo.activity

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.norbelia.total.utils.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import res.R
import java.io.File

/** The rules the album's jobs rest on: the free user's limits, refused names and moves, missing access. */
@RunWith(RobolectricTestRunner::class)
class AlbumRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val root = File(app.filesDir, "PrivateAlbums")

    @org.junit.Before
    fun agree() {
        agreeToPrivacy(app)
        // A free user: nobody signed in (the stored user outlives a test run's app).
        UserInfoManager.logout()
    }

    private fun file(dir: File, name: String) = File(dir, name).also { it.parentFile!!.mkdirs(); it.writeText(name) }

    private fun album(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun checkBox(list: RecyclerView, position: Int) = list.item(position).find<CheckBox>(R.id.checkBox)

    /**
     * Waits until the latest toast shows exactly the string for id; a toast with other text does
     * not end the wait.
     */
    private fun toast(id: Int) = await { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(id) } }

    @Test
    fun aFreeUserSelectsAtMostThreeFilesAndTakesOutNoMoreThanTheFreeCap() {
        (1..4).forEach { file(root, "$it.jpg") }
        val list = album().find<RecyclerView>(R.id.recycler_photo)
        (0..3).forEach { checkBox(list, it).performClick() }
        // Four clicks leave only the first three checked, so the fourth selection is refused.
        assertEquals(listOf(true, true, true, false), (0..3).map { checkBox(list, it).isChecked })

        // The button lies outside the list, so it is found from the list's root view. With three
        // files selected, the take-out is refused with text_save_error and all four files stay.
        list.rootView.find<View>(R.id.btn_copy).performClick()
        toast(R.string.text_save_error)
        assertEquals(4, root.list()!!.size)
    }

    @Test
    fun aBlankOrTakenFolderNameMakesNoFolder() {
        File(root, "旅行").mkdirs()
        val activity = album()
        // A blank name and an existing name each show their own toast, and the root still holds
        // only 旅行.
        for ((name, message) in listOf("  " to R.string.folder_name_empty, "旅行" to R.string.create_folder_failed)) {
            shadowOf(activity).clickMenuItem(R.id.action_new_folder)
            val dialog = latestDialog()
            typeInto(dialog, name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            toast(message)
        }
        assertEquals(listOf("旅行"), root.list()!!.toList())
    }

    @Test
    fun movingFilesIntoTheFolderTheyAreInIsRefused() {
        file(File(root, "旅行"), "a.jpg")
        val activity = album()
        activity.find<RecyclerView>(R.id.recycler_folder).item(0).performClick()
        await { activity.supportActionBar!!.title?.takeIf { it == "旅行" } }
        checkBox(activity.find(R.id.recycler_photo), 0).performClick()
        activity.find<View>(R.id.btn_move).performClick()
        val picker = await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        // The only folder in the picker is 旅行, where the file already is.
        picker.find<RecyclerView>(R.id.recycler_folder).item(0).performClick()
        toast(R.string.move_to_self_error)
        // The refusal keeps the picker open and leaves the file in place.
        assertTrue(picker.isShowing)
        assertTrue(File(root, "旅行/a.jpg").exists())
    }

    @Test
    fun aFreeUserIsAskedToUnlockBeforeAnImportAndNothingMoves() {
        allowAllFilesAccess(app)
        val photo = file(File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), "p.jpg")
        FakeMediaStore.rows.clear()
        FakeMediaStore.add(7, "Camera", 11, photo.path)
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        File(root, "旅行").mkdirs()

        val gallery = Robolectric.buildActivity(PublicAlbumActivity::class.java).setup().get()
        gallery.find<RecyclerView>(R.id.folderList).item(0).performClick()
        checkBox(gallery.find(R.id.mediaList), 0).performClick()
        gallery.find<View>(R.id.moveButton).performClick()
        val picker = await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        picker.find<RecyclerView>(R.id.folderList).item(0).performClick()
        // A free user gets a DialogX CustomDialog instead of the import; the photo stays in the
        // gallery and nothing reaches 旅行.
        await { BaseDialog.getRunningDialogList().filterIsInstance<CustomDialog>().firstOrNull() }
        assertTrue(photo.exists())
        assertFalse(File(root, "旅行/p.jpg").exists())
    }

    @Test
    fun theGalleryWithoutAllFilesAccessAsksForIt() {
        allowAllFilesAccess(app, allowed = false)
        val gallery = Robolectric.buildActivity(PublicAlbumActivity::class.java).setup().get()
        // The settings intent may be started from the application or from the activity, so both
        // are checked.
        val intent: Intent = await { shadowOf(app).nextStartedActivity ?: shadowOf(gallery).nextStartedActivity }
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.action)
        assertEquals(app.getString(R.string.storagePermissionRequired), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aViewerOpenedWithoutAPathCloses() {
        // Each viewer finishes during setup when its intent carries no path.
        assertTrue(Robolectric.buildActivity(BigImageActivity::class.java).setup().get().isFinishing)
        assertTrue(Robolectric.buildActivity(VideoActivity::class.java).setup().get().isFinishing)
    }
}
