/*
 * Shows the user's feedback list as Compose content and handles its actions: starting a new
 * feedback form, opening attached files and deleting an entry. The new-feedback form is launched
 * for a result, and only a RESULT_OK return makes the view model reload the list. Deleting first
 * asks for confirmation, then calls the view model with a callback that pops the navigation back
 * stack.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import app.feedback.FeedBackListNavHost
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.viewmodel.AGFeedBackViewModel
import vipdialog.VipDialogUtils

class AGFeedbackListActivity : BaseFeedbackActivity() {

    val viewModel: AGFeedBackViewModel by viewModels()

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val launcher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.refreshFeedbackList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // After hiding the bar, the support action bar is cleared, so the Compose content below
        // has no toolbar.
        setSupportActionBar(null)
        setContent {
            val navController = rememberNavController()
            FeedBackListNavHost(
                viewModel = viewModel, // Access the ViewModel
                navController = navController, // The NavController,
                onGotoFeedBack = { launcher.launch(NavigationUtils.buildFeedbackIntent(
                    this@AGFeedbackListActivity,
                    "", "", "", "", "意见反馈", false)) },
                onFilesClick = {
                    if (it.isVideo == 1) {
                        // Only isVideo == 1 opens the video player; any other value, 0 included,
                        // falls through to the image preview.
                        ActivityNavigator.openVideoPlayer(this@AGFeedbackListActivity,it.url)
                    } else {
                        ActivityNavigator.openImagePreview(this@AGFeedbackListActivity,it.url)
                    }
                },
                onDeleteClick = {
                    VipDialogUtils.showConfirm(this@AGFeedbackListActivity) {
                        // 确定
                        viewModel.deleteFeedback(it.id) {
                            // Runs inside the callback passed to deleteFeedback, so the back stack
                            // is popped only when the view model invokes it.
                            navController.popBackStack()
                        }
                    }
                }
            )

        }
    }



}
