/*
 * Keeps a signed-in student's profile, section timetable, subjects, notices and per-subject notes
 * in StateFlows that Firestore snapshot listeners fill, and raises local notifications for new
 * broadcasts. Control starts at an auth state listener registered in init. Sign-in attaches the
 * profile listener, and each profile snapshot with a section then re-attaches the timetable,
 * subject and notice queries for that section. Sign-out empties every flow and detaches those
 * listeners. Notes are watched only after the UI calls fetchNotesForSubject, which needs the
 * section to be loaded first. Each listener handle is removed before it is replaced, so every
 * query has at most one live listener.
 */
package com.renvivex.learnspace.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.renvivex.learnspace.sendLocalNotification
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Date

class StudentViewModel(application: Application) : AndroidViewModel(application) {

    private val db = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()
    /**
     * The application context lives as long as the process, so holding it for notifications does
     * not keep an Activity alive.
     */
    private val context = application.applicationContext

    // --- UI STATES ---
    private val _studentName = MutableStateFlow("Loading...")
    /**
     * Shows "Loading..." until the first profile snapshot arrives, "Student" when the profile has
     * no name, and "Guest" after sign-out.
     */
    val studentName: StateFlow<String> = _studentName.asStateFlow()

    /**
     * An empty value means no section is known yet, and fetchNotesForSubject does nothing while it
     * is empty.
     */
    private val _studentSection = MutableStateFlow("")
    val studentSection: StateFlow<String> = _studentSection.asStateFlow()

    private val _timetable = MutableStateFlow<List<Map<String, Any>>>(emptyList())
    val timetable: StateFlow<List<Map<String, Any>>> = _timetable.asStateFlow()

    private val _subjects = MutableStateFlow<List<String>>(emptyList())
    val subjects: StateFlow<List<String>> = _subjects.asStateFlow()

    private val _allNotices = MutableStateFlow<List<Map<String, Any>>>(emptyList())
    val allNotices: StateFlow<List<Map<String, Any>>> = _allNotices.asStateFlow()

    private val _subjectNotes = MutableStateFlow<List<Map<String, String>>>(emptyList())
    /**
     * Each note is a string map with the keys id, title and link, newest first.
     */
    val subjectNotes: StateFlow<List<Map<String, String>>> = _subjectNotes.asStateFlow()

    // --- LISTENERS ---
    private var profileListener: ListenerRegistration? = null
    private var timetableListener: ListenerRegistration? = null
    private var subjectsListener: ListenerRegistration? = null
    private var noticesListener: ListenerRegistration? = null
    private var notesListener: ListenerRegistration? = null
    private var broadcastListener: ListenerRegistration? = null
    /**
     * Assigned in listenToAuthChanges from init, so it is set before onCleared can remove it.
     */
    private lateinit var authListener: FirebaseAuth.AuthStateListener
    /**
     * Remembers the subject of the last fetchNotesForSubject call that passed the section check,
     * so refreshStudentData can watch it again.
     */
    private var lastSubject: String? = null

    /**
     * Firebase calls an AuthStateListener once when it is registered, so an already signed-in user
     * starts syncing at construction.
     */
    init {
        listenToAuthChanges()
        listenForBroadcasts()
    }

    private fun listenToAuthChanges() {
        authListener = FirebaseAuth.AuthStateListener { firebaseAuth ->
            val user = firebaseAuth.currentUser
            if (user != null) {
                // User Logged In -> Start Real-time Sync
                startRealtimeSync(user.uid)
            } else {
                // User Logged Out -> Wipe Data
                clearAllData()
            }
        }
        auth.addAuthStateListener(authListener)
    }

    /**
     * Only the profile listener is replaced here. The section listeners are rebuilt in
     * syncSectionData on every profile snapshot that has a section, so even a name change
     * re-creates all three section queries.
     */
    private fun startRealtimeSync(uid: String) {
        // Clear existing listeners to avoid duplicates
        profileListener?.remove()

        // 1. Sync User Profile (Name & Section)
        profileListener = db.collection("users").document(uid)
            .addSnapshotListener { snapshot, e ->
                if (e == null && snapshot != null && snapshot.exists()) {
                    val name = snapshot.getString("name") ?: "Student"
                    val section = snapshot.getString("section") ?: ""

                    _studentName.value = name
                    _studentSection.value = section

                    if (section.isNotEmpty()) {
                        syncSectionData(section)
                    }
                }
            }
    }

    // Syncs the data that belongs to the student's section
    private fun syncSectionData(section: String) {
        // 2. Sync Timetable
        timetableListener?.remove()
        // Each row is the document's fields plus "id". Rows are sorted by the string form of
        // startTime, which is lexicographic: "08:00" comes before "10:30", but "9:00" would come
        // after it. If a snapshot has an error, values is null and the previous list stays.
        timetableListener = db.collection("timetable")
            .whereEqualTo("section", section)
            .addSnapshotListener { values, _ ->
                if (values != null) {
                    val list = values.documents.map {
                        (it.data ?: mutableMapOf()).apply { set("id", it.id) }
                    }.sortedBy { it["startTime"].toString() }
                    _timetable.value = list
                }
            }

        // 3. Sync Subjects
        subjectsListener?.remove()
        subjectsListener = db.collection("subjects")
            .whereEqualTo("section", section)
            .addSnapshotListener { values, _ ->
                if (values != null) {
                    // Subject documents without a string "name" field are left out.
                    _subjects.value = values.documents.mapNotNull { it.getString("name") }
                }
            }

        // 4. Sync Notices (sorted locally by time)
        noticesListener?.remove()
        noticesListener = db.collection("notices")
            .whereEqualTo("section", section)
            .addSnapshotListener { values, error ->
                if (error != null) {
                    Log.e("StudentVM", "Notices Error: ${error.message}")
                    return@addSnapshotListener
                }
                if (values != null) {
                    // The "date" text comes from Date.toString. A notice without a timestamp shows
                    // "Just Now" and gets a raw_time of 0, so it sorts last.
                    val list = values.documents.map { d ->
                        val item = d.data ?: mutableMapOf<String, Any>()
                        item["id"] = d.id
                        item["title"] = d.getString("title") ?: "Untitled"
                        item["description"] = d.getString("description") ?: "No details"

                        // Formatting date for display
                        val ts = d.getTimestamp("timestamp")
                        val date = ts?.toDate()
                        item["date"] = date?.toString() ?: "Just Now"
                        item["raw_time"] = date?.time ?: 0L // Save raw time for sorting
                        item
                    }.sortedByDescending { it["raw_time"] as Long } // Sort locally here

                    _allNotices.value = list
                }
            }
    }

