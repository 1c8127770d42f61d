/*
 * Lists every notice of the admin's section, with edit and delete buttons on each card, and a
 * dialog for changing a notice's title and description. Notices come from the allNotices flow.
 * Deletes and edits go back to the view model by the notice's docId, and every result arrives
 * through one shared callback that shows its message as a toast. The editing state drives the
 * dialog: setting it to a notice opens the dialog, and null closes it.
 */
package com.renvivex.learnspace.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AdminViewModel
import com.renvivex.learnspace.viewmodels.NoticeItem

@Composable
fun AdminManageNoticesScreen(navController: NavController, viewModel: AdminViewModel) {
    val context = LocalContext.current
    val section by viewModel.adminSection.collectAsState()
    val notices by viewModel.allNotices.collectAsState()
    var editing by remember { mutableStateOf<NoticeItem?>(null) }
    val parts = ComposableSingletonsAdminManageNoticesScreenKt
    // Both deletes and updates report through this callback. The success flag is ignored, and the
    // view model's message is shown as it comes.
    val showResult = { _: Boolean, message: String -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }

    AdminForm("Notices of $section", navController, backIcon = parts.backIcon) {
        // The column uses AdminForm's default scrolling, so every card is composed at once rather
        // than lazily.
        if (notices.isEmpty()) Text("No notices posted yet", color = Color.Gray)
        notices.forEach { notice ->
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(notice.title, fontWeight = FontWeight.Bold)
                        Text(notice.description, color = Color.DarkGray)
                    }
                    IconButton(onClick = { editing = notice }, content = parts.editIcon)
                    // Deletes by docId. The cards on screen change only when allNotices emits, not
                    // through this call.
                    IconButton(onClick = { viewModel.deleteNotice(notice.docId, showResult) }, content = parts.deleteIcon)
                }
            }
        }
    }

    editing?.let { notice ->
        var title by remember(notice) { mutableStateOf(notice.title) }
        var description by remember(notice) { mutableStateOf(notice.description) }
        // Save sends the edited text and closes the dialog at once, without waiting; the result
        // comes later as a toast. Dismissing or pressing Cancel only clears editing, which drops
        // the edits.
        AlertDialog(
            onDismissRequest = { editing = null },
            title = parts.editDialogTitle,
            text = {
                Column {
                    OutlinedTextField(title, { title = it }, label = parts.titleLabel, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(description, { description = it }, label = parts.descriptionLabel, modifier = Modifier.fillMaxWidth())
                }
            },
            confirmButton = {
                Button(onClick = {
                    viewModel.updateNotice(notice.docId, title, description, showResult)
                    editing = null
                }, content = parts.saveButtonText)
            },
            dismissButton = { TextButton(onClick = { editing = null }, content = parts.cancelButtonText) }
        )
    }
}
