/*
 * Checks two PackageInfoUtils reads against the app's own built manifest under Robolectric, with
 * the plain Application as the application class.
 */
package com.norbelia.total.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's App is not in the build yet (README, "Left out of the build").
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackageInfoUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun appNameIsTheManifestLabelReadFromTheCompiledResources() {
        assertEquals("私密相册", PackageInfoUtils.getAppName(context))
    }

    @Test
    fun versionCodeOfThePackageComesFromTheManifest() {
        // Expects version code 1 from the built manifest, so changing the app's versionCode means
        // changing this number too.
        assertEquals(1, PackageInfoUtils.getVersionCode(context))
    }
}
