/*
 * Wraps caller content in a full-screen column: AGFull forwards to AGFullString, which applies
 * ThemeCompose and then lays out the content in a Column that fills the screen and is padded by
 * the system-bar insets.
 */
package ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.ThemeCompose

/**
 * Compose 全屏布局
 * @param content 页面内容
 */
@Composable
fun AGFull(
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    AGFullString(content, modifier)
}

/**
 * 带主题的全屏布局
 * @param content 页面内容
 */
@Composable
fun AGFullString(
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    ThemeCompose {
        AGFullStringContent(modifier, content)
    }
}

@Composable
private fun AGFullStringContent(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    val context = LocalContext.current
    // The caller's modifier comes first, then fillMaxSize, then the insets padding, so the content
    // fills the screen but stays clear of the status and navigation bars.
    Column(
        modifier = modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars),
    ) {
        content()
    }
}
