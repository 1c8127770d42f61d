/*
 * Provides fixed icons and text as composable lambda values held in one object, so each lambda is
 * created once and the same instance is reused on every recomposition. The screen passes them into
 * Material 3 slots such as navigation icons, dialog titles, text field labels, leading icons and
 * button content. None of them reads or keeps any state.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Stateless composable lambdas shared by the admin timetable screen.
internal object ComposableSingletonsAdminTimeTableScreenKt {
    /**
     * The white tint assumes a dark top bar behind it, and the "Back" description is what screen
     * readers announce for the button.
     */
    val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    val editIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Default.Edit, contentDescription = "Edit", tint = AdminBlue)
    }

    val deleteIcon: @Composable () -> Unit = @Composable {
        Icon(
            Icons.Default.Delete,
            contentDescription = "Delete",
            tint = Color(0xFFE57373)
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, so these lambdas can
     * be passed straight in as button content where a plain () -> Unit would not type-check.
     */
    val updateButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("Update")
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("Cancel", color = Color.Gray)
    }

    val editDialogTitle: @Composable () -> Unit = @Composable {
        Text("Edit Class Details", color = AdminBlue, fontWeight = FontWeight.Bold)
    }

    val subjectLabel: @Composable () -> Unit = @Composable {
        Text("Subject")
    }

    val roomLabel: @Composable () -> Unit = @Composable {
        Text("Room")
    }

    val startTimeLabel: @Composable () -> Unit = @Composable {
        Text("Start Time")
    }

    /**
     * A null content description marks the clock icon as decorative, so screen readers skip it.
     * The same holds for endTimeIcon.
     */
    val startTimeIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Default.AccessTime, contentDescription = null)
    }

    val endTimeLabel: @Composable () -> Unit = @Composable {
        Text("End Time")
    }

    val endTimeIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Default.AccessTime, contentDescription = null)
    }
}
