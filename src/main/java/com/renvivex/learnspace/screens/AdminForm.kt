/*
 * Shared frame for the admin and developer sub-screens. It puts a blue top bar, holding the title
 * and a back button that pops the navigation stack, over a padded column with the caller's
 * content. Callers choose the back icon and whether the column scrolls.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/** The frame of the admin's screens: a titled bar with a back arrow over a column, scrolling unless it holds a lazy list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AdminForm(
    title: String,
    navController: NavController,
    backIcon: @Composable () -> Unit = ComposableSingletonsAdminTimeTableScreenKt.backIcon,
    scrolls: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // In the body, the Scaffold padding is applied outside the scroll and the 16 dp margin inside
    // it. Content therefore clears the bar while its margin scrolls along with it. Scrolling must
    // be off when the content holds a lazy list: inside a vertical scroll that list would be
    // measured with unbounded height, which Compose rejects.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, color = Color.White) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = backIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AdminBlue)
            )
        }
    ) { padding ->
        Column(
            Modifier.padding(padding).then(if (scrolls) Modifier.verticalScroll(rememberScrollState()) else Modifier).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
    }
}
