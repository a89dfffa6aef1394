/*
 * Draws a full-width, pill-shaped outlined login button whose elevation and fill react to being
 * pressed. One remembered interaction source is handed to the button and also read back as a
 * pressed flag. That single flag drives two animations: elevation between 6dp and 2dp, and the
 * fill between the given color and the same color at 0.8 alpha. The text color comes from the
 * theme's "on" color for the given color, and an icon is drawn before the text only for a positive
 * resource id.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AGLoginButton(
    text: String,
    iconRes: Int, //vector iconRes
    color: Color,
    onClick: () -> Unit
) {
    // Remembered so that press events from the button land in the same source across
    // recompositions; a new source on each recomposition would lose the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed =
        interactionSource.collectIsPressedAsState().value


    // The animated value feeds both the shadow modifier and defaultElevation, so a press eases the
    // shadow from 6dp down to 2dp instead of jumping.
    val elevation by animateDpAsState(
        targetValue = if (pressed) 2.dp else 6.dp,
        label = "buttonElevation"
    )


    val containerColor by animateColorAsState(
        targetValue =
            if (pressed) color.copy(alpha = 0.8f) else color,
        label = "buttonColor"
    )

    // Matches by exact color equality against the theme roles, so primary gets onPrimary.
    // Primary.copy(alpha = 0.5f) matches nothing and yields Color.Unspecified, which leaves the
    // text color to Text's own fallback.
    val contentColor = when (color) {
        MaterialTheme.colorScheme.primary -> MaterialTheme.colorScheme.onPrimary
        MaterialTheme.colorScheme.secondary -> MaterialTheme.colorScheme.onSecondary
        MaterialTheme.colorScheme.tertiary -> MaterialTheme.colorScheme.onTertiary
        else -> Color.Unspecified
    }

    // height(52dp) comes before padding(vertical 4dp), so the shadow covers 44dp of height; a 26dp
    // radius is at least half of that, which gives fully round ends.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(vertical = 4.dp)
            .shadow(elevation, RoundedCornerShape(26.dp)),
        interactionSource = interactionSource,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = elevation,
            pressedElevation = 2.dp
        ),
        shape =
            RoundedCornerShape(26.dp),
        colors =
            ButtonDefaults.outlinedButtonColors(
                containerColor = containerColor,
                contentColor = contentColor
            ),
        contentPadding = PaddingValues(20.dp, 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Zero or a negative id skips both the icon and the spacer, so the text starts at the
            // left content padding.
            if (iconRes > 0) {
                Image(
                    imageVector = ImageVector.vectorResource(iconRes),
                    contentDescription = text,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(12.dp))
            }
            Text(
                text = text,
                color = contentColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
