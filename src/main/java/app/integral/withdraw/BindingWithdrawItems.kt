/*
 * Draws a clickable card row with a bold title on the left and a bold value plus an optional
 * forward arrow on the right. The public function only wraps the private row in CardModify and
 * passes the arguments in a different order. The click callback is attached to the whole row, not
 * to the arrow.
 */
package app.integral.withdraw

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppPalette
import app.theme.SizeBox
import ui.compose.BodyText
import ui.compose.ContentText
import unnamed.CardModify

@Composable
fun showBindingWithdrawItems(
    title: String,
    content: String,
    showIcon: Boolean = true,
    onItemClick: () -> Unit,
) {
    CardModify(content = {
        bindingItemsContent(onItemClick, title, content, showIcon)
    })
}

@Composable
private fun bindingItemsContent(
    onItemClick: () -> Unit,
    title: String,
    content: String,
    showIcon: Boolean,
) {
    // fillMaxWidth makes the click area span the card, and SpaceBetween pushes the title and the
    // value group to opposite edges.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onItemClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take only the width left over after the value group, so a long
        // title gives up space instead of squeezing the value.
        BodyText(
            text = title,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Black
            ),
            modifier = Modifier
                .padding(
                    vertical = 8.dp
                )
                .weight(1f)
        )
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ContentText(
                text = content,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black
                ),
                modifier = Modifier
                    .padding(
                        vertical = 8.dp
                    )
            )
            // The 10dp spacer stays even when showIcon is false, so the value keeps a gap at the
            // right edge.
            SizeBox(10)

            // The arrow has a null content description, so accessibility services treat it as
            // decorative.
            if (showIcon) {
                Icon(
                    imageVector = Icons.Default.ArrowForward,
                    contentDescription = null,
                    tint = AppPalette.themeColor71
                )
            }
        }
    }
}
