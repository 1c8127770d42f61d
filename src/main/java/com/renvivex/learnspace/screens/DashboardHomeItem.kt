/*
 * Lays out today's classes in a lazy column, each map becoming a ScheduleItem wrapped in
 * StaggeredItem, with placeholder text for any missing or null field.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun DashboardHomeContent(
    todaysClasses: List<Map<String, Any>>,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        // Keys are list positions, so duplicate maps never clash.
        itemsIndexed(
            items = todaysClasses,
            key = { index, item -> index }
        ) { index, item ->
            StaggeredItem(index + 2) {
                ScheduleItem(
                    startTime = item["startTime"]?.toString() ?: "--:--",
                    endTime = item["endTime"]?.toString() ?: "--:--",
                    subject = item["subject"]?.toString() ?: "Unknown",
                    room = item["room"]?.toString() ?: "TBA"
                )
            }
        }
    }
}
