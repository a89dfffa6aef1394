/*
 * Tests PrivateAlbumRepository on real files under the app's files directory. Each folder in
 * PrivateAlbums is an album, and files lying directly in that root are loose private media. One
 * test runs the whole lifecycle in order (create, count, list, move, rename, delete), so each step
 * reads what the earlier steps left behind.
 */
package app.storage.media

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import media.MediaType2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

// The manifest's App is not in the build yet (README, "Left out of the build").
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivateAlbumRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val repository = PrivateAlbumRepository()
    /**
     * The test writes into this folder directly to seed files, so it must be the same root the
     * repository reads.
     */
    private val root = File(context.filesDir, "PrivateAlbums")

    @Test
    fun albumsAreFoldersOfThePrivateRootAndFilesMoveRenameAndDelete() {
        assertTrue(repository.getAlbums(context).isEmpty())
        assertTrue(repository.createAlbum(context, "旅行"))
        assertFalse(repository.createAlbum(context, "旅行"))
        val album = File(root, "旅行")
        File(album, "a.jpg").writeText("a")
        File(album, "b.mp4").writeText("b")
        File(root, "c.png").writeText("c")

        val albums = repository.getAlbums(context)
        assertEquals(1, albums.size)
        assertEquals("旅行", albums[0].folderName)
        // Only the two files inside the album count; c.png lies in the root and belongs to no
        // album.
        assertEquals(2, albums[0].fileCount)
        assertEquals(File(album, "a.jpg").path, albums[0].firstThumbnail)
        // Files come back with the last name first, each typed by its extension: b.mp4 as VIDEO,
        // then a.jpg as IMAGE.
        assertEquals(
            listOf("b.mp4" to MediaType2.VIDEO, "a.jpg" to MediaType2.IMAGE),
            repository.listFolderMedia(context, album.path).map { it.fileName to it.type }
        )

        val loose = repository.getPrivateMedia(context)
        assertEquals(listOf("c.png"), loose.map { it.fileName })
        assertTrue(repository.moveFiles(context, loose, album.path))
        assertTrue(repository.getPrivateMedia(context).isEmpty())
        // The loose files are now gone, yet the scan finds all three, so scanning covers the
        // albums as well as the root.
        assertEquals(3, repository.scanPrivateMedia(context).size)
        // Moving files into the folder they are already in still returns true and leaves the count
        // at three.
        assertTrue(repository.moveFiles(context, repository.listFolderMedia(context, album.path), album.path))
        assertEquals(3, repository.scanPrivateMedia(context).size)

        assertTrue(repository.renameFile(context, album.path, "家人"))
        assertEquals(listOf("家人"), repository.getAlbums(context).map { it.folderName })
        assertTrue(repository.deleteAlbum(File(root, "家人").path))
        assertTrue(repository.getAlbums(context).isEmpty())
    }
}
