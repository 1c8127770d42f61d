package com.renvivex.learnspace

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AccountsTest : AppTest() {
    @Test
    fun splashShowsTheNameThenLogin() {
        launch()
        waitFor("LearnSpace")
        waitFor("Welcome to LearnSpace")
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
        type("Email", email())
        click("Sign Up")
        waitFor("Hi, Asha")
        waitFor("Morning A")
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
}
