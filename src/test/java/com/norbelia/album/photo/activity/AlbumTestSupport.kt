package com.norbelia.album.photo.activity

import android.app.Dialog
import app.resources.AppSetup
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** The privacy terms agreed as on the policy screen, which starts the rest of the app's setup (the refresh header among it). */
fun agreeToPrivacy(app: android.app.Application) {
    com.tencent.mmkv.MMKV.defaultMMKV().encode("agree_privacy", true)
    AppSetup.initComponents(app)
    // The device has shared storage and knows which package runs under the app's uid (the
    // all-files access check asks both).
    org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
    shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
}

/** The user has allowed the app all-files access, or turned it down. */
fun allowAllFilesAccess(app: android.app.Application, allowed: Boolean = true) {
    shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(
        android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
        if (allowed) android.app.AppOpsManager.MODE_ALLOWED else android.app.AppOpsManager.MODE_ERRORED
    )
}

/**
 * Robolectric drops the main looper's messages when a test ends. Compose's main-thread dispatcher, kept from test to
 * test, still counts a dispatch it had posted as scheduled and never posts again, so later screens stop redrawing.
 * This clears that count and posts anew; an extra dispatch while one is really pending finds nothing left to run.
 */
fun resumeComposeDispatch() {
    val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(ui, false)
    }
    ui.dispatch(EmptyCoroutineContext, Runnable {})
    AndroidUiDispatcher::class.java.getMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java)
        .invoke(ui, Choreographer.FrameCallback {})
}

/** Reads, then runs the main looper (and the refresh animations) until read gives a value; IO work runs meanwhile. */
fun <T> await(read: () -> T?): T {
    resumeComposeDispatch()
    repeat(200) {
        read()?.let { return it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    fail("nothing came in time")
    throw IllegalStateException()
}

/** The item view at position of a laid-out list, once the list has that many items. */
fun RecyclerView.item(position: Int): View = await {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    findViewHolderForAdapterPosition(position)?.itemView
}

fun editTextIn(view: View): EditText? = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextIn(view.getChildAt(it)) }
    else -> null
}

fun typeInto(dialog: Dialog, text: String) = editTextIn(dialog.window!!.decorView)!!.setText(text)

/** Presses the OK button of the DialogX message dialog that is showing. */
fun pressMessageDialogOk() {
    val dialog = await { BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().lastOrNull()?.dialogImpl }
    dialog.btnSelectPositive.performClick()
}

/** The device's media store, as far as the album reads it: rows of images and videos in buckets. */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection)
        val video = uri.pathSegments.contains("video")
        rows.filter { (it["_data"] as String).endsWith(".mp4") == video }
            .filter { args == null || it["bucket_id"].toString() == args[0] }
            .forEach { row -> cursor.addRow(projection!!.map { row[it] }.toTypedArray()) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        val rows = mutableListOf<Map<String, Any?>>()

        fun add(id: Long, bucket: String, bucketId: Int, path: String) {
            rows += mapOf(
                "_id" to id, "_data" to path, "title" to path.substringAfterLast('/'), "_size" to 1,
                "bucket_display_name" to bucket, "bucket_id" to bucketId, "date_modified" to id, "date_added" to id
            )
        }
    }
}

fun <T : View> android.app.Activity.find(id: Int): T = findViewById<T>(id)!!
fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
fun <T : View> Dialog.find(id: Int): T = findViewById<T>(id)!!
