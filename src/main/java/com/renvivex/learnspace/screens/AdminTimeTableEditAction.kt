/*
 * Edit callback for one timetable class: it stores the class in shared dialog state and then
 * raises the flag that shows the edit dialog.
 */
package com.renvivex.learnspace.screens

import androidx.compose.runtime.MutableState

internal class AdminTimeTableEditAction(
    private val item: Map<String, Any?>,
    private val classToEdit: MutableState<Map<String, Any?>?>,
    private val showEditDialog: MutableState<Boolean>,
) : Function0<Unit> {
    // Selects this class and opens the edit dialog
    override fun invoke() {
        classToEdit.value = item
        showEditDialog.value = true
    }
}
