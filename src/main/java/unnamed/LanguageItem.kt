/*
 * Draws one row of a language list: a full-width clickable Surface showing two lines of text and a
 * check image only for the selected entry. Background and text colors switch on isSelect. A tap
 * hands the whole AGUILang back to the caller. Nothing here changes isSelect, so the highlight
 * moves only when the caller recomposes with updated items.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.bean.AGUILang
import resources.DrawableIds

@Composable
fun LanguageItem(language: AGUILang, onClickAGUILang: (AGUILang) -> Unit) {
    // Selected rows get a primary background with white text; all others get surface with
    // onSurface.
    val background = if (language.isSelect) MaterialTheme.colors.primary else MaterialTheme.colors.surface
    val contentColor = if (language.isSelect) Color.White else MaterialTheme.colors.onSurface
    // clickable comes before padding, so the 8dp by 4dp outer padding also responds to taps.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { onClickAGUILang(language) }.padding(horizontal = 8.dp, vertical = 4.dp),
        color = background,
        content = { LanguageItemContent(language, contentColor) }
    )
}

@Composable
fun LanguageItemContent(lang: AGUILang, contentColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = lang.showLangText, color = contentColor, style = MaterialTheme.typography.subtitle1)
            // displayName is rendered in the device's default locale, so it can read differently
            // from showLangText.
            Text(text = lang.locale.displayName, color = contentColor, style = MaterialTheme.typography.subtitle1)

        }
        // SpaceBetween pushes the check image to the row's end; unselected rows have no trailing
        // element.
        if (lang.isSelect) {
            Image(
                painter = painterResource(DrawableIds.ic_selected), contentDescription = null
            )
        }
    }
}
