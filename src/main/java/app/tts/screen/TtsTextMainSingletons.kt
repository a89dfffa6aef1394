package app.tts.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.norbelia.total.R
import w1.c0_2
import w1.e0_2
import w1.w_2

/**
 * 主页面固定内容 lambda 单例容器。
 */
object TtsTextMainSingletons {
    /**
     * These are object-level vals that capture nothing, so every composition reuses the same
     * lambda instances.
     */
    val mainTitleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.GreatShotTextToSpeech),
            fontWeight = FontWeight.Companion.a(),
        )
    }

    val mainBodyContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.PasteYourEnglishTextHere),
            fontWeight = FontWeight.Companion.a(),
        )
    }

    /**
     * The RowScope receiver lets these be passed directly as button content slots.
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
     * This has no RowScope receiver, unlike the button contents.
     */
    val fourthLabelContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.Label))
    }

    val fifthButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Ball),
            style = MaterialTheme.typography.A(),
        )
    }

    /**
     * The descriptions come from string resources at composition time, so screen readers get
     * localized text.
     */
    val firstIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = w_2.a(Icons.Default),
            contentDescription = stringResource(R.string.ComeBack),
            tint = MaterialTheme.colorScheme.K(),
        )
    }

    val secondIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = e0_2.a(Icons.Default),
            contentDescription = stringResource(R.string.Refresh),
            tint = MaterialTheme.colorScheme.m(),
        )
    }

    val thirdIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = c0_2.a(Icons.Default),
            contentDescription = stringResource(R.string.Localized),
            tint = MaterialTheme.colorScheme.K(),
        )
    }

    /**
     * Like the other entries, the text is read through stringResource, so it follows the current
     * locale.
     */
    val lastButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.DeletePin))
    }
}
