/*
 * Draws one selectable theme swatch: a 50dp square filled with a horizontal gradient of that
 * theme's colours, a check mark when the theme is the current one, and the theme's name below. The
 * colour scheme comes from colorSchemeFor, using the model's theme and the system dark mode.
 * Selection is decided by comparing the model with the shared themeState. Taps go straight to
 * onClick, so the caller decides what selecting a theme does.
 */
package app.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.colorSchemeFor
import app.theme.themeState
import com.norbelia.total.bean.ThemeModel

@Composable
fun ThemeItem(model: ThemeModel, onClick: () -> Unit) {

    val isDark = isSystemInDarkTheme()
    // remember has no keys, so the scheme is computed on first composition and then kept. A later
    // change of model or of system dark mode at this position does not recompute it.
    val colorTheme by remember { mutableStateOf(colorSchemeFor(model.colorTheme, isDark)) }

    Column(
        modifier = Modifier.clickable(
            onClick = {
                onClick()
            }
        ).padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A swatch counts as selected only when its colorTheme equals the value currently held by
        // themeState.
        val isSelect = model.colorTheme == themeState.value
        // shadow with a nonzero elevation also clips to MaterialTheme.shapes.small. The gradient
        // drawn after it therefore runs left to right across primary, secondary and
        // secondaryVariant inside that shape.
        Box(
            modifier = Modifier.size(50.dp).shadow(2.dp, MaterialTheme.shapes.small).background(
                Brush.horizontalGradient(
                    listOf(
                        colorTheme.primary,
                        colorTheme.secondary,
                        colorTheme.secondaryVariant
                    )
                )
            ),
            contentAlignment = Alignment.Center
        ) {

            if (isSelect) {
                // Tinted with onPrimary so the check stands out against the swatch's own colours,
                // and scaled to 1.2 times its default size.
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = "back",
                    modifier = Modifier.scale(1.2f),
                    tint = colorTheme.onPrimary
                )
            }


        }


        // The label uses the swatch theme's secondary colour, not the active theme's, so each name
        // previews its own theme.
        Text(
            text = stringResource(model.colorName),
            modifier = Modifier.padding(top = 10.dp),
            color = colorTheme.secondary
        )
    }

}
