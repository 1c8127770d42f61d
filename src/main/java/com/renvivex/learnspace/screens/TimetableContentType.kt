/*
 * Fetches the item at an index and returns the content type the given function computes for it.
 */
package com.renvivex.learnspace.screens

private class TimetableContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
