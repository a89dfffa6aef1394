/*
 * Adds a Modifier extension that makes an element clickable with no ripple or other press
 * indication, passing the remaining click options straight through.
 */
package app.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

@Composable
fun Modifier.noneClick(
    onClick: () -> Unit,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null
): Modifier {
    // Remembered so the same interaction source is kept across recompositions instead of a new one
    // each time.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    return this.clickable(
        interactionSource = mutableInteractionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick,
    )
}
