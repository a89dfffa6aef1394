/*
 * Builds a weather screen inside AGBack as a scrolling list with two entries: a notification entry
 * and a refreshable weather card. The notification entry shows a permission request row until the
 * view model's isAgreePermissionNoti turns true, and then shows a switch bound to
 * isOpenNotificationWeather. The refresh box takes isAllowPositionStatus as its state and calls
 * initPermission on refresh. All displayed data comes from view model state, and user actions go
 * back only through view model methods.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ext.noneClick
import app.resources.ResourceIds
import app.ui.item.WeatherDetails
import app.ui.refresh.AGRefreshBox
import com.norbelia.total.viewmodel.AGWeatherViewModel
import ui.compose.AGBack
import ui.compose.AGSwitchItems

@Composable
fun AGWeatherScreen(agWeatherViewModel: AGWeatherViewModel) {
    // Keeps the state holder instead of its value, so the card below can read dailyWeather when it
    // composes.
    val weatherState = agWeatherViewModel.dailyWeather
    AGBack(titleRes = ResourceIds.weather_screen_title, content = {
        val value = agWeatherViewModel.isAllowPositionStatus.value

        LazyColumn {
            // The weather value is read once when the list content is built
            val weather = weatherState.value
            // 通知栏权限
            item {
                // A null flag counts as not granted, so the permission request row is shown until
                // the view model stores true.
                val isAgreePermissionNoti = agWeatherViewModel.isAgreePermissionNoti.value ?: false
                if (!isAgreePermissionNoti) {
                    // Passes openNoti as a bound reference, so the row and its button call the
                    // same view model method.
                    RequestNotiPermissionItem(agWeatherViewModel::openNoti)
                } else {
                    NotiWeatherSettingAbout(agWeatherViewModel)
                }
            }
            item {
                AGRefreshBox(
                    refreshText = stringResource(ResourceIds.weather_refresh_text),
                    refreshState = value,
                    onRefresh = { agWeatherViewModel.initPermission() }
                ) {
                    Card(
                        elevation = CardDefaults.cardElevation()
                    ) {
                        // Reads dailyWeather again at this point, and while it is null the card
                        // stays empty.
                        val currentWeather = weatherState.value
                        if (currentWeather != null) {
                            WeatherDetails(currentWeather)
                        }
                    }
                }
            }
        }
    })
}

@Composable
private fun RequestNotiPermissionItem(openAction: () -> Unit) {
    Card(
        elevation = CardDefaults.cardElevation()
    ) {
        // The row hands openAction to noneClick, and the TextButton below calls the same action,
        // giving two ways to reach it.
        Row(
            modifier = Modifier.fillMaxWidth()
                .noneClick({ openAction() })
                .background(
                    MaterialTheme.colorScheme.surface
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ResourceIds.request_noti_permission_text)
            )

            TextButton(
                onClick = openAction
            ) {
                Text(
                    text = stringResource(ResourceIds.open_noti_button_text),
                )
            }
        }
    }
}


@Composable
fun NotiWeatherSettingAbout(agWeatherViewModel: AGWeatherViewModel) {
    Card(
        elevation = CardDefaults.cardElevation()
    ) {
        // The switch shows isOpenNotificationWeather and passes each change to onCheckedChange, so
        // it only moves when the view model updates that state.
        AGSwitchItems(
            labelRes = ResourceIds.noti_weather_switch_text,
            checked = agWeatherViewModel.isOpenNotificationWeather.value,
            onCheckedChange = { isOpen: Boolean ->
                agWeatherViewModel.onCheckedChange(isOpen)
            },
        )
    }
}
