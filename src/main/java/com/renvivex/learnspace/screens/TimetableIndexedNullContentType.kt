/*
 * Returns a null content type for each index, but reads the item first, so an out-of-range index
 * throws.
 */
package com.renvivex.learnspace.screens

private class TimetableIndexedNullContentType(
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        items[index]

        return null
    }
}
