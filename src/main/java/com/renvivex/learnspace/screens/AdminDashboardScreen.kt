/*
 * Admin home screen showing the managed section, student and notes counts, and a two-column grid
 * of shortcuts to the other admin screens. All figures come from AdminViewModel flows, so the
 * screen redraws whenever the view model emits. The refresh button asks it to reload them. Each
 * shortcut is an AdminActionItem whose click navigates by route string, and the logout button goes
 * through the shared logout helper.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel
import com.renvivex.learnspace.viewmodels.AuthViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminDashboardScreen(navController: NavController, viewModel: AdminViewModel, authViewModel: AuthViewModel) {
    val section by viewModel.adminSection.collectAsState()
    val studentCount by viewModel.studentCount.collectAsState()
    val notesCount by viewModel.notesCount.collectAsState()
    val loading by viewModel.loading.collectAsState()
    // Built once per navController, so the click lambdas keep the controller they navigate with
    // and are not rebuilt on every recomposition.
    val actions = remember(navController) {
        listOf(
            AdminActionItem("Post Notice", Icons.Default.Add, Color(0xFF2E7D32)) { navController.navigate("admin_notice") },
            AdminActionItem("Manage Notices", Icons.AutoMirrored.Filled.List, Color(0xFF6A1B9A)) { navController.navigate("admin_manage_notices") },
            AdminActionItem("Upload Notes", Icons.Default.Edit, Color(0xFFEF6C00)) { navController.navigate("admin_upload") },
            AdminActionItem("View Notes", Icons.Default.Info, Color(0xFF00838F)) { navController.navigate("admin_view_notes") },
            AdminActionItem("Subjects", Icons.Default.Star, Color(0xFFC62828)) { navController.navigate("admin_subjects") },
            AdminActionItem("Timetable", Icons.Default.DateRange, AdminBlue) { navController.navigate("admin_view_timetable") }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Admin Dashboard", color = Color.White, fontWeight = FontWeight.Bold) },
                actions = {
                    IconButton(onClick = { viewModel.refreshData() }) {
                        // refreshData does the reload. This screen only reflects the loading flag
                        // and the counts the view model publishes.
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh", tint = Color.White)
                    }
                    IconButton(onClick = { logout(navController, authViewModel) }) {
                        // Logs out and empties the back stack, so Back cannot return to this
                        // dashboard.
                        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = "Logout", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AdminBlue)
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Shown only while loading is true.
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            Text("Section: $section", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AdminBlue)
            // Equal weights split the row in half, with one card per count.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                CountCard("Students", studentCount, Modifier.weight(1f))
                CountCard("Notes", notesCount, Modifier.weight(1f))
            }
            // Two fixed columns, so the six actions lay out as three rows.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // One cell per action. The key, content type and cell content are built over the
                // same actions list that gives count, so indices 0 to 5 refer to the same items.
                items(
                    count = actions.size,
                    key = uncheckedCast(AdminDashboardKeyLookup(AdminDashboardDefaultKey, actions)),
                    contentType = uncheckedCast(AdminDashboardContentTypeLookup({ null }, actions)),
                    itemContent = uncheckedCast(AdminDashboardItemContent(actions))
                )
            }
        }
    }
}

/**
 * A solid card with a number over its label, for example 42 above Students. The caller passes the
 * weight modifier that sizes it.
 */
@Composable
private fun CountCard(label: String, count: Int, modifier: Modifier) {
    Card(modifier, colors = CardDefaults.cardColors(containerColor = AdminBlue)) {
        Column(Modifier.padding(16.dp)) {
            Text("$count", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Text(label, color = Color.White)
        }
    }
}

/**
 * One shortcut cell. The whole card is clickable and runs the item's onClick. The icon takes the
 * item's color and has no content description, because the title text names the action.
 */
@Composable
fun AdminGridCard(item: AdminActionItem) {
    Card(
        onClick = item.onClick,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(item.icon, contentDescription = null, tint = item.color, modifier = Modifier.size(36.dp))
            Text(item.title, Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold, color = Color.Black)
        }
    }
}
