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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel

@Composable
fun UploadNotesScreen(navController: NavController, viewModel: AdminViewModel) {
    val context = LocalContext.current
    val subjects by viewModel.subjects.collectAsState()
    val loading by viewModel.loading.collectAsState()
    var title by remember { mutableStateOf("") }
    var subject by remember { mutableStateOf("") }
    var link by remember { mutableStateOf("") }

    AdminForm("Upload Notes", navController) {
        OutlinedTextField(title, { title = it }, label = { Text("Note Title") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        if (subjects.isEmpty()) Text("Add a subject first", color = Color.Gray)
        OptionPicker("Subject", subjects, subject) { subject = it }
        OutlinedTextField(link, { link = it }, label = { Text("Link") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        Button(
            onClick = {
                if (title.isBlank() || subject.isBlank() || link.isBlank()) {
                    Toast.makeText(context, "Please fill in all fields", Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.uploadNote(title.trim(), subject, link.trim()) {
                        Toast.makeText(context, "Note Uploaded!", Toast.LENGTH_SHORT).show()
                        navController.popBackStack()
                    }
                }
            },
            enabled = !loading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Upload") }
    }
}
