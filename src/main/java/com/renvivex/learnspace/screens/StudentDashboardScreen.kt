package com.renvivex.learnspace.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AuthViewModel
import com.renvivex.learnspace.viewmodels.StudentViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudentDashboardScreen(navController: NavController, studentViewModel: StudentViewModel, authViewModel: AuthViewModel) {
    val name by studentViewModel.studentName.collectAsState()
    val section by studentViewModel.studentSection.collectAsState()
    val timetable by studentViewModel.timetable.collectAsState()
    val subjects by studentViewModel.subjects.collectAsState()
    val notices by studentViewModel.allNotices.collectAsState()
    val showRefreshToast = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val today = remember { SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date()) }
    val todaysClasses = timetable.filter { it["day"] == today }
    val icons = ComposableSingletonsStudentDashboardScreenKt

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text("Hi, $name", color = Color.White, fontWeight = FontWeight.Bold)
                        Text(section, color = Color.White, fontSize = 13.sp)
                    }
                },
                actions = {
                    IconButton(onClick = {
                        studentViewModel.refreshStudentData()
                        scope.launch { showRefreshToastBriefly(showRefreshToast) }
                    }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh", tint = Color.White)
                    }
                    IconButton(onClick = { navController.navigate("support_screen") }, content = icons.supportIcon)
                    IconButton(onClick = { logout(navController, authViewModel) }, content = icons.logoutIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = StudentBlue)
            )
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                SectionHeading("Today's Classes ($today)")
                if (todaysClasses.isEmpty()) Text("No classes today", color = Color.Gray)
                DashboardHomeContent(todaysClasses, Modifier.heightIn(max = 220.dp))
                SectionHeading("Subjects")
                val subjectCard = SubjectsItemContent(subjects, navController)
                LazyRow { items(subjects.size) { subjectCard(this, it) } }
                SectionHeading("Notices")
                NoticesHistoryContent(notices, Modifier.heightIn(max = 480.dp))
            }
            AnimatedVisibility(
                visible = showRefreshToast.value,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp),
                content = icons.refreshBanner
            )
        }
    }
}

@Composable
private fun SectionHeading(text: String) {
    Text(text, Modifier.padding(top = 16.dp, bottom = 8.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = StudentBlue)
}
