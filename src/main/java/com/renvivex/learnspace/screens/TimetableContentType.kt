package com.renvivex.learnspace.screens

/**
 * Maps an index to its item, then to the caller's content type.
 */
private class TimetableContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
