/*
 * Tests the admin timetable screen. It checks that day tabs filter classes, rows sort by start
 * time, and rows can be edited and deleted. It also checks that the Add Class form refuses empty
 * fields and saves a class under the chosen day in the admin's section.
 */
package com.renvivex.learnspace

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TimetableTest : AppTest() {
    private fun lesson(day: String, subject: String, start: String, end: String, room: String) =
        add("timetable", "section" to section, "day" to day, "subject" to subject, "startTime" to start, "endTime" to end, "room" to room)

    @Test
    fun dayTabsShowThatDaysClassesByStartTimeToEditAndDelete() {
        // Physics is stored first, but Maths starts earlier and so must sit above it.
        lesson("Monday", "Physics", "11:00", "12:00", "B2")
        lesson("Monday", "Maths", "09:00", "10:00", "A1")
        lesson("Tuesday", "Biology", "10:00", "11:00", "C3")
        loginAs("admin")
        click("Timetable")
        waitFor("Physics")
        assertTrue(top("Maths") < top("Physics"))
        click("Tuesday")
        waitFor("Biology")
        gone("Physics")
        click("Monday")
        waitFor("Physics")
        // The first Edit is on the Maths row, so the new room replaces A1. Deleting the first row
        // then removes Maths and leaves Physics.
        click("Edit")
        waitFor("Edit Class Details")
        type("Room", "Lab 4")
        click("Update")
        toast("Class Updated!")
        waitFor("Room Lab 4")
        click("Delete")
        gone("Room Lab 4")
        waitFor("Physics")
    }

    @Test
    fun addClassSavesItUnderItsDayInTheAdminsSection() {
        add("subjects", "name" to "Chemistry", "section" to section)
        loginAs("admin")
        click("Timetable")
        click("Add Class")
        // Saving the empty form only shows a toast; no class is stored.
        click("Save Class")
        toast("Please fill in all fields")
        // Picks the day in the form. The second Wednesday click, below, opens that day's tab.
        click("Wednesday")
        click("Chemistry")
        // The labels must match exactly, "(HH:MM)" included, because type looks the field up by
        // its full label.
        type("Start Time (HH:MM)", "08:30")
        type("End Time (HH:MM)", "09:30")
        type("Room", "Lab 1")
        click("Save Class")
        toast("Class Added!")
        click("Wednesday")
        waitFor("Room Lab 1")
        waitFor("08:30 - 09:30")
    }
}
