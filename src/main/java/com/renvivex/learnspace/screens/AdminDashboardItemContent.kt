/*
 * Draws one admin action card for each cell of a lazy grid. The grid calls the four-argument entry
 * with an item scope, an index, a composer and change flags. That entry unboxes them, and the
 * flags decide whether the cell can be skipped. Otherwise the item at that index is looked up and
 * its card is composed inside a replaceable group.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class AdminDashboardItemContent(
    private val items: List<AdminActionItem>,
) : Function4<Any, Any, Any, Any, Any> {
    // Composable card, called below through its compiled form with an explicit composer
    private val gridCard: @Composable (AdminActionItem) -> Unit = { item -> AdminGridCard(item) }

    fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C464@19670L22:LazyGridDsl.kt#7791vq")
        var dirty = changed
        // The scope is compared only when the caller left its bits unknown: 4 is recorded if it
        // changed, 2 if not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked flags to equal exactly 146. For example, changed 0x80 with an
        // unchanged scope and index gives 0x80|2|16 = 146, while a changed index gives 0x80|2|32 =
        // 162 and the cell recomposes.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(699646206, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:464)")
            }
            val item = items.get(index)
            composer.startReplaceGroup(-1431330330)
            sourceInformation(composer, "CN(item)*233@9513L19:AdminDashboardScreen.kt#dcegny")
            val gridCardCall: (AdminActionItem, Composer, Int) -> Unit = uncheckedCast(gridCard)
            gridCardCall(item, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        this.invoke(scope = p1 as LazyGridItemScope, index = (p2 as Number).toInt(), composer = p3 as Composer, changed = (p4 as Number).toInt())
        return Unit
    }
}
