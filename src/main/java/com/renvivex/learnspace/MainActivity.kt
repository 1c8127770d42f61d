/*
 * Starts the app. It asks for the notification permission on versions that require it, then shows
 * the composed navigation graph.
 */
package com.renvivex.learnspace

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Broadcast alerts are local notifications, which Android 13 and later show only once allowed.
        if (Build.VERSION.SDK_INT >= 33 &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is asynchronous. Its answer is not awaited before the content below is
            // set.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
        setContent(content = ComposableSingletonsMainActivityKt.themedNavGraph)
    }
}
