/*
 * Starts the local server, then follows the app from its launcher intent. Robolectric builds and
 * sets up each activity, the main looper is drained, and the next intent the app started picks the
 * following screen. When a screen starts nothing, press clicks the view showing 同意 and the walk
 * looks for an intent once more. The loop ends when no intent follows or after eight screens, and
 * only the first screen's name is asserted.
 */
package com.norbelia.album.photo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the app as Android would, the Application from the manifest
 * and then its launcher activity, follows each activity that the app starts, prints which one is
 * showing and the text on its screen, and saves a screenshot of each under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun startsAtTheLauncherAndFollowsEachScreen() {
        appserver.AppServerRunner.startAndPointApp()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val shown = mutableListOf<String>()
        // The cap of eight ends the walk if screens keep starting one another.
        while (intent != null && shown.size < 8) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Draining the looper runs work posted during setup, so activities started from that
            // work are recorded before nextStartedActivity is read.
            shadowOf(Looper.getMainLooper()).idle()
            shown += type.simpleName
            show(activity, shown.size)
            intent = shadowOf(app).nextStartedActivity
            // The privacy screen waits for the user: the run agrees, as a first-time user would.
            if (intent == null && press(activity.window.decorView, "同意")) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(app).nextStartedActivity
            }
        }
        println("screens: $shown")
        assertEquals("SplashActivity", shown.first())
    }

    private fun show(activity: Activity, index: Int) {
        val root = activity.window.decorView
        println("== $index ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        // A decor view that was never laid out has zero size, and Bitmap.createBitmap throws on a
        // zero width or height.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$index-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * Searches depth first and stops at the first view that matches; performClick returns true
     * only when a click listener ran.
     */
    private fun press(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.performClick()
        view is ViewGroup -> (0 until view.childCount).any { press(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * A view that is not VISIBLE hides its whole subtree, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
