package app.files

import media.MediaType2

class FileBean(
    val fileId: Long,
    var fileName: String,
    val filePath: String,
    val fileSize: Int,
    val type: MediaType2,
    var isSelected: Boolean
) {
    override fun toString(): String {
        return "FileBean(fileId=$fileId, fileName=$fileName, filePath=$filePath, fileSize=$fileSize, type=$type, isSelected=$isSelected)"
    }

    /**
     * fileName and isSelected are mutable yet part of equals and hashCode, so changing them alters the
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileBean) return false
        if (other.fileId != this.fileId) return false
        if (other.fileName != this.fileName) return false
        if (other.filePath != this.filePath) return false
        if (other.fileSize != this.fileSize) return false
        // type is matched by identity, so only the same MediaType2 instance counts as equal.
        if (other.type !== this.type) return false
        if (other.isSelected != this.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

}
