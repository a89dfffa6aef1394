/*
 * Renders a card that describes one withdrawal method from a WithDrawMethod bean: an optional tip,
 * the allowed amount range, and a row with the rate and a worked example. The public entry point
 * only wraps the private content in CardModify. Every text is built by filling a localized format
 * string with String.format.
 */
package app.integral.withdraw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.theme.SizeBox
import com.norbelia.total.bean.WithDrawMethod
import java.math.RoundingMode
import java.text.DecimalFormat
import ui.compose.BodyText
import ui.compose.HintText
import ui.compose.TipsText
import unnamed.CardModify
import util.FloatUtils

@Composable
fun showBindingWithdrawCommon(
    it: WithDrawMethod,
) {
    CardModify(content = {
        bindingWithdrawContent(it)
    })
}

@Composable
private fun bindingWithdrawContent(withDrawMethod: WithDrawMethod) {
    val decimalFormat = DecimalFormat("0.##")
    decimalFormat.roundingMode = RoundingMode.FLOOR

    // The tip is drawn only when tips is non-null and non-empty; otherwise neither the tip nor its
    // extra 16dp gap appears.
    withDrawMethod.tips?.let {
        if (it.isNotEmpty()) {
            TipsText(
                text = withDrawMethod.tips,
                modifier = Modifier
                    .padding(
                        top = 16.dp
                    )
            )
        }
    }
    BodyText(
        text = String.format(
            stringResource(ResourceIds.withdraw_amount_range),
            withDrawMethod.min_amount.toString(),
            withDrawMethod.max_amount.toString()
        ),
        modifier = Modifier
            .padding(
                top = 16.dp
            )
    )
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The shown rate is one minus withdrawal_fee, passed through FloatUtils.round, so a fee of
        // 0.05 gives 0.95 before rounding.
        BodyText(
            text = String.format(
                stringResource(ResourceIds.withdraw_rate),
                FloatUtils
                    .round(1 - withDrawMethod.withdrawal_fee)
            ),
            modifier = Modifier
                .padding(
                    top = 16.dp
                )
        )
        SizeBox(15)
        // The example divides 1000 times min_amount by withdrawal_fee and truncates the result
        // with toInt, so a min_amount of 10 and a fee of 0.5 yield 20000.
        HintText(
            text = String.format(
                stringResource(ResourceIds.withdraw_example),
                withDrawMethod.min_amount.toString(),
                (1000 * withDrawMethod.min_amount / withDrawMethod.withdrawal_fee).toInt().toString()
            ),
            modifier =
            Modifier
                .padding(
                    top = 16.dp
                )
        )
    }
}
