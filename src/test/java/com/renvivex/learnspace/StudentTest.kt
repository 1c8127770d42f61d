/*
 * Tests the student screens. It covers the dashboard filtered by the student's section and today's
 * weekday, the notes of a subject, opening and downloading a note, and notifications for new
 * broadcasts. Android side effects are read through Robolectric shadows: the activities started,
 * DownloadManager requests and posted notifications.
 */
package com.renvivex.learnspace

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.Timestamp
import com.renvivex.learnspace.viewmodels.StudentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class StudentTest : AppTest() {
    /**
     * Today's weekday name in English from the clock at run time; lessons on this day count as
     * today's.
     */
    private val today = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())
    /**
     * Always a different weekday from today: Monday maps to Tuesday, and any other day to Monday.
     */
    private val otherDay = if (today == "Monday") "Tuesday" else "Monday"

    /**
     * endTime is fixed because only the start time and room are checked.
     */
    private fun lesson(section: String, day: String, subject: String, start: String, room: String) =
        add("timetable", "section" to section, "day" to day, "subject" to subject, "startTime" to start, "endTime" to "later", "room" to room)

    @Test
    fun dashboardShowsTodaysClassesSubjectsAndNoticesOfTheSection() {
        // Physics at 11:00 is stored before Maths at 09:00, so finding A1 above B2 shows sorting
        // by start time, not storage order. Art (another day) and Music (another section) must not
        // appear.
        lesson(section, today, "Physics", "11:00", "B2")
        lesson(section, today, "Maths", "09:00", "A1")
        lesson(section, otherDay, "Art", "10:00", "C3")
        lesson("Other $section", today, "Music", "10:00", "D4")
        add("subjects", "name" to "Geography", "section" to section)
        add("notices", "title" to "Sports Day", "description" to "On the field", "section" to section, "timestamp" to Timestamp.now())
        loginAs("student", name = "Ravi")
        waitFor("Hi, Ravi")
        waitFor("Room B2")
        assertTrue(top("Room A1") < top("Room B2"))
        waitFor("Geography")
        waitFor("Sports Day")
        gone("Room C3")
        gone("Room D4")
        // The clock moves only by hand from here on. With auto-advance, the endless spinner would
        // keep the UI busy and idling would never end.
        compose.mainClock.autoAdvance = false // the banner's spinner never stops by itself
        click("Refresh")
        // 100 ms lets the refresh show its banner, and another 2,500 ms must make it go away.
        compose.mainClock.advanceTimeBy(100)
        waitFor("Refreshed Successfully!")
        compose.mainClock.advanceTimeBy(2_500)
        gone("Refreshed Successfully!")
        // Restored before further clicks, which need the clock to run on its own.
        compose.mainClock.autoAdvance = true
        waitFor("Room B2")
        click("Support")
        waitFor("Need help with LearnSpace?")
        click("Back")
        click("Logout")
        waitFor("Welcome to LearnSpace")
        assertEquals("Guest", viewModel<StudentViewModel>().studentName.value)
    }

    @Test
    fun subjectDetailListsItsNotesNewestFirstToViewAndDownload() {
        add("subjects", "name" to "Maths", "section" to section)
        // One hour before now, which places Old notes after New notes in newest-first order.
        val old = Timestamp(Timestamp.now().seconds - 3600, 0)
        add("notes", "title" to "Old notes", "subject" to "Maths", "link" to "https://n.test/old.pdf", "section" to section, "timestamp" to old)
        add("notes", "title" to "New notes", "subject" to "Maths", "link" to "https://n.test/new.pdf", "section" to section, "timestamp" to Timestamp.now())
        // Same subject but another section, so it must never be listed.
        add("notes", "title" to "Other notes", "subject" to "Maths", "link" to "https://n.test/x.pdf", "section" to "Other $section", "timestamp" to old)
        loginAs("student")
        click("Maths")
        waitFor("Old notes")
        assertTrue(top("New notes") < top("Old notes"))
        gone("Other notes")
        // New notes is listed first, so the first View button opens its link.
        click("View")
        // nextStartedActivity returns the latest started intent and takes it off the list.
        val view = shadowOf(activity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://n.test/new.pdf", view.dataString)
        click("Download")
        // Exactly one request was handed to DownloadManager by the Download click.
        assertEquals(1, shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(DownloadManager::class.java)).requestCount)
        viewModel<StudentViewModel>().refreshStudentData() // what the dashboard's Refresh does
        compose.waitForIdle()
        // The subject's notes are still shown after a data refresh.
        waitFor("Old notes")
    }

    @Test
    fun aBroadcastAddedAfterTheStartPostsANotification() {
        // Dated 60 s back, before the app starts listening, so it must not raise a notification.
        add("broadcasts", "title" to "Old alert", "message" to "Before the start", "timestamp" to Timestamp(Timestamp.now().seconds - 60, 0))
        loginAs("student")
        waitFor("Hi, student")
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))
        assertEquals(0, notifications.allNotifications.size)
        // Written after login, so the app's broadcast listener sees a new document; single() fails
        // unless exactly one notification results.
        broadcast("School closed", "Heavy rain tomorrow")
        // Lets the listener callback posted to the main looper run before the notifications are
        // read.
        compose.waitForIdle()
        val extras = notifications.allNotifications.single().extras
        assertEquals("School closed", extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Heavy rain tomorrow", extras.getString(Notification.EXTRA_TEXT))
    }
}
