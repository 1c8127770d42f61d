/*
 * Checks that a developer can promote a student to admin from the Developer Hub, and that the
 * change takes effect at that user's next login. The "Evening B" and "Morning B" sections are
 * shared with other runs, so names carry this test's section suffix to stay unique.
 */
package com.renvivex.learnspace

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvivex.learnspace.viewmodels.DeveloperViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DeveloperTest : AppTest() {
    @Test
    fun aDeveloperMakesAStudentAdminWhoThenLogsInAsAdmin() {
        val mina = email()
        console("Mina $section", mina, "secret1", "student", "Evening B")
        console("Omar $section", email(), "secret1", "student", "Evening B")
        console("Pia $section", email(), "secret1", "student", "Morning B")
        loginAs("developer")
        waitFor("Developer Hub")
        click("Evening B")
        waitFor("Omar $section")
        // Choosing Evening B lists its students only, so Pia of Morning B must not show.
        gone("Pia $section")
        click("Make admin")
        waitFor("Role: admin")
        // Confirms that the first "Make admin" button belonged to Mina's row.
        assertEquals("admin", viewModel<DeveloperViewModel>().users.value.single { it.email == mina }.role)
        click("Back")
        click("Logout")
        // The login screen is back after logout, so Mina can sign in and must land on the admin
        // dashboard of her own section.
        login(mina, "secret1")
        waitFor("Admin Dashboard")
        waitFor("Section: Evening B")
    }
}
