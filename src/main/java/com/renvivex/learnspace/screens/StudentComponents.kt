package com.renvivex.learnspace.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/** Shows its content after a delay that grows with the index, so a list's items appear one after another. */
@Composable
fun StaggeredItem(index: Int, content: @Composable () -> Unit) {
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(index * 60L)
        visible = true
    }
    AnimatedVisibility(visible = visible, enter = fadeIn() + slideInVertically { it / 3 }) {
        Column(Modifier.padding(vertical = 4.dp)) { content() }
    }
}

/** One class of today's timetable: its times, subject and room. */
@Composable
fun ScheduleItem(startTime: String, endTime: String, subject: String, room: String) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.width(72.dp)) {
                Text(startTime, fontWeight = FontWeight.Bold, color = StudentBlue)
                Text(endTime, fontSize = 12.sp, color = Color.Gray)
            }
            Column {
                Text(subject, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color.Black)
                Text("Room $room", fontSize = 13.sp, color = Color.DarkGray)
            }
        }
    }
}

@Composable
fun StudentSubjectCard(subject: String, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.padding(end = 8.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = StudentBlue)
    ) {
        Text(subject, Modifier.padding(horizontal = 18.dp, vertical = 14.dp), color = Color.White, fontWeight = FontWeight.Bold)
    }
}
