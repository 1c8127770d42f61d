/*
 * Holds one admin dashboard action: its label, icon, tint colour and click handler.
 */
package com.renvivex.learnspace.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class AdminActionItem(
    val title: String,
    val icon: ImageVector,
    val color: Color,
    val onClick: () -> Unit
)
