/*
 * Builds the language picker inside the shared back-bar scaffold and routes every choice to
 * AGLanguageViewModel. The search bar passes its text to filterLanguages. The two option rows set
 * the default or follow-system language using the composition's Context. The list shows
 * viewModel.filteredLanguages, and a tap sets that language through the activity.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.R
import app.ui.item.LanguageSearchBar
import com.norbelia.total.activity.AGLanguageComposeActivity
import com.norbelia.total.viewmodel.AGLanguageViewModel
import language.LanguageOptions
import list.LanguageList
import ui.compose.AGBack

/**
 * Plain form of LanguageScreen.kt (kept out of the build: it is in Compose-compiled form).
 * Search bar, the default / follow-system choices, and the list of languages; picking one sets it
 * through [viewModel].
 */
@Composable
fun LanguageScreen(viewModel: AGLanguageViewModel, agLanguageComposeActivity: AGLanguageComposeActivity) {
    val context = LocalContext.current
    // Both flags are read once per composition.
    val followingSystemLanguage = viewModel.isFollowingSystemLanguage()
    val usingDefaultLanguage = viewModel.isUsingDefaultLanguage()
    AGBack(R.string.language_screen_title, content = {
        Column(modifier = Modifier.fillMaxSize()) {
            // clip follows padding, so the rounded corners bound the surface inside its margins.
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(8.dp)),
                elevation = 4.dp,
            ) {
                LanguageSearchBar { viewModel.filterLanguages(it) }
            }
            // The arguments are positional: the default-language action, the follow-system action,
            // then the two flags in the order default, following.
            LanguageOptions(
                { viewModel.setDefaultLanguage(context) },
                { viewModel.setFollowSystemLanguage(context) },
                usingDefaultLanguage,
                followingSystemLanguage,
            )
            // weight(1f) gives the list the height left between the options and the 16 dp spacer
            // at the bottom.
            Surface(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12.dp)),
                elevation = 1.dp,
            ) {
                LanguageList(viewModel.filteredLanguages) { viewModel.setLanguage(agLanguageComposeActivity, it) }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    })
}
