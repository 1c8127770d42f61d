/*
 * Turns a grid index into a content type by looking up the item at that index and passing it to
 * the supplied function.
 */
package com.renvivex.learnspace.screens

class AdminDashboardContentTypeLookup(
    private val contentType: (AdminActionItem?) -> Any?,
    private val items: List<AdminActionItem?>,
) : Function1<Any, Any?> {
    fun invoke(index: Int): Any? = contentType(items.get(index))

    override fun invoke(index: Any): Any? = invoke(index = (index as Number).toInt())
}
