/*
 * Defines reusable content for a button: one vertically centred row holding a single line of white
 * text.
 */
package com.norbelia.total.utils

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

/**
 * 底部对话框 OutlinedButton 的内容（AGBottomDialogComposables 的可编译写法）：一行白色文字。
 */
val outlinedButtonContent: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The text is read from a string resource, so it follows the current locale; the colour is
        // fixed and not taken from the theme.
        Text(stringResource(ResourceIds.bottomDialogButtonText), color = Color.White)
    }
}
