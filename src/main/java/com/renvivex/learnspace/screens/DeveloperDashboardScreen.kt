/*
 * Developer home screen: a grey top bar with logout over one card for each name in the sections
 * list. Tapping a card opens that section's user list, with the section name as the last part of
 * the route. The column does not scroll, so all cards are laid out at once.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AuthViewModel
import com.renvivex.learnspace.viewmodels.sections

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeveloperDashboardScreen(navController: NavController, authViewModel: AuthViewModel) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Developer Hub", color = Color.White, fontWeight = FontWeight.Bold) },
                actions = {
                    IconButton(onClick = { logout(navController, authViewModel) }) {
                        // Logs out through the shared helper, which also empties the back stack.
                        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = "Logout", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.DarkGray)
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            Text("Sections", fontWeight = FontWeight.Bold)
            // Cards follow the list order. For example, section A navigates to dev_users/A.
            sections.forEach { section ->
                Card(onClick = { navController.navigate("dev_users/$section") }, modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    Text(section, Modifier.padding(16.dp))
                }
            }
        }
    }
}