    /**
     * Only one subject is watched at a time, because calling this again removes the previous notes
     * listener.
     */
    fun fetchNotesForSubject(subjectName: String) {
        val section = _studentSection.value
        if (section.isEmpty()) return
        lastSubject = subjectName

        notesListener?.remove()

        // Fetch all notes for the subject and section, then sort them client-side
        notesListener = db.collection("notes")
            .whereEqualTo("subject", subjectName)
            .whereEqualTo("section", section)
            .addSnapshotListener { values, error ->
                if (error != null) {
                    Log.e("StudentVM", "Notes Error: ${error.message}")
                    return@addSnapshotListener
                }

                if (values != null) {
                    // A temporary map keeps raw_time for sorting, and the values are then reduced
                    // to strings. Example: notes with raw_time 2000 and 1000 and one without a
                    // timestamp (0) come out in that order.
                    val list = values.documents.map { d ->
                        val map = mutableMapOf<String, Any>()
                        map["id"] = d.id
                        map["title"] = d.getString("title") ?: "Untitled Note"
                        map["link"] = d.getString("link") ?: ""

                        // Extract timestamp as millis for sorting, if it doesn't exist treat as 0
                        val ts = d.getTimestamp("timestamp")
                        map["raw_time"] = ts?.toDate()?.time ?: 0L
                        map
                    }
                        .sortedByDescending { it["raw_time"] as Long } // Sort Newest -> Oldest
                        // Convert Map<String, Any> to Map<String, String> for UI
                        .map { dataMap ->
                            mapOf(
                                "id" to dataMap["id"].toString(),
                                "title" to dataMap["title"].toString(),
                                "link" to dataMap["link"].toString()
                            )
                        }

                    _subjectNotes.value = list
                } else {
                    // A null snapshot without an error clears the list instead of keeping the old
                    // notes.
                    _subjectNotes.value = emptyList()
                }
            }
    }

    // --- BROADCAST LISTENER ---
    // Shows a local notification for the latest broadcast
    private fun listenForBroadcasts() {
        // Captured once, when the ViewModel is created. The initial snapshot delivers an existing,
        // older broadcast, and the strict after() check stops it from notifying. Only the single
        // newest broadcast is read, so if two arrive together only the newer one notifies.
        val listenStartDate = Date()

        broadcastListener?.remove()
        // This listener does not depend on auth. It stays attached across sign-out and is removed
        // only in onCleared.
        broadcastListener = db.collection("broadcasts")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(1)
            .addSnapshotListener { snapshot, _ ->
                if (snapshot != null && !snapshot.isEmpty) {
                    val doc = snapshot.documents[0]
                    val title = doc.getString("title") ?: "Alert"
                    val msg = doc.getString("message") ?: ""
                    val timestamp = doc.getTimestamp("timestamp")?.toDate()

                    // Only notify if the broadcast is newer than when listening started
                    if (timestamp != null && timestamp.after(listenStartDate)) {
                        sendLocalNotification(context, title, msg)
                    }
                }
            }
    }

    // --- HELPER FUNCTIONS ---

    fun refreshStudentData() {
        // Does nothing when signed out. The name and section are kept, so fetchNotesForSubject
        // below can still see the section, while the lists stay empty until fresh snapshots
        // arrive.
        val uid = auth.currentUser?.uid ?: return
        _timetable.value = emptyList()
        _allNotices.value = emptyList()
        _subjectNotes.value = emptyList()
        _subjects.value = emptyList()
        startRealtimeSync(uid)
        // The subject whose notes were shown is watched again, so its notes come back.
        lastSubject?.let { fetchNotesForSubject(it) }
    }

    /**
     * Clears the UI state and detaches the profile, section and notes listeners. lastSubject and
     * the broadcast listener are left as they are.
     */
    private fun clearAllData() {
        _studentName.value = "Guest"
        _studentSection.value = ""
        _timetable.value = emptyList()
        _subjects.value = emptyList()
        _allNotices.value = emptyList()
        _subjectNotes.value = emptyList()

        // Stop all listeners
        profileListener?.remove()
        timetableListener?.remove()
        subjectsListener?.remove()
        noticesListener?.remove()
        notesListener?.remove()
    }

    override fun onCleared() {
        super.onCleared()
        // The auth listener is removed first, so no callback can restart syncing after
        // clearAllData has detached everything.
        auth.removeAuthStateListener(authListener)
        clearAllData()
        broadcastListener?.remove()
    }
}
