/*
 * Shared colors: the app theme, delete red, and the admin and student accents.
 */
package com.renvivex.learnspace.screens

import androidx.compose.ui.graphics.Color

val ThemeBlue = Color(0xFF1E66D0)
val DeleteRed = Color(0xFFD32F2F)
val AdminBlue = Color(0xFF283593)
val StudentBlue = Color(0xFF0277BD)
