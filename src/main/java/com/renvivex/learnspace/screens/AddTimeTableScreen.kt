/*
 * Form through which an admin adds one class to the timetable of the admin's section. Day and
 * subject come from pickers fed by weekDays and the view model's subject list, while the times and
 * room are typed in. On save it rejects blank fields and sends the trimmed values with the current
 * section. It leaves the screen only once the view model reports success.
 */
package com.renvivex.learnspace.screens

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel

@Composable
fun AddTimeTableScreen(navController: NavController, viewModel: AdminViewModel) {
    val context = LocalContext.current
    val section by viewModel.adminSection.collectAsState()
    val subjects by viewModel.subjects.collectAsState()
    val uploading by viewModel.isUploading.collectAsState()
    // Defaults to the first day. Subject starts empty, so the blank check below forces a pick.
    var day by remember { mutableStateOf(weekDays[0]) }
    var subject by remember { mutableStateOf("") }
    var start by remember { mutableStateOf("") }
    var end by remember { mutableStateOf("") }
    var room by remember { mutableStateOf("") }

    AdminForm("Add Class", navController) {
        OptionPicker("Day", weekDays, day) { day = it }
        OptionPicker("Subject", subjects, subject) { subject = it }
        OutlinedTextField(start, { start = it }, label = { Text("Start Time (HH:MM)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(end, { end = it }, label = { Text("End Time (HH:MM)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(room, { room = it }, label = { Text("Room") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        Button(
            onClick = {
                if (listOf(subject, start, end, room).any { it.isBlank() }) {
                    Toast.makeText(context, "Please fill in all fields", Toast.LENGTH_SHORT).show()
                } else {
                    // The arguments go in the order section, day, subject, start, end, room. The
                    // callback gets a success flag: both outcomes show a toast, but only success
                    // pops back.
                    viewModel.saveTimeTableClass(section, day, subject, start.trim(), end.trim(), room.trim()) { ok ->
                        Toast.makeText(context, if (ok) "Class Added!" else "Could not add the class", Toast.LENGTH_SHORT).show()
                        if (ok) navController.popBackStack()
                    }
                }
            },
            enabled = !uploading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Save Class") }
    }
}
