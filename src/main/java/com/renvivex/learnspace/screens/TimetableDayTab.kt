/*
 * Draws one day tab in a lazy row: the String at the index is compared with the shared
 * selected-day state to decide whether the tab is highlighted.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TimetableDayTab(
    private val items: List<*>,
    private val selectedDay: MutableState<String>
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(
        @Suppress("UNUSED_PARAMETER")
        itemScope: LazyItemScope,
        index: Int
    ) {

        val day = items[index] as String
        val isSelected = selectedDay.value == day

        // A click writes this day into selectedDay, so on recomposition this tab reads as selected
        // and any tab with a different day does not.
        val onClick = remember(day) {
            { selectedDay.value = day }
        }

        DayTabButton(
            day = day,
            isSelected = isSelected,
            onClick = onClick
        )
    }
}
