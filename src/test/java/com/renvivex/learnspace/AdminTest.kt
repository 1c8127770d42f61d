/*
 * Exercises the admin role end to end through the screens. Each test seeds accounts and documents
 * straight into the shared Firebase singletons, then calls loginAs, which creates an admin in this
 * test's random section and launches the app. It then clicks through cards and forms, checking
 * both the text on screen and the state flows of the AdminViewModel that the activity holds.
 */
package com.renvivex.learnspace

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.Timestamp
import com.renvivex.learnspace.viewmodels.AdminViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AdminTest : AppTest() {
    @Test
    fun dashboardCountsTheSectionAndOpensEachAction() {
        // Three student accounts, two of them in this section, plus the admin that loginAs adds
        // later: studentCount must come out at 2, which shows that only students of the admin's
        // own section are counted.
        console("S1", email(), "secret1", "student", section)
        console("S2", email(), "secret1", "student", section)
        console("Elsewhere", email(), "secret1", "student", "Other $section")
        // One note in this section, so notesCount below is 1. Its title also gives "View Notes" a
        // text to wait for.
        add("notes", "title" to "Algebra", "subject" to "Maths", "link" to "https://x.test/a", "section" to section, "timestamp" to Timestamp.now())
        loginAs("admin")
        waitFor("Section: $section")
        // viewModel() asks the running activity's ViewModelProvider, so it reads the instance that
        // the screens use.
        assertEquals(2, viewModel<AdminViewModel>().studentCount.value)
        assertEquals(1, viewModel<AdminViewModel>().notesCount.value)
        // Each pair is a card label and a text found only on the screen that card opens. Back must
        // bring the dashboard heading back before the next card is tried.
        for ((card, screen) in listOf(
            "Post Notice" to "Description", "Manage Notices" to "Notices of", "Upload Notes" to "Note Title",
            "View Notes" to "Algebra", "Subjects" to "Subject Name", "Timetable" to "Add Class"
        )) {
            click(card)
            waitFor(screen)
            click("Back")
            waitFor("Section: $section")
        }
        click("Refresh")
        waitFor("Section: $section")
        click("Logout")
        waitFor("Welcome to LearnSpace")
        // Logging out resets the section to "Guest".
        assertEquals("Guest", viewModel<AdminViewModel>().adminSection.value)
    }

    @Test
    fun noticesArePostedEditedAndDeleted() {
        loginAs("admin")
        click("Post Notice")
        type("Title", "Exam")
        click("Post")
        // Only the title is filled in, so posting is refused with a message and nothing is stored.
        waitFor("Please fill in both")
        type("Description", "Monday at nine")
        click("Post")
        toast("Notice Posted!")
        click("Post Notice")
        type("Title", "Trip")
        type("Description", "Friday")
        click("Post")
        click("Manage Notices")
        waitFor("Monday at nine")
        // Trip was posted after Exam and is listed first, which puts the first Edit and Delete
        // buttons on Trip's row.
        assertEquals(listOf("Trip", "Exam"), viewModel<AdminViewModel>().allNotices.value.map { it.title })
        click("Edit")
        type("Title", "Trip to the museum")
        click("Save Changes")
        toast("Notice Updated!")
        waitFor("Trip to the museum")
        click("Delete")
        toast("Notice Deleted!")
        gone("Trip to the museum")
        // Deleting removes only Trip's notice. Exam's notice stays.
        waitFor("Exam")
    }

    @Test
    fun subjectsAreAddedAndDeleted() {
        loginAs("admin")
        click("Subjects")
        click("Add Subject")
        // type replaces the field's whole text, so "Chemistry" does not append to "Physics".
        type("Subject Name", "Physics")
        click("Add Subject")
        type("Subject Name", "Chemistry")
        click("Add Subject")
        waitFor("Chemistry")
        // Compared as a set because this step does not fix the list's order.
        assertEquals(setOf("Physics", "Chemistry"), viewModel<AdminViewModel>().subjects.value.toSet())
        click("Delete")
        gone("Physics")
        // The first Delete removed Physics, so Physics is the first row listed.
        assertEquals(listOf("Chemistry"), viewModel<AdminViewModel>().subjects.value)
    }

    @Test
    fun notesAreUploadedUnderASubjectListedAndDeleted() {
        // Seeded so that the upload form offers a "Maths" subject to pick.
        add("subjects", "name" to "Maths", "section" to section)
        loginAs("admin")
        click("Upload Notes")
        type("Note Title", "Fractions")
        click("Maths")
        type("Link", "https://notes.test/fractions.pdf")
        click("Upload")
        toast("Note Uploaded!")
        waitFor("Section: $section")
        click("View Notes")
        waitFor("Fractions")
        waitFor("Maths")
        waitFor("https://notes.test/fractions.pdf")
        assertEquals(1, viewModel<AdminViewModel>().notesCount.value)
        click("Delete")
        gone("Fractions")
        // The count follows the deletion, going from 1 to 0.
        assertEquals(0, viewModel<AdminViewModel>().notesCount.value)
    }
}
