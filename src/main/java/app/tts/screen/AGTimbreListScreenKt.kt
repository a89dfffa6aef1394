/*
 * Shows a list of voice timbres in Compose that the user can filter and pick from.
 * timbreListScreen shows a spinner while its state holds null, then passes the bean to timbreList.
 * timbreList builds three filter option lists (gender, scene, emotion), keeps the chosen value of
 * each in local state, and recomputes the visible items whenever a choice or the data changes.
 * Each row is drawn by timbreItemBySelect, which sends selection and preview taps back through the
 * caller's callbacks. Playback state is never held here; it arrives from outside as previewUrl and
 * isPreviewing.
 */
package app.tts.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.R
import com.norbelia.total.bean.tts.AGTimbreBaseBean
import com.norbelia.total.bean.tts.AGTimbreBean
import ui.compose.AGSelect

/**
 * Builds the filter bar and the filtered list for one loaded bean; it keeps only the three
 * selections as its own state.
 */
@Composable
fun timbreList(
    data: AGTimbreBean,
    onItemSelect: (AGTimbreBaseBean) -> Unit,
    onPlayPreview: (AGTimbreBaseBean) -> Unit,
    previewUrl: String?,
    isPreviewing: Boolean,
) {
    // These three strings act as "no filter" sentinels. When a selection equals its sentinel, that
    // filter is skipped, so the names all, fav and male stand for the scene, emotion and gender
    // sentinels respectively.
    val all = stringResource(R.string.timbre_all_scenes)
    val fav = stringResource(R.string.timbre_all_emotions)
    val male = stringResource(R.string.timbre_all_genders)

    // Each filter list starts with its "no filter" entry
    val scenes = remember(data) {
        // The sentinel is inserted at index 0 only when it is not already first. For example,
        // scenes ["news","story"] become [all,"news","story"], and a list that already starts with
        // the sentinel is left as is. An empty list becomes just [all].
        val list = data.uniqueRecommendedScenes.toMutableList()
        if (list.getOrNull(0) != all) {
            list.add(0, all)
        }
        list
    }

    val genders = remember(data) {
        // Genders come from the items themselves, deduplicated in order of first appearance. For
        // example, item genders [F, M, F] give [F, M], then [male, F, M] after the sentinel is
        // added.
        val list = data.data.map { it.gender }.distinct().toMutableList()
        if (list.getOrNull(0) != male) {
            list.add(0, male)
        }
        list
    }

    val emotions = remember(data) {
        val list = data.uniqueEmotions.toMutableList()
        if (list.getOrNull(0) != fav) {
            list.add(0, fav)
        }
        list
    }

    // These states have no remember key, so they survive a change of data. A kept value that is
    // absent from the new data matches no item, and the list shows empty until the user picks
    // again.
    var selectedGender by remember { mutableStateOf(male) }
    var selectedScene by remember { mutableStateOf(all) }
    var selectedEmotion by remember { mutableStateOf(fav) }

    // Keyed on all three selections and the data, so any dropdown change or new bean re-runs the
    // filter.
    val filteredData = remember(
        selectedGender,
        selectedScene,
        selectedEmotion,
        data
    ) {
        // An item passes only if every active filter matches: gender and scene by equality,
        // emotion by membership in item.emotions. For example, with gender F, scene sentinel and
        // emotion "calm", only items with gender F whose emotions contain "calm" remain.
        data.data
            .filter { item ->
                if (selectedGender != male && item.gender != selectedGender) {
                    return@filter false
                }
                if (selectedScene != all && item.scene != selectedScene) {
                    return@filter false
                }
                if (selectedEmotion != fav && !item.emotions.contains(selectedEmotion)) {
                    return@filter false
                }
                true
            }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.timbre_list_title),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // Each dropdown writes its own selection state, and that write triggers recomposition and
        // the recomputed filteredData.
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                AGSelect(
                    items = genders,
                    selectedItem = selectedGender,
                    onSelectionChange = {
                        selectedGender = it
                    }
                )
            }
            item {
                AGSelect(
                    items = scenes,
                    selectedItem = selectedScene,
                    onSelectionChange = {
                        selectedScene = it
                    }
                )
            }
            item {
                AGSelect(
                    items = emotions,
                    selectedItem = selectedEmotion,
                    onSelectionChange = {
                        selectedEmotion = it
                    }
                )
            }
        }

        // weight(1f) gives the list the height left under the title and filter row, so it scrolls
        // inside that space.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A row shows as previewing only when its own previewUrl equals the current previewUrl
            // and isPreviewing is true. A row with a null previewUrl is never marked, even when
            // the current previewUrl is also null.
            items(filteredData) { item ->
                val isSelect = item.previewUrl?.let { preivewUrl ->
                    preivewUrl == previewUrl && isPreviewing
                } ?: false

                timbreItemBySelect(
                    timbre = item,
                    onItemSelect = onItemSelect,
                    onPlayPreview = onPlayPreview,
                    isPreviewing = isSelect
                )
            }
        }

    }
}

/**
 * Reading data.value during composition subscribes to the state, so this recomposes and swaps the
 * spinner for the list once a non-null bean arrives.
 */
@Composable
fun timbreListScreen(
    data: State<AGTimbreBean?>,
    onItemSelect: (AGTimbreBaseBean) -> Unit,
    onPlayPreview: (AGTimbreBaseBean) -> Unit,
    previewUrl: String?,
    isPreviewing: Boolean
) {
    if (data.value == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        timbreList(
            data = data.value!!,
            onItemSelect = onItemSelect,
            onPlayPreview = onPlayPreview,
            previewUrl = previewUrl,
            isPreviewing = isPreviewing
        )
    }

}

/**
 * Draws one timbre row. Tapping the card and tapping the check button both call onItemSelect with
 * the same timbre.
 */
@Composable
fun timbreItemBySelect(
    timbre: AGTimbreBaseBean,
    onItemSelect: (AGTimbreBaseBean) -> Unit,
    onPlayPreview: (AGTimbreBaseBean) -> Unit,
    isPreviewing: Boolean
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemSelect(timbre)
            },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner row takes the remaining width via weight(1f), which keeps the check button
            // pinned at the end even when names are long.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The preview button appears only when previewUrl is non-null and non-empty.
                // Otherwise a microphone emoji is shown, and no preview can be started from this
                // row.
                if (!timbre.previewUrl.isNullOrEmpty()) {

                    IconButton(
                        onClick = {
                            onPlayPreview(timbre)
                        },
                    ) {
                        Icon(
                            imageVector = if (isPreviewing) {
                                Icons.Default.Pause
                            } else {
                                Icons.Default.PlayArrow
                            },
                            contentDescription = stringResource(R.string.play_preview),
                            tint = MaterialTheme.colorScheme.primary
                        )

                    }

                } else {
                    Text(
                        text = "🎙️",
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        fontSize = 18.sp
                    )
                }

                Column(
                    modifier = Modifier.padding(start = 6.dp)
                ) {
                    Text(
                        text = timbre.name,
                        fontWeight = FontWeight.Bold,
                        fontSize = 15.sp
                    )

                    Spacer(modifier = Modifier.size(2.dp))

                    // Joins four fields with " | ". emotions is inserted through its string form.
                    Text(
                        text = "${timbre.timbreType} | ${timbre.scene} | ${timbre.gender} | ${timbre.emotions}",
                        color = Color.Gray,
                        fontSize = 11.sp
                    )
                }
            }

            Button(
                onClick = {
                    onItemSelect(timbre)
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                )
            }
        }
    }


}
