package com.renvivex.learnspace.screens

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel

@Composable
fun PostNoticeScreen(navController: NavController, viewModel: AdminViewModel) {
    val context = LocalContext.current
    val loading by viewModel.loading.collectAsState()
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }

    AdminForm("Post Notice", navController) {
        OutlinedTextField(title, { title = it }, label = { Text("Title") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(description, { description = it }, label = { Text("Description") }, modifier = Modifier.fillMaxWidth().height(160.dp))
        if (message.isNotEmpty()) Text(message, color = DeleteRed)
        Button(
            onClick = {
                if (title.isBlank() || description.isBlank()) {
                    message = "Please fill in both the title and the description"
                } else {
                    viewModel.postNotice(title, description) {
                        Toast.makeText(context, "Notice Posted!", Toast.LENGTH_SHORT).show()
                        navController.popBackStack()
                    }
                }
            },
            enabled = !loading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Post") }
    }
}
