package com.renvivex.learnspace

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Before
import org.junit.Rule
import java.util.UUID

/**
 * Drives MainActivity as a person would. What the Firebase console does for this app (accounts with
 * their users documents, broadcasts) is done here through the Firebase stand-ins in stubs/.
 */
abstract class AppTest {
    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule()
    private var scenario: ActivityScenario<MainActivity>? = null

    /** A section of this test's own, so that tests sharing the in-memory database do not meet. */
    val section = "Test " + UUID.randomUUID().toString().take(8)

    @Before
    fun signedOut() = FirebaseAuth.getInstance().signOut()

    @After
    fun close() {
        scenario?.close()
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun activity(): MainActivity {
        var activity: MainActivity? = null
        scenario!!.onActivity { activity = it }
        return activity!!
    }

    fun waitFor(text: String, timeout: Long = 10_000): SemanticsNodeInteraction {
        compose.waitUntil(timeout) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(hasText(text, substring = true))[0]
    }

    fun gone(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    fun click(textOrIcon: String) {
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(textOrIcon) or hasContentDescription(textOrIcon)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodes(hasText(textOrIcon) or hasContentDescription(textOrIcon))[0].performClick()
        compose.waitForIdle()
    }

    fun type(label: String, text: String) {
        waitFor(label)
        compose.onAllNodes(hasSetTextAction() and hasText(label))[0].performTextReplacement(text)
    }

    fun login(email: String, password: String) {
        type("Email", email)
        type("Password", password)
        click("Login")
    }

    companion object {
        /** The console's "Add user" and the users document that goes with the account. */
        fun console(name: String, email: String, password: String, role: String, section: String): String {
            val uid = FirebaseAuth.getInstance().createAccount(email, password).uid
            FirebaseFirestore.getInstance().collection("users").document(uid)
                .set(mapOf("name" to name, "email" to email, "role" to role, "section" to section))
            return uid
        }

        fun broadcast(title: String, message: String) {
            FirebaseFirestore.getInstance().collection("broadcasts")
                .add(mapOf("title" to title, "message" to message, "timestamp" to Timestamp.now()))
        }

        fun email() = "u" + UUID.randomUUID().toString().take(8) + "@school.test"
    }
}
