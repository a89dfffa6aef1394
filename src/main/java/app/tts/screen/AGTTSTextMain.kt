/*
 * Builds the text-to-speech screen, where a tab row switches between a dialogue mode, handed off
 * whole to DialogueModeContent, and a text mode built here. Text mode holds volume and speed
 * sliders, buttons that load text from an example screen, a picked file or the clipboard, and a
 * sticky editor with a timbre picker, play or stop, share, a character counter and a clear button.
 * The screen keeps no state of its own; it reads and writes the view model's observable fields
 * directly, so recomposition follows those values. The example, import, paste and clear buttons
 * call stopAudio before changing text or navigating, and effects fetch the user integral once and
 * stop audio when the screen leaves composition.
 */
package app.tts.screen

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.compose.VerticalSpacer
import app.resources.ResourceIds
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.utils.ScaleCurveUtils
import com.norbelia.total.utils.TextCountUtils
import com.norbelia.total.viewmodel.AGTTSViewModel

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun AGTTSTextMain(viewModel: AGTTSViewModel, navController: NavHostController, activity: BaseActivity) {
    val context = LocalContext.current

    // Keyed on Unit, so the fetch runs once each time this screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchUserIntegral()
    }

    // Stop playback when the screen leaves the composition
    DisposableEffect(Unit) {
        // AudioStopEffect is itself the DisposableEffectResult, so its dispose runs exactly when
        // this effect leaves; the Unit key means it is never restarted in between.
        AudioStopEffect(viewModel)
    }

    // Loads the content of a picked text file into the editor
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // Any exception from opening or reading the file ends here and shows the failure toast
            // with the exception message, or an empty string when the message is null.
            try {
                // If the resolver returns null nothing happens and no toast is shown; use closes
                // the stream even when reading throws.
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    val text = inputStream.bufferedReader(Charsets.UTF_8).readText()
                    // Blank files are ignored without a toast, so the current editor text stays.
                    if (text.isNotBlank()) {
                        // A fresh TextFieldValue replaces the whole editor content and resets the
                        // selection to the start instead of keeping the old cursor.
                        viewModel.text.value = TextFieldValue(text)
                        Toast.makeText(
                            context,
                            context.getString(ResourceIds.import_text_success, text.length),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    context.getString(ResourceIds.import_text_failed, e.message.orEmpty()),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // The index is derived from isDialogueMode, false giving 0 and true giving 1, so the two
        // tabs below must stay in that order.
        TabRow(
            selectedTabIndex = if (viewModel.isDialogueMode.value) 1 else 0,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Tab(
                selected = !viewModel.isDialogueMode.value,
                onClick = {
                    viewModel.isDialogueMode.value = false
                },
                text = { Text(stringResource(ResourceIds.text_mode)) },
            )
            Tab(
                selected = viewModel.isDialogueMode.value,
                onClick = {
                    viewModel.isDialogueMode.value = true
                },
                text = { Text(stringResource(ResourceIds.dialogue_mode)) },
            )
        }

        // Dialogue mode replaces the whole body below the tabs, so none of the text-mode controls
        // are composed while it is active.
        if (viewModel.isDialogueMode.value) {
            DialogueModeContent(viewModel, navController, activity)
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The label truncates the slider value with toInt, so a volume of 7.8
                            // is shown as 7.
                            Text(
                                text = stringResource(
                                    ResourceIds.volume_format,
                                    viewModel.speakVolume.floatValue.toInt(),
                                ),
                                modifier = Modifier.width(80.dp),
                                fontSize = 13.sp,
                            )
                            // The slider has no steps, so speakVolume takes any float from 0 to 10
                            // as the thumb moves.
                            Slider(
                                value = viewModel.speakVolume.floatValue,
                                onValueChange = {
                                    viewModel.speakVolume.floatValue = it
                                },
                                modifier = Modifier.weight(1f),
                                valueRange = 0f..10f,
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The label shows the scaled value rather than the raw slider
                            // position; String.format uses the default locale, so the decimal
                            // separator can be a comma.
                            val percent = String.format("%.2f", ScaleCurveUtils.scaleCurve(viewModel.speed.floatValue))

                            Text(
                                text = stringResource(ResourceIds.speed_format, percent),
                                modifier = Modifier.width(80.dp),
                                fontSize = 13.sp,
                            )
                            // Only the raw position from -2 to 2 is stored in speed; the mapping
                            // through scaleCurve happens here for display only.
                            Slider(
                                value = viewModel.speed.floatValue,
                                onValueChange = {
                                    viewModel.speed.floatValue = it
                                },
                                modifier = Modifier.weight(1f),
                                valueRange = -2f..2f,
                            )
                        }
                    }
                }

                item {
                    // FlowRow wraps the buttons onto a new line when they do not fit the width.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Audio is stopped before leaving for the example route, so playback does
                        // not continue behind it.
                        TextButton(onClick = {
                            viewModel.stopAudio()
                            navController.navigate("example")
                        }) {
                            Text(stringResource(ResourceIds.example_text))
                        }
                        TextButton(onClick = {
                            viewModel.stopAudio()
                            launcher.launch("text/*")
                        }) {
                            Text(stringResource(ResourceIds.import_text))
                        }
                        TextButton(onClick = {
                            viewModel.stopAudio()

                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                            val clip = clipboard?.primaryClip
                            if (clip != null && clip.itemCount > 0) {
                                // Only the first clip item is read; an item without text gives
                                // null, which becomes empty and is then ignored.
                                val text = clip.getItemAt(0).text?.toString().orEmpty()
                                // An empty clipboard or blank text leaves the editor unchanged and
                                // shows no toast.
                                if (text.isNotBlank()) {
                                    viewModel.text.value = TextFieldValue(text)
                                    Toast.makeText(
                                        context,
                                        context.getString(ResourceIds.pasted_from_clipboard),
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                }
                            }
                        }) {
                            Text(stringResource(ResourceIds.paste_text))
                        }
                    }
                }

                // The sticky header keeps the editor and playback controls pinned at the top while
                // the sliders and buttons scroll away.
                stickyHeader {
                    // The opaque background stops scrolled items from showing through the pinned
                    // header.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background),
                    ) {
                        OutlinedTextField(
                            value = viewModel.text.value,
                            onValueChange = {
                                viewModel.text.value = it
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp),
                            placeholder = { Text(stringResource(ResourceIds.input_text_hint)) },
                        )

                        VerticalSpacer(10)

                        LazyRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            item {
                                // A null timbre shows a plain select button; both branches
                                // navigate to timbre-list, and neither stops audio first.
                                val timbre = viewModel.currentTimbre.value
                                if (timbre != null) {
                                    AGTimbreItemByScreen(viewModel, timbre) {
                                        navController.navigate("timbre-list")
                                    }
                                } else {
                                    TextButton(onClick = {
                                        navController.navigate("timbre-list")
                                    }) {
                                        Text(stringResource(ResourceIds.select_timbre))
                                    }
                                }
                            }
                        }

                        // The whole control row is hidden while the editor is empty, so play,
                        // share, counter and clear appear only once there is text.
                        if (viewModel.text.value.text.isNotEmpty()) {
                            Row(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // isSpeaking chooses between a play button and a stop button, so
                                // only one of them is shown at a time.
                                if (!viewModel.isSpeaking.value) {
                                    // The current editor text and the hosting activity are handed
                                    // to handleActionReadText, which drives playback from there.
                                    IconButton(
                                        onClick = {
                                            viewModel.handleActionReadText(activity, viewModel.text.value.text)
                                        },
                                        enabled = viewModel.text.value.text.isNotEmpty(),
                                    ) {
                                        Icon(Icons.Default.PlayArrow, contentDescription = null)
                                    }
                                } else {
                                    IconButton(onClick = {
                                        viewModel.stopAudio()
                                    }) {
                                        Icon(Icons.Default.Stop, contentDescription = null)
                                    }
                                }

                                // Sharing appears only after currentAudioUrl is non-empty; the URL
                                // is inserted into share_audio_format and sent as plain text
                                // through a chooser.
                                if (viewModel.currentAudioUrl.value.isNotEmpty()) {
                                    IconButton(onClick = {
                                        val shareIntent = Intent(Intent.ACTION_SEND)
                                        shareIntent.type = "text/plain"
                                        shareIntent.putExtra(
                                            Intent.EXTRA_TEXT,
                                            String.format(
                                                context.getString(ResourceIds.share_audio_format),
                                                viewModel.currentAudioUrl.value,
                                            ),
                                        )
                                        context.startActivity(
                                            Intent.createChooser(
                                                shareIntent,
                                                context.getString(ResourceIds.share_audio_title),
                                            ),
                                        )
                                    }) {
                                        Icon(Icons.Default.Share, contentDescription = null)
                                    }
                                }

                                // The weighted spacer takes the free width, pushing the counter
                                // and clear button to the end of the row.
                                Spacer(modifier = Modifier.weight(1f))

                                // Length counts UTF-16 code units of the editor text, and the
                                // counter shows it together with the value
                                // TextCountUtils.calculate derives from it.
                                val length = viewModel.text.value.text.length
                                val total = TextCountUtils.calculate(length)

                                Text(
                                    text = stringResource(ResourceIds.text_length_format, length, total),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                )

                                // Clearing stops audio first; the empty text then hides this row
                                // through the isNotEmpty check above.
                                TextButton(onClick = {
                                    viewModel.stopAudio()
                                    viewModel.text.value = TextFieldValue("")
                                }) {
                                    Text(stringResource(ResourceIds.clear_text))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
