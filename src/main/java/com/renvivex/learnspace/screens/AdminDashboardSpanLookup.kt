/*
 * Turns a grid index into a column span by handing the span scope and the item at that index to
 * the supplied span function.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class AdminDashboardSpanLookup(
    private val span: (LazyGridItemSpanScope, AdminActionItem?) -> GridItemSpan,
    private val items: List<AdminActionItem?>,
) : Function2<Any, Any, Any> {
    fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items.get(index))

    /**
     * The index arrives boxed and is cast to Number before conversion.
     */
    override fun invoke(p1: Any, p2: Any): Any = invoke(scope = p1 as LazyGridItemSpanScope, index = (p2 as Number).toInt())
}
