/*
 * Shows a loading indicator: a centred rounded square holding a circle of coloured spokes, plus a
 * separate centred bottom text row. Loading ties the spinner to a LoadingViewModel. It passes the
 * background flag to the model once, then registers a lifecycle observer that starts the model's
 * timer on ON_START and calls timerDestroy on ON_STOP. drawTicks paints spokes only while the
 * model's ticker value is positive, and takes each spoke's colour from the model's colour list.
 */
package app.loading

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.resources.ResourceIds
import com.norbelia.total.viewmodel.LoadingViewModel

@Composable
fun BuildBottomContent() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(id = ResourceIds.loadingBottomText))
    }
}

@Composable
fun BuildFullLoading() {
    Loading()
}

@Composable
private fun Loading(
    background: Boolean = false,
    model: LoadingViewModel = viewModel(),
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // Keyed on Unit, so the flag is sent once each time this enters composition; a later change of
    // background is not passed on.
    LaunchedEffect(Unit) { model.setBackground(background) }
    // Keyed on the owner, so a new owner disposes the old observer before a new one is added.
    DisposableEffect(lifecycleOwner) { observeTimer(lifecycleOwner, model) }
    val mRadius = LocalConfiguration.current.screenWidthDp
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The side is 16% of the screen width, so 400 dp gives a 64 dp square; it is black unless
        // background is true.
        Box(
            modifier = Modifier
                .width((mRadius * 0.16f).dp)
                .aspectRatio(1f)
                .background(
                    if (background) Color.Transparent else Color.Black,
                    RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Half the square and forced square, since drawTicks uses half the width as both
            // centre coordinates.
            Canvas(
                modifier = Modifier.fillMaxWidth(0.5f).aspectRatio(1f),
                onDraw = { drawTicks(model, 8, 45.0, this) },
            )
        }
    }
}

/** Draws [ticks] spokes around the canvas centre, each in its own colour, while the ticker is running. */
private fun drawTicks(model: LoadingViewModel, ticks: Int, angle: Double, canvas: DrawScope) {
    // With a width of 100: center is 50, x0 is 25 and the stroke is 16, so each spoke runs from
    // radius 25 out to the edge at 50.
    val center = (canvas.size.width / 2).toDouble()
    val x0 = center * 0.5
    val mStrokeLength = center * 0.32
    // Nothing is drawn until the ticker is positive; mColor needs at least ticks entries, indexed
    // from 0.
    if (model.mTicker.value > 0L) {
        (1..ticks).forEach {
            val x1 = (center + (center - x0) * Math.cos(Math.toRadians(it * angle))).toFloat()
            // Y is subtracted because canvas y grows downward; spoke 2 at 90° runs from (50, 25)
            // to (50, 0), straight up.
            val y1 = (center - (center - x0) * Math.sin(Math.toRadians(it * angle))).toFloat()
            val x2 = (center + center * Math.cos(Math.toRadians(it * angle))).toFloat()
            val y2 = (center - center * Math.sin(Math.toRadians(it * angle))).toFloat()
            canvas.drawLine(
                model.mColor[it - 1], Offset(x1, y1), Offset(x2, y2), mStrokeLength.toFloat(),
                StrokeCap.Round
            )
        }
    }
}

/**
 * Returns the disposable so that DisposableEffect removes the observer when the effect ends.
 */
private fun DisposableEffectScope.observeTimer(
    lifecycleOwner: LifecycleOwner,
    model: LoadingViewModel
): DisposableEffectResult {
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            // If the owner is already started, adding the observer delivers ON_START at once, so
            // the timer also starts on first composition.
            Lifecycle.Event.ON_START -> model.startTimer(System.currentTimeMillis())
            Lifecycle.Event.ON_STOP -> model.timerDestroy()
            else -> {}
        }
    }
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    return LifecycleObserverDisposable(lifecycleOwner, lifecycleObserver)
}
