/*
 * Resolves android.resource URIs for the coil image loader. The Factory passes on only URIs with
 * that scheme, and fetch takes the package from the authority and a numeric resource id from the
 * last path segment. XML resources are inflated as drawables, and vector ones are rasterized at
 * the request's size. Every other resource is opened as a raw stream for coil to decode, and both
 * branches report DataSource.DISK.
 */
package app.resource

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.decode.ResourceMetadata
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import app.util.DrawableUtils
import app.util.getDrawableCompat
import app.util.getMimeTypeFromPath
import app.util.getXmlDrawableCompat
import app.util.isVector
import okio.buffer
import okio.source

class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // A null or blank authority, which holds the package name, aborts with
        // IllegalStateException.
        val authority = uri.authority?.takeUnless { it.isBlank() } ?: uri.throwInvalidUri()
        val segments = uri.pathSegments
        val id = segments.lastOrNull()?.toIntOrNull() ?: uri.throwInvalidUri()
        val context = options.context

        // Resolve the package resources.
        val resources: Resources = if (authority == context.packageName) {
            context.resources
        } else {
            // Loads another package's resources; PackageManager throws NameNotFoundException when
            // that package isn't installed.
            context.packageManager.getResourcesForApplication(authority)
        }

        val typedValue = TypedValue()
        // With resolveRefs true, references are followed, so typedValue.string holds the file path
        // of the final resource.
        resources.getValue(id, typedValue, true)

        // Determine the mime type.
        val path = typedValue.string
        // Keeps the path from its first '/' on, e.g. "res/drawable/icon.png" becomes
        // "/drawable/icon.png", and passes that to getMimeTypeFromPath.
        val extension = path.subSequence(path.indexOf('/'), path.length).toString()
        val mimeTypeMap = MimeTypeMap.getSingleton()
        val mimeType = mimeTypeMap.getMimeTypeFromPath(extension)

        if (mimeType == MIME_TYPE_XML) {
            // Load the XML drawable.
            var drawable = if (authority == context.packageName) {
                context.getDrawableCompat(id)
            } else {
                context.getXmlDrawableCompat(resources, id)
            }
            val isVector = drawable.isVector()

            // Rasterize vector drawables.
            if (isVector) {
                val bitmap = DrawableUtils.convertToBitmap(
                    drawable,
                    options.config,
                    options.size,
                    options.scale,
                    options.allowInexactSize,
                )
                drawable = BitmapDrawable(context.resources, bitmap)
            }
            // The second argument marks the result as sampled only when a vector was rasterized to
            // the requested size.
            return coil.fetch.DrawableResult(drawable, isVector, DataSource.DISK)
        } else {
            // Open the raw resource as an image source.
            val typedValue = TypedValue()
            val source = resources
                .openRawResource(id, typedValue)
                .source()
                .buffer()
            val density = typedValue.density
            val imageSource = ImageSource(
                source = source,
                context = context,
                metadata = ResourceMetadata(authority, id, density),
            )

            return SourceResult(
                source = imageSource,
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    private fun Uri.throwInvalidUri(): Nothing {
        throw IllegalStateException("Invalid android.resource URI: $this")
    }

    class Factory : Fetcher.Factory<Uri> {

        private fun Uri.isAndroidResource() = scheme == "android.resource"

        /**
         * Returning null for any other scheme lets the ImageLoader try its other fetchers.
         */
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!data.isAndroidResource()) return null
            return AndroidResourceFetcher(data, options)
        }
    }

    companion object {
        private const val MIME_TYPE_XML = "text/xml"
    }
}
