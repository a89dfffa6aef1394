/*
 * Hosts the TTS screen's own navigation graph, which starts at "home" and also registers "example"
 * and "timbre-list". The "example" and "timbre-list" routes pass results back through shared state
 * on AGTTSViewModel. Each writes its choice into that state and then calls navigateUp, so the
 * previous entry is shown again after the state has changed. Previewing a timbre is the one action
 * that does not leave the list.
 */
package app.tts.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.tts.AGTimbreBaseBean
import com.norbelia.total.viewmodel.AGTTSViewModel

/**
 * TTS 页面导航入口。
 */
@Composable
fun showTtsScreen(
    viewModel: AGTTSViewModel,
    navController: NavHostController,
    activity: BaseActivity,
) {
    // startDestination must equal one of the routes registered in buildNavGraph, and "home"
    // matches the first composable there.
    NavHost(navController = navController, startDestination = "home") {
        buildNavGraph(model = viewModel, navController = navController, activity = activity)
    }
}

/**
 * 方法说明：定义 TTS 页面内部导航：主页、示例页与音色列表。
 */
private fun NavGraphBuilder.buildNavGraph(
    model: AGTTSViewModel,
    navController: NavHostController,
    activity: BaseActivity,
) {
    // Every route gets the same viewModel instance, which is how the sub-pages hand results back
    // to this page.
    composable("home") {
        AGTTSTextMain(
            viewModel = model,
            navController = navController,
            activity = activity,
        )
    }
    composable("example") {
        exampleContent(navController = navController, model = model)
    }
    composable("timbre-list") {
        timbreListContent(
            model = model,
            navController = navController,
        )
    }
}

/**
 * 方法说明：示例文案路由内容，选中示例后写回文本。
 */
@Composable
private fun exampleContent(
    navController: NavHostController,
    model: AGTTSViewModel,
) {
    ExampleScreen(
        navController = navController,
        onSelectExample = { exampleText ->
            applyExampleText(
                model = model,
                navController = navController,
                exampleText = exampleText,
            )
        },
    )
}

/**
 * 方法说明：将示例文案写回状态并返回上级页面。
 */
private fun applyExampleText(
    model: AGTTSViewModel,
    navController: NavHostController,
    exampleText: String,
) {
    // Building a new TextFieldValue from the text alone replaces the whole field value, so any
    // earlier selection or cursor position is dropped rather than kept.
    model.text.value = TextFieldValue(exampleText)
    // The state is written before popping, so the page shown next already holds the example text.
    navController.navigateUp()
}

/**
 * TTS 音色列表路由：处理音色选择与试听。
 */
@Composable
private fun timbreListContent(
    model: AGTTSViewModel,
    navController: NavHostController,
) {
    // The preview URL and playing flag are read as plain values at this point, so the list only
    // sees new values when this function recomposes.
    timbreListScreen(
        data = model.timbreListData,
        onItemSelect = { timbre ->
            selectTimbre(
                model = model,
                navController = navController,
                selectedTimbre = timbre,
            )
        },
        onPlayPreview = { timbre ->
            playPreview(
                model = model,
                timbre = timbre,
            )
        },
        previewUrl = model.previewingTimbreUrl.value,
        isPreviewing = model.isPreviewPlaying.value,
    )
}

/**
 * 根据是否为对话模式写回选中音色，并返回上级页面。
 */
private fun selectTimbre(
    model: AGTTSViewModel,
    navController: NavHostController,
    selectedTimbre: AGTimbreBaseBean,
) {
    // In dialogue mode, the choice goes to the entry at activeDialogueIndex and currentTimbre is
    // left unchanged. Otherwise only currentTimbre changes.
    if (model.isDialogueMode.value) {
        model.updateDialogueTimbre(
            model.activeDialogueIndex.value,
            selectedTimbre,
        )
    } else {
        model.currentTimbre.value = selectedTimbre
    }
    // Both branches return to the previous page, and only after the state write.
    navController.navigateUp()
}

/**
 * 触发音色试听播放。
 */
private fun playPreview(
    model: AGTTSViewModel,
    timbre: AGTimbreBaseBean,
) {
    // Unlike selecting, previewing does not navigate, so the user stays on the list.
    model.playPreviewTimbre(timbre)
}
