/*
 * Admin timetable editor: a row of day tabs, an Add Class button, and the chosen day's classes,
 * each with edit and delete. The chosen day lives in selectedDay, and every change to it makes the
 * view model fetch that day; the list shows whatever timeTableList then holds. Classes are maps
 * read by the keys subject, room, startTime, endTime and id. Editing needs both classToEdit and
 * showEditDialog set, and the dialog sends changes back through updateTimeTableClass.
 */
package com.renvivex.learnspace.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel

/** The days a class can be on, as the timetable's tabs and the add-class form offer them. */
val weekDays = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

@Composable
fun AdminTimeTableScreen(navController: NavController, viewModel: AdminViewModel) {
    val context = LocalContext.current
    val classes by viewModel.timeTableList.collectAsState()
    val selectedDay = remember { mutableStateOf(weekDays[0]) }
    val classToEdit = remember { mutableStateOf<Map<String, Any?>?>(null) }
    val showEditDialog = remember { mutableStateOf(false) }

    // Runs on first composition and again whenever selectedDay.value changes, so tapping Tuesday
    // fetches Tuesday's classes.
    LaunchedEffect(selectedDay.value) { viewModel.fetchTimeTable(selectedDay.value) }

    // The column does not scroll, because the LazyColumn below scrolls by itself.
    AdminForm("Timetable", navController, scrolls = false) {
        // Built once and handed selectedDay itself, which is the state the fetch above is keyed
        // on. The LazyRow calls it with each index from 0 to 6.
        val dayTab = remember { TimetableDayTab(weekDays, selectedDay) }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { items(weekDays.size) { dayTab(this, it) } }
        Button(
            onClick = { navController.navigate("add_timetable_screen") },
            colors = ButtonDefaults.buttonColors(containerColor = AdminBlue),
            modifier = Modifier.fillMaxWidth()
        ) { Text("Add Class") }
        // Names the day, for example "No classes on Sunday".
        if (classes.isEmpty()) Text("No classes on ${selectedDay.value}", color = Color.Gray)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(bottom = 16.dp)) {
            // The key, content type and card content are built over the same classes list that
            // gives count. The card content also receives the view model and both edit states.
            items(
                count = classes.size,
                key = uncheckedCast(AdminTimeTableKeyLookup(AdminTimeTableDefaultKey, classes)),
                contentType = uncheckedCast(AdminTimeTableContentTypeLookup({ null }, classes)),
                itemContent = uncheckedCast(AdminTimeTableItemContent(classes, viewModel, classToEdit, showEditDialog))
            )
        }
    }

    val item = classToEdit.value
    // Both checks are needed: the flag opens the dialog and the map supplies its fields.
    if (showEditDialog.value && item != null) {
        // A missing id reads as the text "null", because toString accepts null. The dialog closes
        // as soon as the request is sent, and success or failure shows later as a toast.
        EditClassDialog(item, showEditDialog) { subject, room, start, end ->
            viewModel.updateTimeTableClass(item["id"].toString(), subject, room, start, end) { ok ->
                Toast.makeText(context, if (ok) "Class Updated!" else "Update failed", Toast.LENGTH_SHORT).show()
            }
            showEditDialog.value = false
        }
    }
}

/**
 * Holds its own copies of the class fields and passes them to onUpdate in the order subject, room,
 * start, end. This order differs from the add form's start, end, room.
 */
@Composable
private fun EditClassDialog(item: Map<String, Any?>, showEditDialog: MutableState<Boolean>, onUpdate: (String, String, String, String) -> Unit) {
    val parts = ComposableSingletonsAdminTimeTableScreenKt
    // Keyed on item, so choosing another class refills the fields. A missing map entry shows as
    // the text "null".
    var subject by remember(item) { mutableStateOf(item["subject"].toString()) }
    var room by remember(item) { mutableStateOf(item["room"].toString()) }
    var start by remember(item) { mutableStateOf(item["startTime"].toString()) }
    var end by remember(item) { mutableStateOf(item["endTime"].toString()) }
    AlertDialog(
        onDismissRequest = { showEditDialog.value = false },
        title = parts.editDialogTitle,
        text = {
            Column {
                OutlinedTextField(subject, { subject = it }, label = parts.subjectLabel, singleLine = true)
                OutlinedTextField(room, { room = it }, label = parts.roomLabel, singleLine = true)
                OutlinedTextField(start, { start = it }, label = parts.startTimeLabel, leadingIcon = parts.startTimeIcon, singleLine = true)
                OutlinedTextField(end, { end = it }, label = parts.endTimeLabel, leadingIcon = parts.endTimeIcon, singleLine = true)
            }
        },
        confirmButton = { Button(onClick = { onUpdate(subject, room, start, end) }, content = parts.updateButtonText) },
        dismissButton = { TextButton(onClick = { showEditDialog.value = false }, content = parts.cancelButtonText) }
    )
}

/**
 * One class as a card showing the subject, a time range such as 09:00 - 10:00, and the room. Its
 * edit and delete buttons call the caller's callbacks.
 */
@Composable
fun AdminClassCard(item: Map<String, Any>, onDelete: () -> Unit, onEdit: () -> Unit) {
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item["subject"].toString(), fontWeight = FontWeight.Bold, color = AdminBlue)
                Text("${item["startTime"]} - ${item["endTime"]}")
                Text("Room ${item["room"]}", color = Color.DarkGray)
            }
            IconButton(onClick = onEdit, content = ComposableSingletonsAdminTimeTableScreenKt.editIcon)
            IconButton(onClick = onDelete, content = ComposableSingletonsAdminTimeTableScreenKt.deleteIcon)
        }
    }
}

/**
 * One day tab. The selected day is filled blue with white text; the others are light with blue
 * text.
 */
@Composable
fun DayTabButton(day: String, isSelected: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected) AdminBlue else Color(0xFFE3E6F3),
            contentColor = if (isSelected) Color.White else AdminBlue
        )
    ) { Text(day) }
}
