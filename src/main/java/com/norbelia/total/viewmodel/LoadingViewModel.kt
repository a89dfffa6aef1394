package com.norbelia.total.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The spinner of the loading screen: eight spokes whose shades turn one step each tick while the
 * timer runs.
 */
class LoadingViewModel : ViewModel() {

    private val spokes = 8
    private val tickMillis = 100L

    /** Milliseconds since the timer started (at least 1 while it runs); 0 when stopped. */
    val mTicker = mutableStateOf(0L)

    /** One colour per spoke, brightest first. */
    val mColor = mutableStateListOf<Color>().apply { addAll(shades(false)) }

    private var timerJob: Job? = null

    /** On a transparent background the spokes are dark grey instead of white. */
    fun setBackground(background: Boolean) {
        mColor.clear()
        mColor.addAll(shades(background))
    }

    fun startTimer(startTime: Long) {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (isActive) {
                mTicker.value = maxOf(1L, System.currentTimeMillis() - startTime)
                // Moves the brightest shade on by one spoke.
                mColor.add(0, mColor.removeAt(mColor.size - 1))
                delay(tickMillis)
            }
        }
    }

    fun timerDestroy() {
        timerJob?.cancel()
        timerJob = null
        mTicker.value = 0L
    }

    private fun shades(background: Boolean): List<Color> {
        val base = if (background) Color.DarkGray else Color.White
        return (0 until spokes).map { base.copy(alpha = 1f - it / spokes.toFloat()) }
    }
}
