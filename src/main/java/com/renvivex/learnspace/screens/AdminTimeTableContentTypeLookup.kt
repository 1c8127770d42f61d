/*
 * Turns a list index into a content type by passing the timetable entry at that index to the
 * supplied function.
 */
package com.renvivex.learnspace.screens

class AdminTimeTableContentTypeLookup(
    private val contentType: (Map<String, Any>?) -> Any?,
    private val items: List<Map<String, Any>?>,
) : Function1<Any, Any?> {
    fun invoke(index: Int): Any? = contentType(items.get(index))

    override fun invoke(index: Any): Any? = invoke(index = (index as Number).toInt())
}
