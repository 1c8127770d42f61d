package com.renvivex.learnspace.viewmodels

import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The sections a student signs up into; the developer hub lists the same ones. */
val sections = listOf("Morning A", "Morning B", "Evening A", "Evening B")

sealed class AuthState {
    data object Idle : AuthState()
    data object Loading : AuthState()
    data object StudentLogin : AuthState()
    data object AdminLogin : AuthState()
    data object DeveloperLogin : AuthState()
    data class Error(val message: String) : AuthState()
}

class AuthViewModel : ViewModel() {
    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()

    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    init {
        // Someone still signed in from before goes straight to their dashboard.
        auth.currentUser?.let { openDashboard(it.uid) }
    }

    fun login(email: String, password: String) {
        if (email.isBlank() || password.isBlank()) {
            _authState.value = AuthState.Error("Please enter your email and password")
            return
        }
        _authState.value = AuthState.Loading
        auth.signInWithEmailAndPassword(email.trim(), password)
            .addOnSuccessListener { result -> openDashboard(result.user!!.uid) }
            .addOnFailureListener { e -> _authState.value = AuthState.Error(e.message ?: "Login failed") }
    }

    /** Creates a student account and its users document: name, email, role "student" and section. */
    fun signup(name: String, email: String, password: String, section: String) {
        if (listOf(name, email, password, section).any { it.isBlank() }) {
            _authState.value = AuthState.Error("Please fill in all fields")
            return
        }
        _authState.value = AuthState.Loading
        auth.createUserWithEmailAndPassword(email.trim(), password)
            .addOnSuccessListener { result ->
                val user = mapOf("name" to name.trim(), "email" to email.trim(), "role" to "student", "section" to section)
                db.collection("users").document(result.user!!.uid).set(user)
                    .addOnSuccessListener { _authState.value = AuthState.StudentLogin }
                    .addOnFailureListener { e -> _authState.value = AuthState.Error(e.message ?: "Sign up failed") }
            }
            .addOnFailureListener { e -> _authState.value = AuthState.Error(e.message ?: "Sign up failed") }
    }

    /** Drops the message of a failed attempt, so that the other form does not show it. */
    fun clearError() {
        if (_authState.value is AuthState.Error) _authState.value = AuthState.Idle
    }

    fun logout() {
        auth.signOut()
        _authState.value = AuthState.Idle
    }

    /** Reads the role from users/{uid}; the navigation graph turns the state into that dashboard. */
    private fun openDashboard(uid: String) {
        db.collection("users").document(uid).get()
            .addOnSuccessListener { doc ->
                _authState.value = when (doc.getString("role")) {
                    "student" -> AuthState.StudentLogin
                    "admin" -> AuthState.AdminLogin
                    "developer" -> AuthState.DeveloperLogin
                    else -> {
                        auth.signOut()
                        AuthState.Error("No LearnSpace profile found for this account")
                    }
                }
            }
            .addOnFailureListener { e -> _authState.value = AuthState.Error(e.message ?: "Login failed") }
    }
}
