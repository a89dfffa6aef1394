package app.files

import app.media.MediaType

class FileBean(
    val Id: Long,
    var Name: String,
    val Path: String,
    val Size: Int,
    val Class: MediaType,
    var isSelected: Boolean
) {
    override fun toString(): String {
        return "FileBean(Id=$Id, Name=$Name, Path=$Path, Size=$Size, Class=$Class, isSelected=$isSelected)"
    }

    /**
     * Name and isSelected are mutable yet part of equals and hashCode, so changing them alters the
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileBean) return false
        if (other.Id != this.Id) return false
        if (other.Name != this.Name) return false
        if (other.Path != this.Path) return false
        if (other.Size != this.Size) return false
        // Class is matched by identity, so only the same MediaType instance counts as equal.
        if (other.Class !== this.Class) return false
        if (other.isSelected != this.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = Id.hashCode()
        result = 31 * result + Name.hashCode()
        result = 31 * result + Path.hashCode()
        result = 31 * result + Size.hashCode()
        result = 31 * result + Class.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

}
