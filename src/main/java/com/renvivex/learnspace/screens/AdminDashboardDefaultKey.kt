/*
 * A key function that returns null for whatever argument it is given.
 */
package com.renvivex.learnspace.screens

object AdminDashboardDefaultKey : Function1<Any?, Void?> {
    override fun invoke(adminActionItem: Any?): Void? = null
}
