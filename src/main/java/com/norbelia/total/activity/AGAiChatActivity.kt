/*
 * Shows the AI chat screen backed by an activity-scoped AGAiViewModel.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import aichat.ChatScreen
import com.norbelia.total.viewmodel.AGAiViewModel

class AGAiChatActivity : AGBaseChatActivity() {

    private val aiViewModel: AGAiViewModel by viewModels()

    @Composable
    private fun renderContent(activity: AGAiChatActivity) {
        ChatScreen(
            viewModel = aiViewModel,
            activity = activity
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { renderContent(this) }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first start, so loadIntegral runs at first launch and
        // again whenever the user comes back to this activity.
        aiViewModel.loadIntegral()
    }
}
