/*
 * Shows the refresh toast for 2000 ms by setting the shared flag, suspending, then clearing it.
 */
package com.renvivex.learnspace.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showRefreshToastBriefly(showRefreshToast: MutableState<Boolean>) {
    showRefreshToast.value = true
    delay(2000)
    showRefreshToast.value = false
}
