/*
 * Computes a lazy-list key from the item at an index, ignoring the index itself.
 */
package com.renvivex.learnspace.screens

private class TimetableItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
