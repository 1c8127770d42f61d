package com.renvivex.learnspace.viewmodels

/**
 * A notice of the admin's section, as the manage-notices screen lists it.
 */
data class NoticeItem(
    val docId: String,
    val title: String,
    val description: String
)
