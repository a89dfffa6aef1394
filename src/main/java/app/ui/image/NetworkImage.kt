/*
 * Shows a remote image in Compose by building a Coil request for the URL, adding the app icon as
 * placeholder and error image when one is found, rounding corners, then cropping to fill the
 * modifier's bounds.
 */
package app.ui.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.DisplayUtils

@Composable
fun NetworkImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    cornerRadius: Int = 16,
) {
    val context = LocalContext.current
    val imageRequestBuilder = ImageRequest.Builder(context)
        .data(url)

    // When no app icon is found, no placeholder or error drawable is set.
    val appIcon = AppIcon.getAppIcon(context)
    if (appIcon != null) {
        imageRequestBuilder.placeholder(appIcon)
        imageRequestBuilder.error(appIcon)
    }

    // Radius is given in dp and converted to pixels; zero or negative skips rounding.
    if (cornerRadius > 0) {
        imageRequestBuilder.transformations(RoundedCornersTransformation(DisplayUtils.dpToPxInApp(cornerRadius).toFloat()))
    }

    val painter = rememberAsyncImagePainter(imageRequestBuilder.build())

    Image(
        painter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
