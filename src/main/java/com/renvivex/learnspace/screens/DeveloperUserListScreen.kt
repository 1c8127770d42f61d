/*
 * Shows the accounts of one section and lets a developer switch a student to admin or back. Users
 * come from DeveloperViewModel's users flow, loaded for initialSection, and each card shows name,
 * email and role. A role change goes to the view model by user id, and the cards redraw when the
 * users flow emits again.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.DeveloperViewModel

@Composable
fun DeveloperUserListScreen(initialSection: String, viewModel: DeveloperViewModel, navController: NavController) {
    val users by viewModel.users.collectAsState()

    // Loads when the screen opens, and again if the section argument changes.
    LaunchedEffect(initialSection) { viewModel.fetchUsers(initialSection) }

    AdminForm("Users of $initialSection", navController) {
        if (users.isEmpty()) Text("No users in this section", color = Color.Gray)
        users.forEach { user ->
            Card(Modifier.fillMaxWidth()) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(user.name, fontWeight = FontWeight.Bold)
                        Text(user.email, color = Color.DarkGray)
                        Text("Role: ${user.role}", color = AdminBlue)
                    }
                    // Only students and admins swap roles; a developer account is left as it is.
                    val newRole = mapOf("student" to "admin", "admin" to "student")[user.role]
                    if (newRole != null) {
                        // Sends the opposite role: a student card shows "Make admin" and sends
                        // admin.
                        OutlinedButton(onClick = { viewModel.updateUserRole(user.id, newRole) }) { Text("Make $newRole") }
                    }
                }
            }
        }
    }
}
