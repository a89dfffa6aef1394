package app.files

class FolderBean(name: String, path: String, filecount: Int, first: String?) {

    // 当前文件夹名称
    private var folderName = name

    // 当前文件夹路径
    private var folderPath = path

    // 当前文件夹下图片数
    private var fileCount = filecount

    // 当前文件夹的第一张图片的路径
    private var firstThumbnail = first

    fun getFileCount(): Int = fileCount

    fun getFirstThumbnail(): String? = firstThumbnail

    fun getFolderName(): String = folderName

    fun getFolderPath(): String = folderPath

    /**
     * fileCount takes part in equals and hashCode, so setting it changes this bean's hash; a bean
     * stored in a HashSet may then not be found.
     */
    fun setFileCount(count: Int) {
        fileCount = count
    }

    /**
     * Two folders are equal only when all four fields match, including count and thumbnail.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderBean) return false
        if (this.folderName != other.folderName) return false
        if (this.folderPath != other.folderPath) return false
        if (this.fileCount != other.fileCount) return false
        if (this.firstThumbnail != other.firstThumbnail) return false
        return true
    }

    override fun hashCode(): Int {
        var result = folderName.hashCode()
        result = 31 * result + folderPath.hashCode()
        result = 31 * result + fileCount.hashCode()
        // A null firstThumbnail contributes 0.
        result = 31 * result + (firstThumbnail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FolderBean(name=$folderName, path=$folderPath, fileCount=$fileCount, firstThumbnail=$firstThumbnail)"
    }

}
