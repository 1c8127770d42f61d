package com.renvivex.learnspace

import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.renvivex.learnspace.viewmodels.AdminViewModel
import com.renvivex.learnspace.viewmodels.StudentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AccountsTest : AppTest() {
    @Test
    fun splashShowsTheNameThenLoginWithNothingBehind() {
        launch()
        compose.onNodeWithText("LearnSpace").assertExists()
        waitFor("Welcome to LearnSpace")
        val activity = activity()
        val student = viewModel<StudentViewModel>()
        val admin = viewModel<AdminViewModel>()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        close() // the closed app's view models are cleared and follow no later sign-in
        loginAs("admin")
        waitFor(section)
        assertEquals("Guest", student.studentName.value)
        assertEquals("Guest", admin.adminSection.value)
    }

    @Test
    fun signupMakesAStudentOfTheSection() {
        val taken = email()
        console("First", taken, "secret1", "student", "Morning A")
        launch()
        click("New here? Sign Up")
        click("Sign Up")
        waitFor("Please fill in all fields")
        type("Name", "Asha")
        type("Email", taken)
        type("Password", "secret1")
        click("Morning A")
        click("Sign Up")
        waitFor("already in use")
        val email = email()
        type("Email", email)
        click("Sign Up")
        waitFor("Hi, Asha")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val user = FirebaseFirestore.getInstance().collection("users").document(uid).get().result
        assertEquals(mapOf("name" to "Asha", "email" to email, "role" to "student", "section" to "Morning A"), user.data)
    }

    @Test
    fun loginOpensTheDashboardOfTheRole() {
        val email = email()
        console("Dev", email, "secret1", "developer", section)
        launch()
        click("Login")
        waitFor("Please enter your email and password")
        login(email, "wrong-password")
        waitFor("credential is incorrect")
        login(email, "secret1")
        waitFor("Developer Hub")
    }

    @Test
    fun anAdminStillSignedInLandsOnTheDashboard() {
        val email = email()
        console("Admin", email, "secret1", "admin", section)
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1")
        launch()
        waitFor("Admin Dashboard")
    }
}
