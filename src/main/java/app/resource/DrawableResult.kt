package app.resource

import coil.decode.DataSource
import coil.decode.ImageSource

/**
 * A raw resource's image source, its mime type and where it came from: the fields of coil's
 * SourceResult, which AndroidResourceFetcher returns (coil's FetchResult is sealed to coil).
 */
class DrawableResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) {

    /**
     * Equality covers all three fields. hashCode uses the same fields, and a null mimeType hashes
     * as 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
