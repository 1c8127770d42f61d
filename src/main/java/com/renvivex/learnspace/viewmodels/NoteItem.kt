package com.renvivex.learnspace.viewmodels

/**
 * Data class representing a Study Note or Resource.
 */
data class NoteItem(
    val docId: String,
    val title: String,
    val subject: String,
    val link: String
)
