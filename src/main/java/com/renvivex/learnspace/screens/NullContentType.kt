/*
 * Gives every item a null content type, whatever the item is.
 */
package com.renvivex.learnspace.screens

private object NullContentType : ((Any) -> Any?) {
    override fun invoke(item: Any): Any? {

        return null
    }
}
