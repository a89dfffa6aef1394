/*
 * Shows the contact screen with two callbacks: one that only finishes the activity and one that
 * calls NavigationUtils.sendFeedback before finishing; the package name is passed as the
 * applicationId.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import aichat.ContactScreen
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.viewmodel.AGContactViewModel

class AGContactActivity : AGBaseContactActivity() {

    private val contactViewModel: AGContactViewModel by viewModels()

    private fun finishActivityAction(activity: AGContactActivity) {
        activity.finish()
    }

    /**
     * sendFeedback is called before finish, so it runs while this activity is still live.
     */
    private fun shareAndFinishAction(activity: AGContactActivity) {
        NavigationUtils.sendFeedback(activity)
        activity.finish()
    }

    @Composable
    private fun renderContent(activity: AGContactActivity) {
        ContactScreen(
            onFinishActivityAction = { finishActivityAction(activity) },
            shareAndFinishAction = {
                shareAndFinishAction(activity)
            },
            viewModel = contactViewModel,
            applicationId = activity.packageName
        )
    }

    /**
     * Returning true without inflating anything lets the menu be shown but leaves it empty.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            renderContent(activity = this)
        }
    }

    /**
     * Returning true marks every selection as handled and skips the base class handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

}
