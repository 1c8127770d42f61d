package com.renvivex.learnspace.screens

class NoticesHistoryItemContentType(
    private val items: List<Any>
) : Function1<Int, Any?> {
    // Touches the item at the index, but no content type is assigned.
    override fun invoke(index: Int): Any? {
        // An index out of range throws here, as in the key lookup.
        items.get(index)
        return null
    }
}
