/*
 * Keeps a signed-in admin's section-scoped Firestore data live as StateFlows and writes notices,
 * notes, subjects and timetable classes back to Firestore. An auth-state listener starts
 * everything. On sign-in it watches the user's document, whose "section" field then restarts the
 * notices, student-count, notes and subjects listeners. On sign-out or clearing, listeners are
 * removed and the flows reset. Each registration is removed before it is replaced, so only one
 * listener of each kind stays attached. Most writes take their section from the current flow
 * value, which reads "Loading..." before the user document arrives and "Guest" after sign-out.
 */
package com.renvivex.learnspace.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdminViewModel : ViewModel() {
    private val db = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()

    // Live Listeners
    private var userListener: ListenerRegistration? = null
    private var noticesListener: ListenerRegistration? = null
    private var countsListener: ListenerRegistration? = null
    private var notesListener: ListenerRegistration? = null
    private var subjectsListener: ListenerRegistration? = null
    private var timeTableListener: ListenerRegistration? = null
    /**
     * Assigned in init through listenToAuthChanges, so onCleared can always remove it.
     */
    private lateinit var authListener: FirebaseAuth.AuthStateListener

    /**
     * Holds "Loading..." until the user document is read, then the real section, and "Guest" after
     * sign-out.
     */
    private val _adminSection = MutableStateFlow("Loading...")
    val adminSection: StateFlow<String> = _adminSection.asStateFlow()
    /**
     * A second read-only view of the same flow, so adminSection and adminSectionName always emit
     * identical values.
     */
    val adminSectionName: StateFlow<String> = _adminSection.asStateFlow()

    private val _studentCount = MutableStateFlow(0)
    val studentCount: StateFlow<Int> = _studentCount.asStateFlow()

    private val _notesCount = MutableStateFlow(0)
    val notesCount: StateFlow<Int> = _notesCount.asStateFlow()

    private val _subjects = MutableStateFlow<List<String>>(emptyList())
    val subjects: StateFlow<List<String>> = _subjects.asStateFlow()

    private val _allNotes = MutableStateFlow<List<NoteItem>>(emptyList())
    val allNotes: StateFlow<List<NoteItem>> = _allNotes.asStateFlow()

    private val _allNotices = MutableStateFlow<List<NoticeItem>>(emptyList())
    val allNotices: StateFlow<List<NoticeItem>> = _allNotices.asStateFlow()

    private val _timeTableList = MutableStateFlow<List<Map<String, Any>>>(emptyList())
    val timeTableList: StateFlow<List<Map<String, Any>>> = _timeTableList.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _isUploading = MutableStateFlow(false)
    val isUploading: StateFlow<Boolean> = _isUploading.asStateFlow()

    /**
     * Remembered so refreshData can re-attach the timetable listener for the same day without the
     * UI asking again.
     */
    private var lastSelectedDay: String? = null

    init {
        listenToAuthChanges()
    }

    fun refreshData() {
        // The flows are emptied first, so the UI shows zeros and empty lists until the re-attached
        // listeners deliver fresh snapshots.
        _loading.value = true

        // Sab kuch current cache se clear karein
        _allNotices.value = emptyList()
        _studentCount.value = 0
        _notesCount.value = 0
        _allNotes.value = emptyList()
        _timeTableList.value = emptyList()
        _subjects.value = emptyList()

        // Database se nayi listeners dubara trigger karein
        auth.currentUser?.uid?.let { uid ->
            fetchAdminSectionAndSync(uid) // Yeh function user ki details aur real-time listeners dubara fetch karega

            // Agar pehle koi din select kiya tha, toh us din ka time table bhi fresh karein
            lastSelectedDay?.let { day ->
                fetchTimeTable(day)
            }
        }

        // Simulating network call feel (1.5 seconds)
        viewModelScope.launch {
            // Loading is switched off after a fixed 1500 ms, whether or not the listeners have
            // answered by then.
            delay(1500)
            _loading.value = false
        }
    }

    private fun listenToAuthChanges() {
        // Firebase calls this listener once on registration with the current state, and again on
        // every sign-in or sign-out.
        authListener = FirebaseAuth.AuthStateListener { firebaseAuth ->
            val currentUser = firebaseAuth.currentUser
            if (currentUser != null) {
                fetchAdminSectionAndSync(currentUser.uid)
            } else {
                clearAllData()
            }
        }
        auth.addAuthStateListener(authListener)
    }

    private fun fetchAdminSectionAndSync(uid: String) {
        userListener?.remove()
        // Removing the old registration first stops two user-document listeners from both
        // restarting the section listeners.
        userListener = db.collection("users").document(uid)
            .addSnapshotListener { snap, error ->
                if (error == null && snap != null && snap.exists()) {
                    // A user document without a "section" string falls back to "Morning A".
                    val section = snap.getString("section") ?: "Morning A"
                    _adminSection.value = section
                    // Every snapshot of the user document restarts all four section listeners,
                    // even when the section has not changed.
                    startRealtimeData(section)
                }
            }
    }

    private fun startRealtimeData(section: String) {
        // Notices Sync
        noticesListener?.remove()
        // Equality on section combined with ordering on timestamp needs a matching composite index
        // in Firestore. On an error the snapshot is null and the list keeps its previous contents.
        noticesListener = db.collection("notices")
            .whereEqualTo("section", section)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshot, _ ->
                if (snapshot != null) {
                    val list = snapshot.documents.map { doc ->
                        NoticeItem(
                            docId = doc.id,
                            title = doc.getString("title") ?: "",
                            description = doc.getString("description") ?: ""
                        )
                    }
                    _allNotices.value = list
                }
            }

        // Counts Sync
        countsListener?.remove()
        // The count is the number of documents matching both role "student" and this section. An
        // error gives a null snapshot, which resets the count to 0.
        countsListener = db.collection("users")
            .whereEqualTo("role", "student")
            .whereEqualTo("section", section)
            .addSnapshotListener { snap, _ ->
                _studentCount.value = snap?.size() ?: 0
            }

        // Notes Sync
        notesListener?.remove()
        notesListener = db.collection("notes")
            .whereEqualTo("section", section)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener { snap, _ ->
                if (snap != null) {
                    // The count and the list come from the same snapshot, so notesCount always
                    // equals allNotes' size.
                    _notesCount.value = snap.size()
                    val list = snap.documents.map { doc ->
                        NoteItem(
                            docId = doc.id,
                            title = doc.getString("title") ?: "",
                            subject = doc.getString("subject") ?: "",
                            link = doc.getString("link") ?: ""
                        )
                    }
                    _allNotes.value = list
                }
            }

        // Subjects Sync
        subjectsListener?.remove()
        subjectsListener = db.collection("subjects")
            .whereEqualTo("section", section)
            .addSnapshotListener { snap, _ ->
                if (snap != null) {
                    // mapNotNull drops documents without a string "name", and duplicate names stay
                    // as separate entries.
                    val list = snap.documents.mapNotNull { it.getString("name") }
                    _subjects.value = list
                }
            }
    }

    /**
     * The section is read at call time, and only this call or refreshData re-attaches this
     * listener. A later section change therefore does not re-query the timetable.
     */
    fun fetchTimeTable(day: String) {
        lastSelectedDay = day // selected day save

        timeTableListener?.remove()
        timeTableListener = db.collection("timetable")
            .whereEqualTo("section", _adminSection.value)
            .whereEqualTo("day", day)
            .orderBy("startTime")
            .addSnapshotListener { snap, _ ->
                if (snap != null) {
                    // Each row carries the document id under "id", which deleteClass and
                    // updateTimeTableClass expect.
                    val list = snap.documents.map { doc ->
                        mapOf(
                            "subject" to (doc.getString("subject") ?: ""),
                            "startTime" to (doc.getString("startTime") ?: ""),
                            "endTime" to (doc.getString("endTime") ?: ""),
                            "room" to (doc.getString("room") ?: ""),
                            "id" to doc.id
                        )
                    }
                    _timeTableList.value = list
                }
            }
    }

    fun postNotice(title: String, description: String, onSuccess: () -> Unit) {
        // A blank title or description returns without touching loading and without calling
        // onSuccess.
        if (title.isNotBlank() && description.isNotBlank()) {
            _loading.value = true
            val notice = hashMapOf(
                "title" to title,
                "description" to description,
                "section" to _adminSection.value,
                "timestamp" to Timestamp.now()
            )
            // The complete listener runs on failure as well; onSuccess is called only when the
            // write succeeded.
            db.collection("notices").add(notice).addOnCompleteListener {
                _loading.value = false
                if (it.isSuccessful) onSuccess()
            }
        }
    }

    /**
     * Loading is not touched here. The notices listener removes the deleted item from allNotices
     * once Firestore applies the change.
     */
    fun deleteNotice(noticeId: String, onResult: (success: Boolean, message: String) -> Unit) {
        db.collection("notices").document(noticeId)
            .delete()
            .addOnSuccessListener {
                onResult(true, "Notice Deleted!")
            }
            .addOnFailureListener { e ->
                onResult(false, e.message ?: "Error")
            }
    }

    /**
     * Firestore's update fails on a missing document, so a stale noticeId ends in onResult(false,
     * message).
     */
    fun updateNotice(noticeId: String, newTitle: String, newDescription: String, onResult: (success: Boolean, message: String) -> Unit) {
        _loading.value = true

        val updatedData = mapOf(
            "title" to newTitle,
            "description" to newDescription
        )

        db.collection("notices").document(noticeId)
            .update(updatedData)
            .addOnSuccessListener {
                _loading.value = false
                onResult(true, "Notice Updated!")
            }
            .addOnFailureListener { e ->
                _loading.value = false
                onResult(false, e.message ?: "Error")
            }
    }

    fun addSubject(subjectName: String) {
        if (subjectName.isBlank()) return
        // No duplicate check is made. deleteSubject later removes every document sharing the name.
        val subject = hashMapOf("name" to subjectName, "section" to _adminSection.value)
        db.collection("subjects").add(subject)
    }

    /**
     * Every subject document with this name in the current section is deleted, each with its own
     * request. Query failures and delete failures are not reported.
     */
    fun deleteSubject(subjectName: String) {
        db.collection("subjects")
            .whereEqualTo("name", subjectName)
            .whereEqualTo("section", _adminSection.value)
            .get()
            .addOnSuccessListener { snapshot ->
                for (document in snapshot) {
                    db.collection("subjects").document(document.id).delete()
                }
            }
    }

    /**
     * Unlike postNotice, no blank check is made, so empty fields are written as they are.
     */
    fun uploadNote(
        title: String,
        subject: String,
        link: String,
        onSuccess: () -> Unit
    ) {
        _loading.value = true
        val note = hashMapOf(
            "title" to title,
            "subject" to subject,
            "link" to link,
            "section" to _adminSection.value,
            "timestamp" to Timestamp.now()
        )
        db.collection("notes").add(note).addOnCompleteListener {
            _loading.value = false
            if (it.isSuccessful) onSuccess()
        }
    }

    fun deleteNote(noteId: String) {
        db.collection("notes").document(noteId).delete()
    }

    /**
     * The section comes from the caller rather than from adminSection. Progress goes to
     * isUploading instead of loading.
     */
    fun saveTimeTableClass(
        section: String,
        day: String,
        subject: String,
        start: String,
        end: String,
        room: String,
        onResult: (Boolean) -> Unit
    ) {
        _isUploading.value = true
        // The timestamp here is epoch milliseconds as a number, while notices and notes store a
        // Firestore Timestamp.
        val classData = hashMapOf(
            "section" to section,
            "day" to day,
            "subject" to subject,
            "startTime" to start,
            "endTime" to end,
            "room" to room,
            "timestamp" to System.currentTimeMillis()
        )
        db.collection("timetable").add(classData)
            .addOnSuccessListener {
                _isUploading.value = false
                onResult(true)
            }
            .addOnFailureListener {
                _isUploading.value = false
                onResult(false)
            }
    }

    fun deleteClass(classId: String) {
        db.collection("timetable").document(classId).delete()
    }

    /**
     * Only these four fields change. Section and day stay as they are, so the class remains in the
     * same day's list.
     */
    fun updateTimeTableClass(
        id: String,
        subject: String,
        room: String,
        start: String,
        end: String,
        onResult: (Boolean) -> Unit
    ) {
        val updateMap = mapOf(
            "subject" to subject,
            "room" to room,
            "startTime" to start,
            "endTime" to end
        )

        db.collection("timetable").document(id)
            .update(updateMap)
            .addOnSuccessListener { onResult(true) }
            .addOnFailureListener { onResult(false) }
    }

    /**
     * Resets the flows to the same empty values that refreshData uses, but also sets the section
     * to "Guest".
     */
    private fun clearAllData() {
        userListener?.remove()
        noticesListener?.remove()
        countsListener?.remove()
        notesListener?.remove()
        subjectsListener?.remove()
        timeTableListener?.remove()
        _adminSection.value = "Guest"
        _allNotices.value = emptyList()
        _studentCount.value = 0
        _notesCount.value = 0
        _timeTableList.value = emptyList()
        _allNotes.value = emptyList()
        _subjects.value = emptyList()
    }

    override fun onCleared() {
        super.onCleared()
        // The auth listener is removed before clearing, so a late auth callback cannot re-attach
        // the Firestore listeners after teardown.
        auth.removeAuthStateListener(authListener)
        clearAllData()
    }
}
