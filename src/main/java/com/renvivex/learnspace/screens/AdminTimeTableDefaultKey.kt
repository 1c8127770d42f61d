/*
 * A key function that returns null for any timetable entry it is given.
 */
package com.renvivex.learnspace.screens

object AdminTimeTableDefaultKey : Function1<Any?, Void?> {
    override fun invoke(map: Any?): Void? = null
}
