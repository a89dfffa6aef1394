/*
 * Lays out the withdrawal form for one payout method. It shows the user's score and blocks the
 * form when that score is below the fee for the method's minimum amount. Otherwise the user enters
 * a whole-number amount that is clamped on every edit. WithDrawApply derives the limits and seeds
 * the field. WithDrawCard sends edits through filterAmountInput, the quick-fill text through
 * updateAmountText and the submit button through confirmWithdraw, which shows a fee dialog and, on
 * confirm, passes the amount to withDrawClick. Score converts to whole units at 1000 points each.
 */
package app.integral.withdraw

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.sizeBox
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.WithDrawAccount
import com.norbelia.total.bean.WithDrawMethod
import com.norbelia.total.utils.ActivityNavigator
import fee.FeeCalculator
import ui.compose.AppClickableText
import ui.compose.AppText
import unnamed.ActionButtonContent
import unnamed.CardModify
import vipdialog.VipDialogHelper

@Composable
fun WithDrawApply(
    withDrawCheck: WithDrawAccount,
    aliPayMethod: WithDrawMethod,
    activity: BaseActivity,
    integralInfo: MutableState<Long>,
    withDrawClick: (charge: Float) -> Unit
) {
    // Reading the state's value here makes the screen recompose when the score changes.
    val scoreCurrent = integralInfo.value
    val amountMin = aliPayMethod.min_amount
    val amountMax = aliPayMethod.max_amount
    // Fee at the minimum amount, used below as the least score needed before the form is shown.
    val feeMin = FeeCalculator.calcFee(aliPayMethod, amountMin)

    val currentActivity: Context = LocalContext.current
    // Seeded with amountMin, with the cursor after its last digit; remembered without keys, so a
    // later change to amountMin does not reseed it.
    val amountCurrent =
        remember { mutableStateOf(TextFieldValue(amountMin.toString(), TextRange(amountMin.toString().length))) }

    CardModify {
        WithDrawCard(scoreCurrent, feeMin, currentActivity, amountCurrent, amountMin, amountMax, aliPayMethod, withDrawClick)
    }
}

