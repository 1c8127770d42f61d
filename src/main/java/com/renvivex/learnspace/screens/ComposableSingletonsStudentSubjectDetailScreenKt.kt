/*
 * Keeps three icon lambdas for the student subject detail screen: a white back arrow at default
 * icon size, and view and download icons shrunk to 20 dp. Each is built once and shared as button
 * content.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Holds one shared instance of each icon lambda; no use builds a new one.
 */
object ComposableSingletonsStudentSubjectDetailScreenKt {
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = Color.White)
    }

    /**
     * View and download share the 20 dp size; they differ only in image and tint, grey here and
     * StudentBlue for download.
     */
    internal val viewIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Visibility,
            contentDescription = "View",
            modifier = Modifier.size(20.dp),
            tint = Color.Gray
        )
    }

    internal val downloadIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Download,
            contentDescription = "Download",
            modifier = Modifier.size(20.dp),
            tint = StudentBlue
        )
    }
}
