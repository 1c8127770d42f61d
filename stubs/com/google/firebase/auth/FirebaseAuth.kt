// STAND-IN for the Firebase Auth sign-in service, which is not served as a package: accounts live in
// memory for one run of the app, with only the members that LearnSpace calls. Failures come back as
// failed Tasks, and listeners are called on the main thread, as the real SDK does.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * The real FirebaseUser also offers email and other profile fields; this one has only uid.
 */
class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class Account(val user: FirebaseUser, val password: String)

    private val accounts = mutableMapOf<String, Account>()
    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    /** Registers the listener and calls it once with the current state, then on each sign-in or out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        Handler(Looper.getMainLooper()).post { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    /** Creates the account and signs it in, as the client SDK does. */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        try {
            signIn(createAccount(email, password))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    /**
     * Here sign-in finishes before returning, with currentUser already set and the Task complete.
     * The real SDK completes the Task later, after the server answers. Failures here are plain
     * Exceptions, not FirebaseAuthException subclasses.
     */
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        val account = accounts[email.trim().lowercase()]
        if (account == null || account.password != password) {
            return Tasks.forException(Exception("The supplied auth credential is incorrect, malformed or has expired."))
        }
        return signIn(account.user)
    }

    fun signOut() {
        if (currentUser == null) return
        currentUser = null
        notifyListeners()
    }

    /**
     * What the Firebase console's "Add user" does: the account is created without signing anyone in.
     * Returns the new account's user.
     */
    fun createAccount(email: String, password: String): FirebaseUser {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        val key = email.trim().lowercase()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(key)) throw Exception("The email address is badly formatted.")
        if (password.length < 6) throw Exception("The given password is invalid. [ Password should be at least 6 characters ]")
        if (key in accounts) throw Exception("The email address is already in use by another account.")
        val user = FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28))
        accounts[key] = Account(user, password)
        return user
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    private fun notifyListeners() {
        val handler = Handler(Looper.getMainLooper())
        listeners.toList().forEach { listener -> handler.post { listener.onAuthStateChanged(this) } }
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
