/*
 * Renders one schedule entry from a string-keyed map by handing its four fields, as strings, to
 * ScheduleItem.
 */
package com.renvivex.learnspace.screens

import androidx.compose.runtime.Composable

private class ScheduleItemContent(
    private val item: Map<String, Any>
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        ScheduleItem(
            startTime = item["startTime"]?.toString() ?: "--:--",
            endTime = item["endTime"]?.toString() ?: "--:--",
            subject = item["subject"]?.toString() ?: "Unknown",
            room = item["room"]?.toString() ?: "TBA"
        )
    }
}
