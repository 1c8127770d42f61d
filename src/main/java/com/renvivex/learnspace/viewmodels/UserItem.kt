/*
 * Holds one user's details as read-only strings, with equality and copy generated by the data
 * class.
 */
package com.renvivex.learnspace.viewmodels

data class UserItem(
    val id: String,
    val name: String,
    val email: String,
    val role: String,
    val section: String
)
