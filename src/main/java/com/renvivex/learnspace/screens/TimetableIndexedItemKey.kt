package com.renvivex.learnspace.screens

/**
 * Passes both the index and its item to the key function.
 */
private class TimetableIndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
