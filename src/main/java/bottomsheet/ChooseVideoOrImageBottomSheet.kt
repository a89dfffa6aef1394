/*
 * Builds a Compose bottom sheet that offers an image choice, a video choice and a cancel button.
 * The content property passes the constructor callbacks to chooseVideoOrImageUi, which lays out a
 * centred column and draws each choice through selectButton. Each choice button runs its callback
 * and then calls dismiss(). The cancel button only calls dismiss(), and its label comes from
 * ChooseVideoOrImageBottomSheetComposables.buttonSlot.
 */
package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.bottomsheet.ComposeBottomSheetDialog
import app.resources.ResourceIds

class ChooseVideoOrImageBottomSheet(
    private val onVideoClick: () -> Unit,
    private val onImageClick: () -> Unit,
) : ComposeBottomSheetDialog() {

    /**
     * Draws a full-width choice button 56 dp tall. The button's own colour is transparent, so the
     * rounded backColor background set in the modifier shows through. The border uses the same
     * colour, so it blends into the fill. A click runs onClick before dismiss().
     */
    @Composable
    fun selectButton(
        onClick: () -> Unit,
        text: String,
        backColor: Color,
        textColor: Color
    ) {
        OutlinedButton(
            onClick = {
                onClick()
                dismiss()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(backColor, shape = RoundedCornerShape(12.dp))
                .border(1.dp, backColor, RoundedCornerShape(12.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            contentPadding = PaddingValues(12.dp)
        ) {
            Text(
                text = text,
                color = textColor,
                style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.Bold)
            )
        }
    }


    /**
     * These parameters shadow the constructor properties with the same names. content passes those
     * properties in, so the callbacks given to the constructor are the ones that run.
     */
    @Composable
    fun chooseVideoOrImageUi(
        onVideoClick: () -> Unit,
        onImageClick: () -> Unit,
    ) {

        val buttonSlot = ChooseVideoOrImageBottomSheetComposables.buttonSlot

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.surface
                )
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The image choice sits on top with primary colours and the video choice sits
                // below with secondary colours. The column's 16 dp spacing separates them.
                selectButton(onImageClick, stringResource(ResourceIds.chooseImageText), MaterialTheme.colors.primary, MaterialTheme.colors.onPrimary)

                selectButton(onVideoClick, stringResource(ResourceIds.chooseVideoText), MaterialTheme.colors.secondary, MaterialTheme.colors.onSecondary)

                // The 24 dp top padding sits outside the button and adds to the 16 dp column
                // spacing, which gives a 40 dp gap above cancel.
                OutlinedButton(
                    onClick = { dismiss() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.LightGray),
                    content = buttonSlot
                )
            }
        }
    }

    override val content: @Composable () -> Unit
        get() = { chooseVideoOrImageUi(onVideoClick, onImageClick) }
}
