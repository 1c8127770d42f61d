package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel

@Composable
fun ViewNotesScreen(navController: NavController, viewModel: AdminViewModel) {
    val notes by viewModel.allNotes.collectAsState()

    AdminForm("Notes", navController) {
        if (notes.isEmpty()) Text("No notes uploaded yet", color = Color.Gray)
        notes.forEach { note ->
            Card(Modifier.fillMaxWidth()) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(note.title, fontWeight = FontWeight.Bold)
                        Text(note.subject, color = AdminBlue)
                        Text(note.link, color = Color.Gray)
                    }
                    IconButton(onClick = { viewModel.deleteNote(note.docId) }, content = ComposableSingletonsAdminTimeTableScreenKt.deleteIcon)
                }
            }
        }
    }
}
