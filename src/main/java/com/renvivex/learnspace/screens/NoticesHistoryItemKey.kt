/*
 * Resolves an index to a key by handing it and its item to key.
 */
package com.renvivex.learnspace.screens

class NoticesHistoryItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items.get(index))
}
