/*
 * Shows one weather record as a centred column of text lines. The update time is always shown.
 * Every other line appears only when the fields it needs are non-empty strings. Its Spacer sits
 * inside the same check, so hidden lines leave no gaps. Labels come from string resources via
 * ResourceIds and are joined to values with a colon and a space.
 */
package app.ui.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import com.norbelia.total.bean.FreeWeather

@Composable
fun WeatherDetails(weather: FreeWeather) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shown even when update_time is empty; in that case only the label and colon appear.
        Text(
            text = "${stringResource(ResourceIds.update_time)}: ${weather.update_time}",
            style = MaterialTheme.typography.bodyMedium
        )
        // A 16dp gap and bodyLarge set the current temperature apart. The ℃ sign is appended here,
        // so tem "23" renders as 23℃.
        if (weather.tem.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "${weather.tem}℃",
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Only 4dp above the condition text, which keeps it close to the temperature line.
        if (weather.wea.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = weather.wea,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // This 16dp gap opens the block of bodySmall detail lines that follow.
        if (weather.air.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "${stringResource(ResourceIds.air_quality)}: ${weather.air}",
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Wind needs all three fields, and if any one is empty the whole line is dropped. Values
        // are joined by single spaces, so win "A", win_speed "B" and win_meter "C" render as the
        // wind label, a colon, then A B C.
        if (weather.win.isNotEmpty() && weather.win_speed.isNotEmpty() && weather.win_meter.isNotEmpty()) {

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "${stringResource(ResourceIds.wind)}: ${weather.win} ${weather.win_speed} ${weather.win_meter}",
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Both ends are required, and night comes first. For example, tem_night "18" and tem_day
        // "27" render as the temperature label, a colon, then 18℃ - 27℃.
        if (weather.tem_night.isNotEmpty() && weather.tem_day.isNotEmpty()) {

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "${stringResource(ResourceIds.temperature)}: ${weather.tem_night}℃ - ${weather.tem_day}℃",
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Pressure and humidity values are printed as given, with no unit added, after an 8dp gap.
        if (weather.pressure.isNotEmpty()) {

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "${stringResource(ResourceIds.pressure)}: ${weather.pressure}",
                style = MaterialTheme.typography.bodySmall
            )
        }
        if (weather.humidity.isNotEmpty()) {

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "${stringResource(ResourceIds.humidity)}: ${weather.humidity}",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
