/*
 * Deletes one timetable class through the view model, using the map's id entry as a string; a
 * missing id becomes "null".
 */
package com.renvivex.learnspace.screens

import com.renvivex.learnspace.viewmodels.AdminViewModel

internal class AdminTimeTableDeleteAction(
    private val viewModel: AdminViewModel,
    private val item: Map<String, Any?>,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deleteClass(item.get("id").toString())
    }
}
