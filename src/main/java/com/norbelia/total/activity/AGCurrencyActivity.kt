/*
 * Shows the currency screen inside ThemeCompose with an activity-scoped AGCurrencyViewModel.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.currency.CurrencyScreen
import app.theme.ThemeCompose
import com.norbelia.total.viewmodel.AGCurrencyViewModel

class AGCurrencyActivity : AGBaseCurrencyActivity() {

    @Composable
    private fun renderScreen(activity: AGCurrencyActivity, currencyViewModel: AGCurrencyViewModel) {
        ThemeCompose {
            CurrencyScreen(
                viewModel = currencyViewModel,
                activity = activity
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is local but still resolves through this activity's ViewModelStore, so the
        // same instance comes back after a configuration change, while getData is called again on
        // every onCreate, including recreation.
        val currencyViewModel by viewModels<AGCurrencyViewModel>()
        currencyViewModel.getData(this)
        setContent {
            renderScreen(this@AGCurrencyActivity, currencyViewModel)
        }
    }

}
