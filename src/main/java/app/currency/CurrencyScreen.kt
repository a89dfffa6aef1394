/*
 * Converts a typed amount between two currencies chosen from the view model's list and shows the
 * result with a copy button. DropdownSelector renders a button labelled with the current choice
 * and opens a menu; picking an item writes the shared MutableState first and then runs the
 * caller's callback. CurrencyScreen keeps the from and to selections, the raw input text and the
 * converted number in remembered state. Each recomputation uses amount × (to.usdExchangeRate /
 * from.usdExchangeRate). Typing recomputes directly, while selection changes and copying run
 * inside VipUtils.unlockFunction.
 */
package app.currency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.resources.ResourceIds
import app.theme.emptyState
import com.norbelia.total.bean.CurrencyName
import com.norbelia.total.utils.ClipboardUtils
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.AGCurrencyViewModel
import ui.compose.AGBack

@Composable
fun DropdownSelector(
    label: String,
    list: List<CurrencyName>,
    selected: MutableState<CurrencyName>,
    onItemChange: (CurrencyName) -> Unit,
) {
    // This open/closed flag belongs to each selector, and remember keeps it across recompositions.
    var isExpanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        TextButton(
            onClick = { isExpanded = true },
        ) {
            Text(label + ":" + selected.value.name + "(" + selected.value.code + ")")
        }

        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
        ) {
            // selected.value is assigned before onItemChange runs, so the callbacks in
            // CurrencyScreen already read the new currency when they compute the rate.
            list.forEach { currencyName ->
                DropdownMenuItem(onClick = {
                    selected.value = currencyName
                    isExpanded = false
                    onItemChange.invoke(currencyName)


                }) {
                    Text(currencyName.name)
                }
            }
        }
    }
}

@Composable
fun CurrencyScreen(viewModel: AGCurrencyViewModel, activity: FragmentActivity) {
    val data: SnapshotStateList<CurrencyName> = viewModel.data
    AGBack(
        titleRes = ResourceIds.currencyTitle,
        content = {
        if (data.isNotEmpty() && data.size >= 2) {
            // The initial pair is the first two list entries. remember has no key, so later
            // changes to viewModel.data do not reset these selections.
            val fromCurrencyName = remember { mutableStateOf(viewModel.data[0]) }
            val toCurrencyName = remember { mutableStateOf(viewModel.data[1]) }
            val inputValue = remember { mutableStateOf("") }
            // 0.0 means no result: the result row is hidden unless this value is above zero.
            val convertedValue = remember { mutableStateOf(0.0) }
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The date shown comes from the from-currency entry, so it changes when the from
                // selection changes.
                Text(stringResource(ResourceIds.createdAtFormat, fromCurrencyName.value.createdAt))
                Spacer(Modifier.height(16.dp))
                // 选择框
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    DropdownSelector(
                        stringResource(ResourceIds.fromCurrencyLabel),
                        viewModel.data,
                        fromCurrencyName,
                    ) {
                        // By the time this runs the from selection has already been written, but
                        // convertedValue is recomputed only if unlockFunction invokes this block.
                        VipUtils.unlockFunction(activity) {
                            if (inputValue.value.isNotEmpty()) {
                                // Rates are relative to USD. For example, from at 1.0, to at 7.2
                                // and input "10" give 7.2 / 1.0 = 7.2 and a result of 72.0. Text
                                // that does not parse as a Double yields 0.0.
                                val exchangeRate =
                                     toCurrencyName.value.usdExchangeRate / fromCurrencyName.value.usdExchangeRate
                                convertedValue.value =
                                    inputValue.value.toDoubleOrNull()
                                        ?.times(exchangeRate) ?: 0.0
                            }
                        }

                    }
                    DropdownSelector(
                        stringResource(ResourceIds.toCurrencyLabel),
                        viewModel.data,
                        toCurrencyName,
                    ) {
                        // This mirrors the from-selector callback: the to selection is already
                        // updated, and the result is recomputed only when the unlock block runs
                        // and the input is non-empty.
                        VipUtils.unlockFunction(activity) {
                            if (inputValue.value.isNotEmpty()) {
                                val exchangeRate =
                                     toCurrencyName.value.usdExchangeRate / fromCurrencyName.value.usdExchangeRate
                                convertedValue.value =
                                    inputValue.value.toDoubleOrNull()
                                        ?.times(exchangeRate) ?: 0.0
                            }
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))
                // 输入框
                OutlinedTextField(
                    value = inputValue.value,
                    onValueChange = {
                        inputValue.value = it
                        if (inputValue.value.isNotEmpty()) {
                            // Typing recomputes at once without going through unlockFunction,
                            // using whichever currencies are currently selected.
                            val exchangeRate =
                                toCurrencyName.value.usdExchangeRate / fromCurrencyName.value.usdExchangeRate
                            convertedValue.value = inputValue.value.toDoubleOrNull()
                                ?.times(exchangeRate) ?: 0.0
                        } else {
                            // Clearing the field resets the result to 0.0, which hides the result
                            // row.
                            convertedValue.value = 0.0
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(ResourceIds.amountLabel)) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal
                    )
                )
                Spacer(Modifier.height(16.dp))
                // Zero results and negative results, such as from a typed minus sign, are not
                // displayed at all.
                if (convertedValue.value > 0) {
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The number is shown through Double's default toString, with no rounding
                        // or grouping.
                        Text(stringResource(ResourceIds.resultLabel) + ": " + convertedValue.value)
                        TextButton(onClick = {
                            VipUtils.unlockFunction(activity) {
                                // The same unformatted string that is displayed is copied, and
                                // only after unlockFunction runs the block.
                                ClipboardUtils.copyWithToast(
                                    activity,
                                    convertedValue.value.toString()
                                )

                            }

                        }
                            , content = {
                            Text(
                                stringResource(ResourceIds.document),
                            )
                        }
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                }
            }

        } else {
            // This branch is used whenever the list holds fewer than two currencies, because the
            // selectors need indices 0 and 1.
            emptyState()
        }
        },
    )
}
