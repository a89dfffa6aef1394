/*
 * Shows a screen for proposing a new gift, gated by the user's points. onCreate sets the Compose
 * content once. onResume calls viewModel.integralRank() every time the screen comes back into
 * view. The render compares viewModel.limitFraction with totalIntegral.value. When the limit is
 * higher, it shows a shortfall message and a button to the points page; otherwise it shows a
 * button that hands off to NavigationUtils.sendFeedback.
 */
package com.norbelia.total.activity.goods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.viewmodel.AGNetGiftViewModel
import app.resources.ResourceIds
import ui.compose.AGBack
import components.AGText
import components.AGTextRes
import unnamed.ActionButton

/**
 * 新增礼品页面 Activity
 */
class NewGiftSuggestActivity : AppActivity() {

    // 获取ViewModel实例,用于处理业务逻辑
    val viewModel: AGNetGiftViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            renderContent()
        }

    }


    override fun onResume() {
        super.onResume()
        // This runs on the first resume after onCreate and again whenever the user returns, for
        // example after closing IntegralActivity.
        viewModel.integralRank()
    }

    @Composable
    private fun renderContent() {
        val context = LocalContext.current
        AGBack(
            titleRes = ResourceIds.newGiftSuggest,
            content = {

                AGTextRes(
                    text = ResourceIds.newGiftSuggestTip,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )

                if (viewModel.limitFraction > viewModel.totalIntegral.value) {

                    // This branch is reached only when limitFraction is strictly greater than the
                    // total, so a total equal to the limit gets the suggest button instead. The
                    // format receives the total first and the limit second: a total of 30 and a
                    // limit of 100 fill the placeholders with "30" then "100".
                    val string = String.format(
                        stringResource(ResourceIds.integralNotEnough),
                        viewModel.totalIntegral.value.toString(),
                        viewModel.limitFraction.toString()
                    )

                    AGText(
                        text = string,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    )
                    // This sends the user to the points page; on return, onResume runs
                    // integralRank again.
                    ActionButton(
                        text = ResourceIds.goToIntegral,
                        onClick = {
                            openIntegralPage(context)
                        }
                    )


                } else {
                    // Reached when the total is at least limitFraction.
                    ActionButton(
                        text = ResourceIds.newGiftSuggest,
                        onClick = {
                            showSuggestDialog(context = context)
                        }
                    )
                }

            }
        )
    }

    /**
     * 打开积分页面
     */
    private fun openIntegralPage(context: Context) {
        // The Intent has no flags, so IntegralActivity is pushed on top of this screen, which
        // resumes when it closes.
        val intent = Intent(context, IntegralActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 发送新增礼品建议反馈
     */
    private fun showSuggestDialog(context: Context) {

        val contextString = context.getString(ResourceIds.newGiftSuggest)
        val hintString = context.getString(ResourceIds.feedbackHint)

        // The feedbackHint text is used as both the hint and the prefilled content, with the
        // newGiftSuggest string as the title and a fixed category label.
        NavigationUtils.sendFeedback(
            context = context,
            title = contextString,
            contentHint = hintString,
            content = hintString,
            category = "新增礼品建议",
        )

    }

}
