package app.files

class FolderBean(folderName: String, folderPath: String, fileCount: Int, thumbnail: String?) {

    // 当前文件夹名称
    val folderName = folderName

    // 当前文件夹路径
    val folderPath = folderPath

    // 当前文件夹下图片数
    // fileCount takes part in equals and hashCode, so setting it changes this bean's hash; a bean
    // stored in a HashSet may then not be found.
    var fileCount = fileCount

    // 当前文件夹的第一张图片的路径
    val firstThumbnail = thumbnail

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
