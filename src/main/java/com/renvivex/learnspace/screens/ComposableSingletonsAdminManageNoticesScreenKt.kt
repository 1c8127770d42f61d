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
object `ComposableSingletons$AdminManageNoticesScreenKt` {
    /**
     * Held as a val in the object, so every use shares one instance. No size is set, so it takes
     * the Icon default, unlike the 20.dp row icons.
     */
    internal val `lambda$-1285312047`: @Composable () -> Unit = { // Back icon
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }
    /**
     * Edit and Delete share 20.dp; keep them equal so the two icons match in size.
     */
    internal val `lambda$1673133466`: @Composable () -> Unit = { // Edit icon
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = "Edit",
            modifier = Modifier.size(20.dp),
            tint = ThemeBlue
        )
    }
    internal val `lambda$1294071569`: @Composable () -> Unit = { // Delete icon
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete",
            modifier = Modifier.size(20.dp),
            tint = DeleteRed
        )
    }
    internal val `lambda$-730535233`: @Composable () -> Unit = { // Edit dialog title
        Text(
            text = "Edit Notice",
            color = ThemeBlue,
            fontWeight = FontWeight.Bold
        )
    }
    internal val `lambda$-156395440`: @Composable () -> Unit = {
        Text(text = "Title")
    }
    internal val `lambda$-1219525561`: @Composable () -> Unit = {
        Text(text = "Description")
    }
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, which lays its children
     * out in a Row.
     */
    internal val `lambda$-1001264469`: @Composable RowScope.() -> Unit = {
        Text(text = "Save Changes")
    }
    /**
     * Only Cancel sets a gray color; Save Changes keeps the default content color.
     */
    internal val `lambda$-1153971398`: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel", color = Color.Gray)
    }
}
