/*
 * Holds fixed icon and text content for editing notices as composable lambdas stored in one
 * object; each val is initialized once, so every reader gets the same lambda instance.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by AdminManageNoticesScreen.
object ComposableSingletonsAdminManageNoticesScreenKt {
    /**
     * The white tint is set, but with no size modifier the icon takes the library's default size.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }
    /**
     * Sized to 20 dp and tinted with ThemeBlue, which is also the color of editDialogTitle.
     */
    internal val editIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = "Edit",
            modifier = Modifier.size(20.dp),
            tint = ThemeBlue
        )
    }
    /**
     * Same 20 dp size as editIcon; only the image, description and tint differ.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete",
            modifier = Modifier.size(20.dp),
            tint = DeleteRed
        )
    }
    internal val editDialogTitle: @Composable () -> Unit = {
        Text(
            text = "Edit Notice",
            color = ThemeBlue,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * Sets no color or style, so the text takes both from the surrounding theme and content color.
     */
    internal val titleLabel: @Composable () -> Unit = {
        Text(text = "Title")
    }
    internal val descriptionLabel: @Composable () -> Unit = {
        Text(text = "Description")
    }
    /**
     * The RowScope receiver matches slots that lay out their content in a Row, such as Material3
     * button content.
     */
    internal val saveButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Save Changes")
    }
    /**
     * The gray color replaces the content color the enclosing slot would supply, unlike
     * saveButtonText, which inherits it.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel", color = Color.Gray)
    }
}
