/*
 * Hosts the text-to-speech screen inside an Activity built with Jetpack Compose, and shows a
 * tappable badge with the user's points. After start() launches it, onCreate turns on
 * edge-to-edge, initialises the shared AGTTSViewModel and sets the composable tree. That tree is
 * theme, then AGBackString with the title, the badge and TTS content. The same view model feeds
 * the badge and is passed into showTtsScreen with a navigation controller and this Activity.
 */
package com.norbelia.total.activity.tts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.viewmodel.AGTTSViewModel
import app.resources.ResourceIds
import ui.compose.AGBackString
import app.tts.screen.showTtsScreen
import app.theme.ThemeCompose

class AGTTSActivity : BaseActivity() {

    companion object {
        /**
         * A Context that is not an Activity, such as an application or service context, has no
         * task to start into, so the new-task flag is added only in that case.
         */
        fun start(context: Context) {
            val intent = Intent(context, AGTTSActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this Activity by viewModels(), so the same instance survives configuration changes
     * and is shared by the badge and the TTS screen.
     */
    val viewModel: AGTTSViewModel by viewModels()

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.NoActionBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enable(this)
        // Runs before setContent on every onCreate, including recreation, so init may be called
        // again on a view model instance that already exists.
        viewModel.init()
        setContent {
            ContentLayout()
        }
    }

    @Composable
    private fun ContentLayout() {
        ThemeCompose {
            ScaffoldContent()
        }
    }

    @Composable
    private fun ScaffoldContent() {
        // Kept across recompositions and handed to the TTS screen.
        val navController = rememberNavController()
        AGBackString(
            title = stringResource(id = ResourceIds.ttsTitle),
            actions = { UserIntegralBar() },
            onBack = { finishActivity() },
            finish = true,
            content = { TtsControls(navController) }
        )
    }

    @Composable
    private fun UserIntegralBar() {
        val integral = viewModel.userIntegral.value
        // Tapping the badge reloads the user's points.
        Surface(
            modifier = Modifier
                .padding(end = 12.dp)
                .clickable { fetchIntegral() },
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
        ) {
            // A null value stays null after toLong(), which selects the empty-text resource below.
            IntegralText(integral = integral?.toLong())
        }
    }

    private fun fetchIntegral() {
        viewModel.fetchUserIntegral()
    }

    @Composable
    private fun IntegralText(integral: Long?) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For example, 250 points fills the format resource with 250, while null falls back to
            // the empty-text resource.
            Text(
                text = integral?.let { stringResource(id = ResourceIds.userIntegralFormat, it) }
                    ?: stringResource(id = ResourceIds.userIntegralEmpty),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    private fun finishActivity() {
        finish()
    }

    @Composable
    private fun TtsControls(navController: NavHostController) {
        showTtsScreen(
            viewModel = viewModel,
            navController = navController,
            activity = this
        )
    }
}
