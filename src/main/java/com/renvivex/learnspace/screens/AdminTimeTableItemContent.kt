/*
 * Draws one timetable class card for each row of a lazy list. The list calls the four-argument
 * entry, which unboxes its arguments and skips the row when the change flags allow it; otherwise
 * it composes the card for the item at that index. The delete and edit callbacks are kept in
 * remembered slots, so the same objects reach the card across recompositions while their inputs
 * stay the same instances. The edit callback writes the dialog state that the screen passes in.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.renvivex.learnspace.viewmodels.AdminViewModel

class AdminTimeTableItemContent(
    private val items: List<Map<String, Any>>,
    private val viewModel: AdminViewModel,
    private val classToEdit: MutableState<Map<String, Any?>?>,
    private val showEditDialog: MutableState<Boolean>,
) : Function4<Any, Any, Any, Any, Any> {
    // Composable card, called below through its compiled form with an explicit composer
    private val classCard: @Composable (Map<String, Any>, () -> Unit, () -> Unit) -> Unit =
        { item, onDelete, onEdit -> AdminClassCard(item, onDelete, onEdit) }

    fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty = changed
        // The scope is compared only when the caller left its bits unknown: 4 is recorded if it
        // changed, 2 if not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked flags to be exactly 146. For example, changed 0x80 plus 2 for
        // an unchanged scope and 16 for an unchanged index gives 146; a changed index adds 32
        // instead and forces the row to recompose.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val item = items.get(index)
            composer.startReplaceGroup(-1305715503)
            sourceInformation(composer, "CN(item)*135@5762L48,136@5849L136,132@5555L456:AdminTimeTableScreen.kt#dcegny")
            // The two remember slots are read by position, so they must stay in this order for
            // each stored callback to line up with its slot.
            sourceInformationMarkerStart(composer, 1066265018, "CC(remember):AdminTimeTableScreen.kt#9igjgp")
            // The non-short-circuiting or makes both inputs get recorded on every pass; the delete
            // callback is rebuilt when either the view model or the item is a different instance.
            val invalid = composer.changedInstance(viewModel) or composer.changedInstance(item)
            var deleteAction = composer.rememberedValue()
            // Composer.Empty means the slot has never been filled, as on the row's first
            // composition.
            if (invalid || deleteAction == Composer.Empty) {
                deleteAction = AdminTimeTableDeleteAction(viewModel, item)
                composer.updateRememberedValue(deleteAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onDelete = deleteAction as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 1066267890, "CC(remember):AdminTimeTableScreen.kt#9igjgp")
            // The edit callback is rebuilt only when the item instance changes; the two state
            // holders stay as they were captured when it was built.
            val itemChanged = composer.changedInstance(item)
            var editAction = composer.rememberedValue()
            if (itemChanged || editAction == Composer.Empty) {
                editAction = AdminTimeTableEditAction(item, classToEdit, showEditDialog)
                composer.updateRememberedValue(editAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onEdit = editAction as () -> Unit
            sourceInformationMarkerEnd(composer)
            val classCardCall: (Map<String, Any>, () -> Unit, () -> Unit, Composer, Int) -> Unit = uncheckedCast(classCard)
            // Passing 0 as the change flags gives the card no prior knowledge, so it compares its
            // own arguments.
            classCardCall(item, onDelete, onEdit, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        this.invoke(scope = p1 as LazyItemScope, index = (p2 as Number).toInt(), composer = p3 as Composer, changed = (p4 as Number).toInt())
        return Unit
    }
}
