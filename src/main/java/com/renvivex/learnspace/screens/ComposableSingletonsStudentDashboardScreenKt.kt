/*
 * Supplies stored composable lambdas for the student dashboard: white Logout and Support icons,
 * and a refresh banner. The banner lambda takes an AnimatedVisibilityScope receiver, so it is
 * shaped to be passed as AnimatedVisibility content. It draws a rounded Surface and hands the
 * private refreshBannerContent to it as content.
 */
package com.renvivex.learnspace.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each val holds one stored instance, so callers always receive an equal value and Compose can
 * skip recomposing the parts that use it.
 */
object ComposableSingletonsStudentDashboardScreenKt {
    /**
     * Private because only refreshBanner reads it. It lays out a spinner, a 12 dp gap and bold
     * white text in one vertically centred row.
     */
    private val refreshBannerContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No progress value is passed, so the indicator spins without end for as long as the
            // banner is shown; 18 dp with a 2 dp stroke keeps it small beside the 14 sp label.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "Refreshed Successfully!",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * Both dashboard icons are tinted white and carry a content description for screen readers.
     */
    internal val logoutIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ExitToApp, contentDescription = "Logout", tint = Color.White)
    }

    internal val supportIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Code, contentDescription = "Support", tint = Color.White)
    }

    /**
     * The receiver is never used inside. The padding modifier comes before the Surface draws, so
     * the 24 dp acts as an outer margin around the 30 dp rounded pill.
     */
    internal val refreshBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
        Surface(
            modifier = Modifier.padding(horizontal = 24.dp),
            shape = RoundedCornerShape(30.dp),
            color = StudentBlue,
            shadowElevation = 8.dp,
            content = refreshBannerContent
        )
    }
}
