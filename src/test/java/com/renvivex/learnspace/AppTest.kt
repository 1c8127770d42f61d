/*
 * Base class for the UI tests. It holds the Compose rule and the ActivityScenario and gives
 * person-like helpers: find text, click, type, check toasts and reach view models. The Firebase
 * singletons keep their data across the tests of a run, so every test uses a random section and
 * random emails, and each test starts signed out. The usual order is to seed data with console or
 * add, call loginAs (which launches the activity), drive the screen, and let close end the
 * activity.
 */
package com.renvivex.learnspace

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Rule
import java.util.UUID

/**
 * Drives MainActivity as a person would. What the Firebase console does for this app (accounts with
 * their users documents, broadcasts) is done here through the Firebase stand-ins in stubs/.
 */
abstract class AppTest {
    /**
     * The rule is empty because ActivityScenario starts the activity in launch. Nothing is on
     * screen until launch is called.
     */
    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule()
    /**
     * Null until launch, in which case close does nothing.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /** A section of this test's own, so that tests sharing the in-memory database do not meet. */
    val section = "Test " + UUID.randomUUID().toString().take(8)

    /**
     * FirebaseAuth.getInstance is one shared object; without this, the previous test's user would
     * still be signed in when the app starts.
     */
    @Before
    fun signedOut() = FirebaseAuth.getInstance().signOut()

    @After
    fun close() {
        scenario?.close()
    }

    fun launch() {
        // Must be called before activity() or viewModel(), which dereference the scenario with !!.
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun activity(): MainActivity {
        var activity: MainActivity? = null
        // onActivity runs the block on the main thread before returning, so the variable is set by
        // the next line.
        scenario!!.onActivity { activity = it }
        return activity!!
    }

    fun waitFor(text: String): SemanticsNodeInteraction {
        // Waits up to 10 s for any node whose text contains the argument, then returns the first.
        // For example, "Section: X" also matches a longer line that contains it. On timeout
        // waitUntil throws and fails the test.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(hasText(text, substring = true))[0]
    }

    fun gone(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /** Clicks the first node (a clickable one if any) with this text or icon description, scrolling it into view first as a person would. */
    fun click(textOrIcon: String) {
        // Exact text here, unlike the substring match of waitFor and gone.
        var matcher = hasText(textOrIcon) or hasContentDescription(textOrIcon)
        // Saved and restored so that a test driving the clock by hand keeps that mode for its own
        // steps.
        val autoAdvance = compose.mainClock.autoAdvance
        compose.mainClock.autoAdvance = true // scrolling waits for its frames
        // While no node matches, asks every scrollable container of non-zero height to scroll to
        // the match. A container that does not hold the node throws, which runCatching ignores.
        // Returning false keeps the wait going.
        compose.waitUntil(10_000) {
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() || run {
                val scrollables = compose.onAllNodes(hasScrollToNodeAction())
                scrollables.fetchSemanticsNodes().forEachIndexed { i, node ->
                    if (node.size.height > 0) runCatching { scrollables[i].performScrollToNode(matcher) }
                }
                false
            }
        }
        // When the text is on both a plain node and a clickable one, the clickable node is taken;
        // otherwise the first match is.
        if (compose.onAllNodes(matcher and hasClickAction()).fetchSemanticsNodes().isNotEmpty()) matcher = matcher and hasClickAction()
        // Scrolls within a plain scroll parent. The failure when there is none is ignored.
        compose.onAllNodes(matcher)[0].apply { runCatching { performScrollTo() } }
        compose.mainClock.autoAdvance = autoAdvance
        compose.onAllNodes(matcher)[0].performClick()
        // Lets recomposition and posted work finish so the next step sees what the click caused.
        compose.waitForIdle()
    }

    fun type(label: String, text: String) {
        waitFor(label)
        // A text field's label is part of its text semantics, so the field is found by its label.
        // Replacing, rather than appending, drops what was typed before.
        compose.onAllNodes(hasSetTextAction() and hasText(label))[0].performTextReplacement(text)
    }

    /** Makes an account of the role in this test's section, as the console does, and logs in with it. */
    fun loginAs(role: String, name: String = role): String {
        val email = email()
        // "secret1" has seven characters, which passes the six-character minimum of createAccount.
        console(name, email, "secret1", role, section)
        launch()
        // Works only on the login screen, so it relies on the signed-out state set before each
        // test.
        login(email, "secret1")
        return email
    }

    /** Adds a document as the app's own writers or the console would. */
    fun add(collection: String, vararg fields: Pair<String, Any>) {
        // The returned Task is ignored. With the in-memory Firestore the write, and the listeners
        // it wakes, are done before add returns.
        FirebaseFirestore.getInstance().collection(collection).add(mapOf(*fields))
    }

    fun toast(text: String) {
        compose.waitForIdle()
        // Compares only the latest toast, after idling so that the toast raised by the last click
        // has been shown. An older toast with the same text would still pass.
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /**
     * The top edge in root coordinates: a smaller value is higher on screen, which is how tests
     * check list order.
     */
    fun top(text: String) = waitFor(text).fetchSemanticsNode().boundsInRoot.top

    /**
     * Reified so that T's class is known at run time. The provider gives back the instance already
     * stored for the activity, or makes one if there is none.
     */
    inline fun <reified T : ViewModel> viewModel(): T = ViewModelProvider(activity())[T::class.java]

    fun login(email: String, password: String) {
        type("Email", email)
        type("Password", password)
        click("Login")
    }

    companion object {
        /** The console's "Add user" and the users document that goes with the account. */
        fun console(name: String, email: String, password: String, role: String, section: String): String {
            // createAccount signs nobody in, so seeding several users leaves the session alone.
            // The account's uid becomes the id of its users document.
            val uid = FirebaseAuth.getInstance().createAccount(email, password).uid
            FirebaseFirestore.getInstance().collection("users").document(uid)
                .set(mapOf("name" to name, "email" to email, "role" to role, "section" to section))
            return uid
        }

        fun broadcast(title: String, message: String) {
            FirebaseFirestore.getInstance().collection("broadcasts")
                .add(mapOf("title" to title, "message" to message, "timestamp" to Timestamp.now()))
        }

        /**
         * Eight random hex characters per call keep emails apart, since the auth store rejects an
         * address used twice.
         */
        fun email() = "u" + UUID.randomUUID().toString().take(8) + "@school.test"
    }
}
