/*
 * Runs the private album's jobs end to end on Robolectric activities: MainActivity for private
 * folders and files, PublicAlbumActivity for the device gallery, and the picture and video
 * viewers. Files are written straight into PrivateAlbums under the app's files directory before a
 * screen opens. The tests then act through clicks, menu items and dialogs. Each await waits for
 * its lambda to yield a non-null value and returns that value. Gallery tests read one photo from
 * FakeMediaStore, and the import test signs in on the local server first.
 */
package com.norbelia.album.photo.activity

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import res.R
import java.io.File

/** The private album's jobs, each through the screens a user works them on. */
@RunWith(RobolectricTestRunner::class)
class AlbumJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val root = File(app.filesDir, "PrivateAlbums")

    /**
     * Runs before each test, so every screen opens with the privacy agreement already given.
     */
    @org.junit.Before
    fun agree() = agreeToPrivacy(app)

    /**
     * Creates the parent folders first and writes the file's own name as its content, so writing
     * one file is enough to seed an album.
     */
    private fun file(dir: File, name: String) = File(dir, name).also { it.parentFile!!.mkdirs(); it.writeText(name) }

    /**
     * setup() takes MainActivity through create, start, resume and visible, so its views are laid
     * out before the test acts.
     */
    private fun album(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.list(id: Int) = find<RecyclerView>(id)

    /**
     * Null while the list has no adapter, so an await on it keeps waiting.
     */
    private fun MainActivity.count(id: Int) = list(id).adapter?.itemCount

    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /**
     * Selects the item at that position by clicking the checkbox in its row.
     */
    private fun select(list: RecyclerView, position: Int) =
        list.item(position).find<CheckBox>(R.id.checkBox).performClick()

    @Test
    fun opensTheAlbumThenAFolderAndGoesBackUp() {
        file(File(root, "旅行"), "a.jpg")
        file(root, "c.png")
        val activity = album()
        // With one album and one loose file, the root view lists one folder and one photo.
        await { activity.count(R.id.recycler_folder)?.takeIf { it == 1 } }
        assertEquals(1, activity.count(R.id.recycler_photo))

        // Opening the folder sets the title to the folder's name, hides the folder list and shows
        // only that folder's file.
        activity.list(R.id.recycler_folder).item(0).performClick()
        await { activity.supportActionBar!!.title?.takeIf { it == "旅行" } }
        await { activity.count(R.id.recycler_photo)?.takeIf { it == 1 && activity.list(R.id.recycler_folder).visibility == View.GONE } }

        // Going up from a folder is handled, so the call returns true, and it brings back the
        // folder list and its title.
        assertTrue(activity.onSupportNavigateUp())
        await { activity.list(R.id.recycler_folder).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.folder_list), activity.supportActionBar!!.title)
    }

    @Test
    fun createsAFolderFromTheMenu() {
        val activity = album()
        // The empty image shows once the empty album has loaded.
        await { activity.find<View>(R.id.image_no_photo).takeIf { it.visibility == View.VISIBLE } }
        // The + button sits at the bottom, clear of the toolbar and its ⋮ overflow.
        val fab = activity.find<View>(R.id.fab)
        // The fab's bottom plus its bottom margin equals its parent's height, so it sits at the
        // bottom, and its top lies below the toolbar.
        assertEquals((fab.parent as View).height, fab.bottom + (fab.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        assertTrue(fab.top >= activity.find<View>(R.id.toolbar).bottom)
        shadowOf(activity).clickMenuItem(R.id.action_new_folder)
        val dialog = latestDialog()
        // The name is typed with spaces around it, and the folder made is 旅行, so the name is
        // trimmed.
        typeInto(dialog, " 旅行 ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { activity.count(R.id.recycler_folder)?.takeIf { it == 1 } }
        assertTrue(File(root, "旅行").isDirectory)
    }

    @Test
    fun renamesAFolderByALongPress() {
        file(File(root, "旅行"), "a.jpg")
        val activity = album()
        activity.list(R.id.recycler_folder).item(0).performLongClick()
        // In the long-press menu, the first item renames the folder and the second deletes it.
        shadowOf(latestDialog()).clickOnItem(0)
        val rename = latestDialog()
        typeInto(rename, "家人")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The file moves with the renamed folder, and the old folder is gone.
        await { File(root, "家人/a.jpg").takeIf { it.exists() } }
        assertFalse(File(root, "旅行").exists())
    }

    @Test
    fun deletesAFolderByALongPress() {
        file(File(root, "旅行"), "a.jpg")
        val activity = album()
        activity.list(R.id.recycler_folder).item(0).performLongClick()
        shadowOf(latestDialog()).clickOnItem(1)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleting the only folder leaves the album empty.
        await { activity.find<View>(R.id.image_no_photo).takeIf { it.visibility == View.VISIBLE } }
        assertFalse(File(root, "旅行").exists())
    }

    @Test
    fun movesSelectedFilesIntoAFolder() {
        File(root, "家人").mkdirs()
        file(root, "a.jpg")
        val activity = album()
        select(activity.list(R.id.recycler_photo), 0)
        activity.find<View>(R.id.btn_move).performClick()
        // The move dialog lists the folders; tapping the only one, 家人, moves the selected loose
        // file into it.
        val dialog = await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        dialog.find<RecyclerView>(R.id.recycler_folder).item(0).performClick()
        await { File(root, "家人/a.jpg").takeIf { it.exists() } }
        assertFalse(File(root, "a.jpg").exists())
    }

    @Test
    fun aFolderMadeFromTheMoveDialogInAFolderKeepsItsFilesAndTakesThem() {
        file(File(root, "旅行"), "a.jpg")
        val activity = album()
        activity.list(R.id.recycler_folder).item(0).performClick()
        await { activity.supportActionBar!!.title?.takeIf { it == "旅行" } }
        select(activity.list(R.id.recycler_photo), 0)
        activity.find<View>(R.id.btn_move).performClick()
        // Inside 旅行, the move dialog's confirm button opens the dialog for a new folder.
        await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }.find<View>(R.id.btn_confirm).performClick()
        var reloaded = false
        // Registered after the dialog opens and before the folder is made, so only the reload that
        // creating the folder causes sets the flag.
        activity.list(R.id.recycler_photo).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        val create = latestDialog()
        typeInto(create, "家人")
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { reloaded.takeIf { it } }
        // The screen stays in 旅行: its one file is still listed and the folder list stays hidden.
        assertEquals(1, activity.count(R.id.recycler_photo))
        assertEquals(View.GONE, activity.list(R.id.recycler_folder).visibility)

        activity.find<View>(R.id.btn_move).performClick()
        val picker = await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        // The picker now lists 旅行 and 家人 in an order the test does not rely on, so the test looks
        // for the row titled 家人 among the first two.
        val targets = picker.find<RecyclerView>(R.id.recycler_folder)
        (0..1).map { targets.item(it) }.first { it.find<TextView>(R.id.folderCountTitle).text == "家人" }.performClick()
        await { File(root, "家人/a.jpg").takeIf { it.exists() } }
    }

    @Test
    fun deletesSelectedFiles() {
        file(root, "a.jpg")
        file(root, "b.jpg")
        val activity = album()
        select(activity.list(R.id.recycler_photo), 0)
        activity.find<View>(R.id.btn_delete).performClick()
        // Deleting asks for confirmation first, and pressMessageDialogOk confirms it.
        pressMessageDialogOk()
        await { activity.count(R.id.recycler_photo)?.takeIf { it == 1 } }
        // Files are listed with the last name first, so position 0 was b.jpg and a.jpg is the file
        // left.
        assertEquals(listOf("a.jpg"), root.list()!!.toList())
    }

    @Test
    fun takesSelectedFilesBackOutOfTheAlbum() {
        file(root, "a.jpg")
        val activity = album()
        select(activity.list(R.id.recycler_photo), 0)
        // Taking files out copies them to PrivateAlbums on external storage and removes them from
        // the private root, which leaves the album empty.
        activity.find<View>(R.id.btn_copy).performClick()
        val out = File(Environment.getExternalStorageDirectory(), "PrivateAlbums/a.jpg")
        await { out.takeIf { it.exists() } }
        await { activity.find<View>(R.id.image_no_photo).takeIf { it.visibility == View.VISIBLE } }
        assertFalse(File(root, "a.jpg").exists())
    }

    @Test
    fun viewsAPictureAndAVideo() {
        file(root, "a.jpg")
        file(root, "b.mp4")
        val activity = album()
        val list = activity.list(R.id.recycler_photo)
        // Loose files are listed by name, last first: b.mp4, then a.jpg.
        for ((position, type) in listOf(0 to VideoActivity::class.java, 1 to BigImageActivity::class.java)) {
            list.item(position).find<View>(R.id.thumbnail).performClick()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(type.name, intent.component!!.className)
            val viewer = Robolectric.buildActivity(type, intent).setup().get()
            assertFalse(viewer.isFinishing)
            // The picture viewer's close button is close_view and the video viewer's is close. A
            // nonzero size shows the button was laid out before it is pressed.
            val close = viewer.find<View>(if (position == 1) R.id.close_view else R.id.close)
            assertTrue(close.width > 0 && close.height > 0)
            close.performClick()
            assertTrue(viewer.isFinishing)
        }
    }

    /** A photo in the device gallery's Camera bucket, with all-files access allowed. */
    private fun galleryPhoto(): File {
        allowAllFilesAccess(app)
        val photo = file(File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), "p.jpg")
        // Rows are cleared first so rows added by an earlier test do not show up in the gallery.
        FakeMediaStore.rows.clear()
        FakeMediaStore.add(7, "Camera", 11, photo.path)
        // media is the MediaStore authority, so the gallery's media queries reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        return photo
    }

    @Test
    fun deletesAPhotoFromTheGallery() {
        val photo = galleryPhoto()
        val gallery = Robolectric.buildActivity(PublicAlbumActivity::class.java).setup().get()
        // The first gallery folder is the Camera bucket, which holds the one photo.
        gallery.find<RecyclerView>(R.id.folderList).item(0).performClick()
        select(gallery.find(R.id.mediaList), 0)
        gallery.find<View>(R.id.deleteButton).performClick()
        pressMessageDialogOk()
        // Deleting from the gallery removes the file from external storage, and the emptied bucket
        // shows the empty image.
        await { photo.takeIf { !it.exists() } }
        await { gallery.find<View>(R.id.emptyImage).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun importsAGalleryPhotoIntoAPrivateFolder() {
        val photo = galleryPhoto()
        File(root, "旅行").mkdirs()

        // The fab in the private album opens the gallery; the test awaits the started intent and
        // builds the gallery from it.
        album().find<View>(R.id.fab).performClick()
        val intent: Intent = await { shadowOf(app).nextStartedActivity }
        assertEquals(PublicAlbumActivity::class.java.name, intent.component!!.className)
        val gallery = Robolectric.buildActivity(PublicAlbumActivity::class.java, intent).setup().get()
        // A free user is asked to unlock before an import and nothing moves, so the test signs in
        // as VIP first.
        signInAsVip(gallery)

        gallery.find<RecyclerView>(R.id.folderList).item(0).performClick()
        select(gallery.find(R.id.mediaList), 0)
        gallery.find<View>(R.id.moveButton).performClick()
        val picker = await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        // The picker lists the private folders, and its first row is 旅行, the only one.
        picker.find<RecyclerView>(R.id.folderList).item(0).performClick()
        // The original is deleted just after its copy lands.
        await { photo.takeIf { !it.exists() } }
        assertTrue(File(root, "旅行/p.jpg").exists())
        // The stored user outlives the test, so logging out keeps the next test a free user.
        UserInfoManager.logout()
    }

    @Test
    fun theImportPickerCancelsOrCreatesAFolder() {
        galleryPhoto()
        File(root, "旅行").mkdirs()
        val gallery = Robolectric.buildActivity(PublicAlbumActivity::class.java).setup().get()
        gallery.find<RecyclerView>(R.id.folderList).item(0).performClick()
        select(gallery.find(R.id.mediaList), 0)
        // Each call opens the move picker again, since cancelling dismissed the previous one.
        fun picker(): AlertDialog {
            gallery.find<View>(R.id.moveButton).performClick()
            return await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        }
        val first = picker()
        val cancel = first.find<TextView>(R.id.cancelButton)
        assertEquals(app.getString(R.string.cancel), cancel.text)
        cancel.performClick()
        assertFalse(first.isShowing)

        val create = picker().find<TextView>(R.id.createButton)
        assertEquals(app.getString(R.string.newAlbum), create.text)
        // The create button asks for a name and makes that folder in the private root.
        create.performClick()
        val name = latestDialog()
        typeInto(name, "家人")
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { File(root, "家人").takeIf { it.isDirectory } }
    }

    /** Signs in by SMS code on the server stand-in, which then makes the user VIP, and reads the user back. */
    private fun signInAsVip(activity: PublicAlbumActivity) {
        // Signs in through the app's own view models, so the app's own code stores the token and
        // the user.
        val server = appserver.AppServerRunner.startAndPointApp()
        val login = ViewModelProvider(activity)[AGLoginViewModel::class.java]
        val user = ViewModelProvider(activity)[AGUserViewModel::class.java]
        val phone = "13700004444"
        var sent = false
        login.getSms(phone, "86", "login") { sent = true }
        await { sent.takeIf { it } }
        var loggedIn = false
        // The code comes from the server's record of the SMS sent just before.
        login.login(phone, server.lastSmsCode(phone)!!, "86", onSuccess = { loggedIn = true })
        await { loggedIn.takeIf { it } }
        // VIP is granted after login, so the user info is read again before VipUtils is checked.
        server.testMakeVip(phone, 1)
        var read = false
        user.getUserInfo { read = true }
        await { read.takeIf { it } }
        assertTrue(VipUtils.isVip())
    }
}
