package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Holds one shared instance of each icon lambda; the getters below never build new ones.
 */
public final object `ComposableSingletons$StudentSubjectDetailScreenKt` {
    private val lambda_421936508: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = Color.White)
    }

    /**
     * View and Download are both fixed at 20dp and differ only in tint, gray versus StudentBlue.
     * Each contentDescription is the text screen readers announce.
     */
    private val lambda_531814926: @Composable () -> Unit = {
        Icon(
            Icons.Default.Visibility,
            contentDescription = "View",
            modifier = Modifier.size(20.dp),
            tint = Color.Gray
        )
    }

    private val lambda_804994021: @Composable () -> Unit = {
        Icon(
            Icons.Default.Download,
            contentDescription = "Download",
            modifier = Modifier.size(20.dp),
            tint = StudentBlue
        )
    }

    public final fun `getLambda$_421936508$app`(): @Composable () -> Unit {
        return this.lambda_421936508
    }

    public final fun `getLambda$_531814926$app`(): @Composable () -> Unit {
        return this.lambda_531814926
    }

    public final fun `getLambda$_804994021$app`(): @Composable () -> Unit {
        return this.lambda_804994021
    }
}
