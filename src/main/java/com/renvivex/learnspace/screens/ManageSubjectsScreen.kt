/*
 * Admin screen for the subject list read from subjects, which the add-class form also offers as
 * choices. New names are typed and sent to the view model, and each subject card has a delete
 * button. The cards always reflect the subjects flow, never local edits.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel

@Composable
fun ManageSubjectsScreen(navController: NavController, viewModel: AdminViewModel) {
    val subjects by viewModel.subjects.collectAsState()
    var newSubject by remember { mutableStateOf("") }

    AdminForm("Subjects", navController) {
        OutlinedTextField(newSubject, { newSubject = it }, label = { Text("Subject Name") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        // Sends the trimmed name and empties the field at once, without waiting for the view
        // model.
        Button(onClick = {
            viewModel.addSubject(newSubject.trim())
            newSubject = ""
        }, modifier = Modifier.fillMaxWidth()) { Text("Add Subject") }
        if (subjects.isEmpty()) Text("No subjects yet", color = Color.Gray)
        subjects.forEach { subject ->
            Card(Modifier.fillMaxWidth()) {
                Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(subject, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    // Deletes by the subject's name rather than by its position in the list.
                    IconButton(onClick = { viewModel.deleteSubject(subject) }, content = ComposableSingletonsAdminTimeTableScreenKt.deleteIcon)
                }
            }
        }
    }
}