@Composable
private fun ColumnScope.WithDrawCard(
    scoreCurrent: Long,
    feeMin: Int,
    currentActivity: Context,
    amountCurrent: MutableState<TextFieldValue>,
    amountMin: Int,
    amountMax: Int,
    aliPayMethod: WithDrawMethod,
    withDrawClick: (charge: Float) -> Unit
) {
    AppText(
        id = app.resources.ResourceIds.withdrawApplyTitle,
        style = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        ),
        modifier = Modifier.padding(vertical = 8.dp)
    )
    sizeBox(10)
    Row(Modifier.padding(vertical = 8.dp)) {
        AppText(
            text = stringResource(ResourceIds.currentScoreLabel),
            style = TextStyle(
                fontSize = 14.sp
            )
        )
        AppText(
            text = scoreCurrent.toString(),
            style = TextStyle(
                fontSize = 14.sp
            )
        )
    }

    sizeBox(10)

    // With a fee of 50 and a score of 30, only the shortfall message and a button to the score
    // screen appear, and nothing below is composed.
    if (scoreCurrent < feeMin) {
        AppText(
            text = stringResource(ResourceIds.insufficientScoreFormat).format(feeMin),
            style = TextStyle(
                fontSize = 14.sp
            ),
            modifier = Modifier.padding(vertical = 8.dp)
        )
        ActionButtonContent(
            text = stringResource(ResourceIds.earnScoreText),
            onClick = remember(currentActivity) {
                {
                    openWithdrawHelp(currentActivity)
                }
            }
        )
        return
    }

    // Reached only when scoreCurrent is at least feeMin; a zero score skips the whole form and
    // leaves just the title and score row.
    if (scoreCurrent > 0) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Whole units the score covers, capped by the method maximum: a score of 25,400 gives
            // 25, or 20 when amountMax is 20. Integer division drops the remainder, so 1,999 gives
            // 1.
            val integralCount = (scoreCurrent / 1000).toInt().coerceAtMost(
                amountMax
            )
            // 余额转金额提示文本
            AppText(
                text = stringResource(ResourceIds.withdrawableAmountFormat).format(
                    integralCount.toString()
                ),
                style = TextStyle(
                    fontSize = 14.sp
                ),
                modifier = Modifier.padding(vertical = 8.dp)
            )
            AppClickableText(
                text = stringResource(ResourceIds.minAmountFormat).format(
                    amountMin
                ),
                style = TextStyle(
                    fontSize = 14.sp
                ),
                onClick = remember(scoreCurrent, amountMin, amountMax) {
                    {
                        // Fills the field with the capped figure shown beside it, raised to amountMin if lower.
                        updateAmountText(amountCurrent, scoreCurrent, amountMax)
                        // Runs the filled text through the same clamp as typed input.
                        filterAmountInput(amountCurrent, amountMin, amountMax, scoreCurrent, amountCurrent.value)
                    }
                },
                modifier = Modifier.padding(vertical = 8.dp)
            )

        }

        sizeBox(10)

        // Every edit is replaced by its clamped form, so with amountMin 10, typing a first digit 1
        // shows 10 at once.
        OutlinedTextField(
            value = amountCurrent.value,
            onValueChange = remember(amountMin, amountMax, scoreCurrent) {
                { newValue: TextFieldValue ->
                    filterAmountInput(
                        amountCurrent,
                        amountMin,
                        amountMax,
                        scoreCurrent,
                        newValue
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Amount") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            )
        )
        sizeBox(5)

        // 计算手续费
        val amountValue = amountCurrent.value.text.toFloatOrNull() ?: 0f
        // The field holds only digits or nothing, so amountValue is a whole number, or 0 when
        // empty, which disables the button; the fee is recomputed on each recomposition.
        val fee = FeeCalculator.calcFee(aliPayMethod, amountValue)
        AppText(
            text = stringResource(ResourceIds.feeFormat).format(fee),
            style = TextStyle(
                fontSize = 14.sp
            ),
            modifier = Modifier.padding(vertical = 8.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // 提交按钮
        Button(
            enabled = amountValue > 0,
            onClick = remember(aliPayMethod, amountValue, currentActivity, withDrawClick) {
                {
                    // Keyed on amountValue so the handler carries the amount currently shown, not
                    // one from an earlier composition.
                    confirmWithdraw(aliPayMethod, amountValue, currentActivity, withDrawClick)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = { Text("Withdraw") }
        )

    }
}

/**
 * Recomputes the fee for the chosen amount and shows it in the withdraw dialog; the amount is
 * forwarded only from the dialog's confirm callback.
 */
private fun confirmWithdraw(
    aliPayMethod: WithDrawMethod,
    amountValue: Float,
    currentActivity: Context,
    withDrawClick: (charge: Float) -> Unit
) {
    val feeNumber = FeeCalculator.calcFee(aliPayMethod, amountValue)
    VipDialogHelper.showWithdrawDialog(
        currentActivity,
        feeNumber,
        amountValue
    ) { notifyAmountChanged(withDrawClick, amountValue) }
}

private fun notifyAmountChanged(
    withDrawClick: (charge: Float) -> Unit,
    amountValue: Float
) {
    // The value passed is the withdrawal amount; the fee is not forwarded.
    withDrawClick(amountValue)
}

private fun openWithdrawHelp(currentActivity: Context) {
    // Reached from the shortfall button when the score is below feeMin.
    ActivityNavigator.startIntegralActivity(currentActivity)
}

private fun updateAmountText(
    amountCurrent: MutableState<TextFieldValue>,
    scoreCurrent: Long,
    amountMax: Int
) {
    // Same formula as the figure shown in the row, so the filled value matches it; the caller
    // floors it at amountMin afterwards.
    val integralCount = (scoreCurrent / 1000).toInt().coerceAtMost(
        amountMax
    )
    amountCurrent.value = TextFieldValue(
        integralCount.toString(), TextRange(integralCount.toString().length)
    )
}

private fun filterAmountInput(
    amountCurrent: MutableState<TextFieldValue>,
    amountMin: Int,
    amountMax: Int,
    scoreCurrent: Long,
    newValue: TextFieldValue
) {
    // Text that is not a plain integer, such as an empty string, a decimal, a lone sign or a value
    // too large for Int, clears the field with the cursor at 0.
    val amount = newValue.text.toIntOrNull()
    if (amount == null) {
        amountCurrent.value = TextFieldValue("", TextRange(0))
        return
    }

    // The upper bound is the smaller of amountMax and the score's whole units, and amountMin is
    // applied last, so it wins when the two conflict. Example: typed 800 with amountMax 500, score
    // 120,000 and amountMin 10 gives min(500, 120) = 120, then at least 10, so 120.
    val clampedAmount = amount.coerceAtMost(
        amountMax.coerceAtMost(
            (scoreCurrent / 1000).toInt(),
        )
    ).coerceAtLeast(amountMin)

    // The cursor goes after the last digit, so typing continues at the end.
    amountCurrent.value = TextFieldValue(
        clampedAmount.toString(), TextRange(clampedAmount.toString().length)
    )
}
