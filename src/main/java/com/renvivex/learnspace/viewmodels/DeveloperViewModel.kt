package com.renvivex.learnspace.viewmodels

import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeveloperViewModel : ViewModel() {
    private val db = FirebaseFirestore.getInstance()
    private var usersListener: ListenerRegistration? = null

    private val _users = MutableStateFlow<List<UserItem>>(emptyList())
    val users: StateFlow<List<UserItem>> = _users.asStateFlow()

    /** Keeps [users] live with the users of one section; a new call replaces the previous section. */
    fun fetchUsers(section: String) {
        usersListener?.remove()
        usersListener = db.collection("users")
            .whereEqualTo("section", section)
            .addSnapshotListener { snap, _ ->
                if (snap != null) {
                    _users.value = snap.documents.map { doc ->
                        UserItem(
                            id = doc.id,
                            name = doc.getString("name") ?: "",
                            email = doc.getString("email") ?: "",
                            role = doc.getString("role") ?: "",
                            section = doc.getString("section") ?: ""
                        )
                    }
                }
            }
    }

    /** Sets a user's role, "student" or "admin". */
    fun updateUserRole(userId: String, role: String) {
        db.collection("users").document(userId).update(mapOf("role" to role))
    }

    override fun onCleared() {
        super.onCleared()
        usersListener?.remove()
    }
}
