/*
 * Not a check but a runner for trying the app by hand. It launches MainActivity, then replays the
 * steps given in the "steps" system property, separated by ";", each of the form verb:argument.
 * After each step it lets time pass, prints the semantics tree, the latest toast, the
 * notifications, the download count and any started activity, and saves the window as a numbered
 * PNG.
 */
package com.renvivex.learnspace

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start: boots MainActivity under Robolectric for a person to use, through the steps given in
 * -Dsteps (see README). After each step it prints what the screen shows and saves it as a PNG.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Try : AppTest() {
    @Test
    fun run() {
        // The clock moves only when pass moves it, so animations that never end do not block the
        // steps.
        compose.mainClock.autoAdvance = false // time passes by the step, so that spinners can spin
        launch()
        show(0, "start")
        System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, step ->
                val verb = step.substringBefore(":")
                // A step without ":" gets an empty argument, which suits back; wait then fails on
                // toLong.
                val arg = step.substringAfter(":", "")
                // account takes five comma-separated values (name, email, password, role, section)
                // and broadcast takes title and message. Fewer values throw, and a comma inside a
                // value splits it.
                val args = arg.split(",").map { it.trim() }
                when (verb) {
                    "click" -> click(arg)
                    "type" -> type(arg.substringBefore("="), arg.substringAfter("="))
                    "back" -> activity().onBackPressedDispatcher.onBackPressed()
                    "wait" -> pass(arg.toLong())
                    "account" -> console(args[0], args[1], args[2], args[3], args[4])
                    "broadcast" -> broadcast(args[0], args[1])
                    else -> error("unknown step '$step': use click, type, back, wait, account or broadcast")
                }
                show(i + 1, step)
            }
    }

    private fun pass(millis: Long) {
        // First runs the main looper's posted and delayed work for the span, then moves the
        // Compose clock by the same time. Idling again runs what the new frames posted, and one
        // more frame draws the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.mainClock.advanceTimeBy(millis)
        shadowOf(Looper.getMainLooper()).idle() // what the new frames posted, such as listeners' first snapshots
        compose.mainClock.advanceTimeByFrame()
        compose.waitForIdle()
    }

    private fun show(number: Int, step: String) {
        // Each step gets a second of time, so that callbacks and animations settle before the
        // screen is captured.
        pass(1_000)
        val activity = activity()
        println("\n===== $number: $step =====")
        // Dialogs and popups have roots of their own, so every root is printed.
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { println(compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE)) }
        println("latest toast: ${ShadowToast.getTextOfLatestToast()}")
        shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("notification: ${it.extras.getString(Notification.EXTRA_TITLE)} / ${it.extras.getString(Notification.EXTRA_TEXT)}")
        }
        println("downloads handed to DownloadManager: ${shadowOf(activity.getSystemService(DownloadManager::class.java)).requestCount}")
        // Reading the started activity also takes it off the list, so each one is printed once.
        shadowOf(activity).nextStartedActivity?.let { println("activity started: $it") }
        val view = activity.window.decorView
        // The class's NATIVE graphics mode makes this drawing produce real pixels for the PNG.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Names run 00.png for the start, then 01.png and on, under target/screens; each run
        // overwrites earlier files of the same number.
        val file = File("target/screens/%02d.png".format(number)).apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }
}
