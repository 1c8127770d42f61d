/*
 * Draws one subject card in a lazy list: the item at the given index is cast to a String, wrapped
 * in a staggered entry, and a click navigates to that subject's detail route.
 */
package com.renvivex.learnspace.screens

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class SubjectsItemContent(
    private val items: List<*>,
    private val navController: NavController
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(
        @Suppress("UNUSED_PARAMETER")
        itemScope: LazyItemScope,
        index: Int
    ) {

        // Throws ClassCastException if the list holds a non-String at this index.
        val subject = items[index] as String

        StaggeredItem(index) {

            // Keyed on both controller and subject, so the click lambda is rebuilt only when
            // either one changes.
            val onClick = remember(navController, subject) {
                {
                    // Uri.encode escapes the subject, so a name like "Art & Design" stays a single
                    // path segment.
                    navController.navigate(
                        "student_subject_detail/${Uri.encode(subject)}"
                    )
                }
            }

            StudentSubjectCard(
                subject = subject,
                onClick = onClick
            )
        }
    }
}
