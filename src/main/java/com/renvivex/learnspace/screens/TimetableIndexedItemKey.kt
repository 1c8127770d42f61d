/*
 * Adapts an index-and-item key function into an index-only key lookup over the timetable list.
 */
package com.renvivex.learnspace.screens

private class TimetableIndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
