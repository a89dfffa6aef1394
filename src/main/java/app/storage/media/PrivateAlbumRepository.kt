/*
 * Keeps media in a PrivateAlbums folder under the app's filesDir, and reads shared albums through
 * MediaStore. Each album is a subfolder. Every image (suffix test in isImageFile) or .mp4 file
 * found becomes a FileBean. The instance methods create, delete, list and rename on disk.
 * scanPrivateMedia fills the shared mediaItems field through the recursive collectFiles. The other
 * listings build their own local lists. The companion methods query the image and video tables one
 * after the other into one map or list, then sort the merged result.
 */
package app.storage.media

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import media.MediaType2
import app.files.FileBean
import app.files.FolderBean
import java.io.File

/**
 * Only scanPrivateMedia and collectFiles touch the mediaItems field; every other method builds and
 * returns a new list.
 */
class PrivateAlbumRepository {
    // 私有目录扫描结果
    private val mediaItems = mutableListOf<FileBean>()

    /**
     * 判断是否是图片
     *
     * @param fileName 文件名称
     */
    private fun isImageFile(fileName: String): Boolean {
        // The match is a case-insensitive suffix test, so "A.JPG" is an image but "a.jpg.txt" is
        // not.
        val fileExt = arrayOf(".png", ".jpg", ".jpeg", ".gif", ".bmp", ".webp", ".svg")
        for (currentExt in fileExt) {
            if (fileName.endsWith(currentExt, true)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取文件列表
     *
     * @param item 资源文件
     */
    private fun collectFiles(item: File) {
        // Nothing is added for a plain file passed at the top level, or for a directory whose
        // listFiles returns null because it cannot be read.
        if (item.isDirectory) { // 判断当前路径是否是一个目录
            val items = item.listFiles()
            if (items != null && items.isNotEmpty()) {
                items.forEach {
                    if (it.isDirectory) {
                        collectFiles(it) // 如果子目录递归调用
                    } else {
                        Log.d("扫描私有目录文件", "路径 " + it.path)
                        // Images are recognised with isImageFile and videos with a case-insensitive
                        // .mp4 test; other files are skipped.
                        if (isImageFile(it.name)) {
                            // Both branches pass System.currentTimeMillis() as the first argument,
                            // so files found in the same millisecond share that value.
                            mediaItems.add(
                                FileBean(
                                    System.currentTimeMillis(),
                                    it.name, it.path,
                                    -99999, MediaType2.IMAGE,
                                    false,
                                )
                            )
                        } else if (it.path.endsWith(".mp4", true)) {
                            mediaItems.add(
                                FileBean(
                                    System.currentTimeMillis(),
                                    it.name, it.path,
                                    -99999, MediaType2.VIDEO,
                                    false,
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 新建相册
     *
     * @param context 上下文
     * @param folderName 相册名称
     */
    fun createAlbum(context: Context, folderName: String): Boolean {
        // folderName is joined as given. mkdir makes only the last level, so it returns false if
        // PrivateAlbums does not exist yet; getAlbums or scanPrivateMedia create that root.
        val file = File(context.filesDir.toString() + "/PrivateAlbums/" + folderName)
        // An existing file or folder of that name gives false rather than being reused.
        return if (file.exists()) {
            false
        } else file.mkdir()
    }

    /**
     * 删除相册
     *
     * @param folderPath 相册路径
     */
    fun deleteAlbum(folderPath: String): Boolean {
        val file = File(folderPath)
        // Anything that is not an existing directory is refused. deleteRecursively returns false
        // if any entry stays, but it may already have removed others.
        return if (!file.isDirectory) {
            false
        } else {
            file.deleteRecursively()
        }
    }

    /**
     * 获取相册列表
     *
     * @param context 上下文
     */
    fun getAlbums(context: Context): List<FolderBean> {
        val albums = mutableListOf<FolderBean>()
        val file = File(context.filesDir.toString() + "/PrivateAlbums")
        // On the first call this creates the root (its mkdir result is not checked) and returns an
        // empty list.
        if (!file.exists()) {
            file.mkdir()
            return albums
        }
        val folders = file.listFiles()
        folders?.forEach {
            if (it.isDirectory) {
                val files = it.listFiles()
                val fileExt = mutableListOf<File>()
                files?.forEach { itF ->
                    if (itF.isFile && isImageFile(itF.name)) {
                        fileExt.add(itF)
                    }
                }
                // The cover is the first image in listFiles order, which the platform does not
                // sort, so it can differ from device to device.
                val cover = if (fileExt.isNotEmpty()) fileExt.first().path else null
                // fileCount counts every regular file, not only media: a folder with 3 photos and
                // 1 .txt reports 4.
                val itemAlbum = FolderBean(
                    folderName = it.name,
                    folderPath = it.path,
                    fileCount = files?.count { itF -> itF.isFile } ?: 0,
                    thumbnail = cover
                )
                albums.add(itemAlbum)
            }
        }
        if (albums.size > 1) {
            // String.compareTo is case-sensitive and compares by code unit, so "Zoo" sorts before
            // "apple".
            albums.sortWith { o1, o2 -> o1.folderName.compareTo(o2.folderName) }
        }
        return albums
    }

    /**
     * 扫描私有媒体
     *
     * @param context 上下文
     */
    fun getPrivateMedia(context: Context): List<FileBean> {
        // This local list hides the field, so the results held for scanPrivateMedia stay
        // untouched.
        val mediaItems = mutableListOf<FileBean>()
        val targetPath = context.filesDir.toString() + "/PrivateAlbums"
        val file = File(targetPath)
        if (file.exists()) {
            val privateMedia = file.listFiles()
            privateMedia?.forEach {
                // Only files lying directly in PrivateAlbums are returned; album subfolders are
                // not entered.
                if (it.isFile) {
                    if (it.path.endsWith(".mp4", true)) {
                        mediaItems.add(
                            FileBean(
                                System.currentTimeMillis(),
                                it.name, it.path,
                                -99999, MediaType2.VIDEO,
                                false,
                            )
                        )
                    } else if (isImageFile(it.name)) {
                        mediaItems.add(
                            FileBean(
                                System.currentTimeMillis(),
                                it.name, it.path,
                                -99999, MediaType2.IMAGE,
                                false,
                            )
                        )
                    }
                }
            }
            if (mediaItems.size > 1) { // 少于两个元素无需排序
                // The order is descending by name, e.g. "b.jpg" before "a.jpg".
                mediaItems.sortWith { o1, o2 -> o2.fileName.compareTo(o1.fileName) }
            }
        }
        return mediaItems
    }

    /**
     * 移动项目
     *
     * @param files 文件
     * @param targetFolderPath 目标目录
     */
    fun moveFiles(context: Context, files: List<FileBean>, targetFolderPath: String): Boolean {
        // This stays true only if every rename succeeds. A failure does not stop the loop, so the
        // later files are still moved.
        var resultFile = true
        files.forEach {
            val sourceFile = File(it.filePath)
            // The target takes the bean's fileName, not the name part of filePath.
            val targetFile = File(targetFolderPath, it.fileName)
            // An existing file with the same name in the target is deleted first, unless it is the
            // source itself, so a move overwrites it.
            if (targetFile.exists() && targetFile.canonicalPath != sourceFile.canonicalPath) {
                // The delete result is not checked; if it fails, renameTo below may also fail and
                // is reported as false.
                targetFile.delete()
            }
            // renameTo does not copy, so it can fail where the platform cannot rename, such as
            // across filesystems.
            if (!sourceFile.renameTo(targetFile)) {
                resultFile = false
            }
        }
        return resultFile
    }

    /**
     * 重命名文件
     *
     * @param context 上下文
     * @param oldPath 老文件路径
     * @param newName 新文件名称
     */
    fun renameFile(context: Context, oldPath: String, newName: String): Boolean {
        val sourceFile = File(oldPath)
        // A path with no parent, like a bare name, gives false.
        val parentFile = sourceFile.parentFile ?: return false
        val targetFile = File(parentFile, newName)
        // An existing target is never overwritten; the method returns false instead.
        return if (targetFile.exists()) {
            false
        } else sourceFile.renameTo(targetFile)
    }

    /**
     * 扫描私有媒体
     *
     * @param context 上下文
     */
    fun scanPrivateMedia(context: Context): List<FileBean> {
        val targetPath = context.filesDir.toString() + "/PrivateAlbums"
        val file = File(targetPath)
        // Clearing first keeps the results of earlier calls from piling up in the shared list.
        mediaItems.clear()
        if (file.exists()) {
            collectFiles(file)
        } else {
            // When the root has to be created, the method returns the empty cleared list.
            if (file.mkdir()) { //创建不存在的文件夹
                Log.d("文件夹", "{$file} 创建成功!")
            } else {
                Log.d("文件夹", "{$file} 创建失败!")
            }
        }
        return mediaItems
    }

    /**
     * 获取文件列表
     *
     * @param context 上下文
     * @param folderPath 目录路径
     */
    fun listFolderMedia(context: Context, folderPath: String): MutableList<FileBean> {
        val mediaItems = mutableListOf<FileBean>()
        val albumListFile = File(folderPath)
        // A path that is not a directory gives an empty list. Only files directly inside are read.
        if (albumListFile.isDirectory) {
            albumListFile.listFiles()?.forEach {
                if (it.isFile) {
                    if (it.path.endsWith(".mp4", true)) {
                        mediaItems.add(
                            FileBean(
                                System.currentTimeMillis(),
                                it.name, it.path,
                                -99999, MediaType2.VIDEO,
                                false,
                            )
                        )
                    } else if (isImageFile(it.name)) {
                        mediaItems.add(
                            FileBean(
                                System.currentTimeMillis(),
                                it.name, it.path,
                                -99999, MediaType2.IMAGE,
                                false,
                            )
                        )
                    }
                }
            }
            if (mediaItems.size > 1) { // 少于两个元素无需排序
                mediaItems.sortWith { o1, o2 -> o2.fileName.compareTo(o1.fileName) }
            }
        }
        return mediaItems
    }

    companion object {

        /**
         * 获取媒体文件夹
         *
         * @param context 上下文
         */
        fun getMediaAlbums(context: Context): List<FolderBean> {
            // Entries are keyed by bucket id as a string, and images are counted before videos. A
            // bucket holding both kinds gets one entry, whose name and thumbnail come from its
            // newest image row.
            val tempMap = mutableMapOf<String, FolderBean>()
            val fileImageType = arrayOf(".svg", ".png", ".webp", ".jpeg", ".gif", ".bmp", ".jpg")
            val fileVideoType = arrayOf(".mp4")
            countBucketItems(context, tempMap, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileImageType)
            countBucketItems(context, tempMap, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileVideoType)
            val singleAlbum = tempMap.values.toMutableList()
            if (singleAlbum.size > 1) {
                // The order is by count, descending. sortWith is stable and mutableMapOf keeps
                // insertion order, so buckets with equal counts stay in the order they were first
                // seen.
                singleAlbum.sortWith { o1, o2 -> o2.fileCount.compareTo(o1.fileCount) }
            }
            return singleAlbum
        }

        /**
         * 获取媒体列表
         *
         * @param context 上下文
         * @param bucketId 目录标识
         */
        fun getBucketMedia(context: Context, bucketId: String): MutableList<FileBean> {
            val mediaItems = mutableListOf<FileBean>()
            val fileImageType = arrayOf(".svg", ".png", ".webp", ".jpeg", ".gif", ".bmp", ".jpg")
            val fileVideoType = arrayOf(".mp4")
            collectBucketItems(context, bucketId, mediaItems, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileImageType, MediaType2.IMAGE)
            collectBucketItems(context, bucketId, mediaItems, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileVideoType, MediaType2.VIDEO)
            if (mediaItems.size > 1) { // 少于两个元素无需排序
                // Images and videos are merged and sorted by fileId, descending; these ids come
                // from each table's _ID column.
                mediaItems.sortWith { o1, o2 -> o2.fileId.compareTo(o1.fileId) }
            }
            return mediaItems
        }

        /**
         * 收集分组文件
         *
         * @param context 上下文
         * @param tempMap 统计数据
         * @param uri 地址
         * @param targetFileTypes 类型
         */
        private fun countBucketItems(context: Context, tempMap: MutableMap<String, FolderBean>, uri: Uri, targetFileTypes: Array<String>) {
            // The order of this projection fixes the column indexes 0 to 3 read in the loop.
            val parentStr = arrayOf(
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED
            )
            val buffer = StringBuilder()
            // 添加其他文件类型查询条件
            for (i in targetFileTypes.indices) {
                if (i != 0) buffer.append(" OR ")
                // For [".png", ".jpg"] this builds "_data LIKE '%.png' OR _data LIKE '%.jpg'".
                // LIKE compares ASCII letters without case in SQLite, so ".PNG" also matches.
                buffer.append(MediaStore.Images.Media.DATA).append(" LIKE '%").append(targetFileTypes[i]).append("'")
            }
            // Rows come newest first, so the first row kept for a bucket supplies its thumbnail.
            val cursor = context.contentResolver.query(uri, parentStr, buffer.toString(), null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")
            if (cursor == null) {
                return
            }
            while (cursor.moveToNext()) {
                // bucketDisplayName
                val bucketDisplayName = cursor.getString(0)
                // Rows with no bucket name, or whose file no longer exists, are skipped and not
                // counted.
                if (bucketDisplayName == null) continue
                // bucketId
                val bucketId = cursor.getInt(1)
                // path
                val path = cursor.getString(2)
                if (path == null || !File(path).exists()) {
                    continue
                }
                if (tempMap[bucketId.toString()] == null) {
                    // The first row of a bucket creates the entry with count 1 and its path as
                    // thumbnail; later rows only raise the count.
                    tempMap[bucketId.toString()] = FolderBean(bucketDisplayName, bucketId.toString(), 1, path)
                } else {
                    tempMap[bucketId.toString()]!!.fileCount++
                }
            }
            cursor.close()
        }

        /**
         * 收集分组文件项
         *
         * @param context 上下文
         * @param folderId 目录标识
         * @param mediaItems 媒体项
         * @param uri 地址
         * @param targetFileTypes 类型
         */
        private fun collectBucketItems(context: Context, folderId: String, mediaItems: MutableList<FileBean>, uri: Uri, targetFileTypes: Array<String>, mediaType: MediaType2) {
            val where = StringBuilder()
            for (i in targetFileTypes.indices) {
                if (i != 0) {
                    where.append(" OR ")
                }
                where.append(MediaStore.Images.Media.DATA).append(" LIKE '%").append(targetFileTypes[i]).append("'")
            }
            // The parentheses are needed because AND binds tighter than OR. Without them,
            // "BUCKET_ID = ? AND a OR b" would match every file of type b in every bucket.
            val selection = (MediaStore.Images.Media.BUCKET_ID + " = ? AND (" + where + ")")
            val cursor = context.contentResolver.query(uri, arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID), selection, arrayOf(folderId), MediaStore.Images.Media.DATE_MODIFIED + " DESC")
            if (cursor == null) {
                return
            }
            while (cursor.moveToNext()) {
                // path
                val path = cursor.getString(0) ?: continue
                // A missing TITLE becomes an empty name rather than skipping the row.
                val fileName = cursor.getString(1) ?: ""
                cursor.getInt(2)
                val fileSize = cursor.getInt(3)
                val id = cursor.getLong(4)
                // 判断文件是否存在
                if (File(path).exists()) {
                    mediaItems.add(FileBean(id, fileName, path, fileSize, mediaType, false))
                }
            }
            cursor.close()
        }
    }
}
