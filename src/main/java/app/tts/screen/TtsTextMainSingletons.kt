/*
 * Keeps fixed text and icon slot lambdas for the main TTS page as vals on a single object. Each
 * lambda is created once, so callers pass the same instance on every recomposition. Each lambda
 * only reads string resources and theme values while composing.
 */
package app.tts.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.norbelia.total.R

/**
 * 主页面固定内容 lambda 单例容器。
 */
object TtsTextMainSingletons {
    val mainTitleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.GreatShotTextToSpeech),
            fontWeight = FontWeight.Bold,
        )
    }

    val mainBodyContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.PasteYourEnglishTextHere),
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * A RowScope receiver lets this slot be passed where button content is expected. The same
     * holds for the other RowScope vals here.
     */
    val firstButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.SmoothBack))
    }

    val secondButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Solid))
    }

    val thirdButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Sloid))
    }

    /**
     * Unlike the button slots, this has no RowScope receiver, so it fits slots typed as plain
     * composable lambdas, such as labels.
     */
    val fourthLabelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.Label))
    }

    val fifthButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Ball),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * Icons take their description from string resources, so the accessible label follows the app
     * locale.
     */
    val firstIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = stringResource(R.string.ComeBack),
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * Uses the error color for tint, unlike the other two icons, which use primary.
     */
    val secondIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = stringResource(R.string.Refresh),
            tint = MaterialTheme.colorScheme.error,
        )
    }

    val thirdIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = stringResource(R.string.Localized),
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    val lastButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.DeletePin))
    }
}
