// STAND-IN for Cloud Firestore, a server that is not served as a package: a small working database in
// memory for one run of the app, with only the members that LearnSpace calls. Snapshot listeners are
// called on the main thread when they are registered and after each write that changes what they see.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

open class DocumentSnapshot internal constructor(val id: String, private val fields: Map<String, Any>?) {
    fun exists(): Boolean = fields != null

    /** A fresh copy of the document's fields, or null when it does not exist. */
    val data: MutableMap<String, Any>? get() = fields?.toMutableMap()

    private fun get(field: String): Any? = fields?.get(field)

    /**
     * A field of another type gives null here, while the real getString throws.
     */
    fun getString(field: String): String? = get(field) as? String

    fun getTimestamp(field: String): com.google.firebase.Timestamp? = get(field) as? com.google.firebase.Timestamp

    override fun equals(other: Any?) = other is DocumentSnapshot && other.id == id && other.fields == fields

    override fun hashCode() = id.hashCode()
}

class QueryDocumentSnapshot internal constructor(id: String, fields: Map<String, Any>) : DocumentSnapshot(id, fields)

class QuerySnapshot internal constructor(val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size

    override fun iterator() = documents.iterator()

    override fun equals(other: Any?) = other is QuerySnapshot && other.documents == documents

    override fun hashCode() = documents.hashCode()
}

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val order: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query = Query(db, path, filters + (field to value), order, limit)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(db, path, filters, order + (field to direction), limit)

    fun limit(limit: Long): Query = Query(db, path, filters, order, limit)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(run())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration = db.listen(::run, listener)

    /** Documents whose fields equal every filter; as in Firestore, ordering drops those without the field. */
    private fun run(): QuerySnapshot {
        // Filters compare with Kotlin ==, so an Int 1 and a Long 1 do not match. Real Firestore
        // stores integers as 64-bit numbers and matches them.
        var docs = db.collectionDocs(path).toList().filter { (_, fields) ->
            filters.all { (field, value) -> fields[field] == value } && order.all { it.first in fields }
        }
        val comparators = order.map { (field, direction) ->
            val ascending = compareBy<Pair<String, Map<String, Any>>> { it.second[field] as? Comparable<*> }
            if (direction == Direction.ASCENDING) ascending else ascending.reversed()
        }
        if (comparators.isNotEmpty()) docs = docs.sortedWith(comparators.reduce { a, b -> a.then(b) })
        if (limit != null) docs = docs.take(limit.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
        return QuerySnapshot(docs.map { (id, fields) -> QueryDocumentSnapshot(id, fields) })
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(id: String): DocumentReference = DocumentReference(db, path, id)

    /** Stores the data under a new random id. */
    fun add(data: Map<String, Any>): Task<DocumentReference> {
        val ref = document(FirebaseFirestore.newId())
        ref.set(data)
        return Tasks.forResult(ref)
    }
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String, val id: String) {
    /**
     * Writes here apply at once, wake listeners before returning, and give completed Tasks. The
     * real Tasks complete only when the server confirms the write.
     */
    fun set(data: Map<String, Any>): Task<Void?> = db.write { db.collectionDocs(path)[id] = data.toMap() }

    /** Changes the given fields; fails, as Firestore does, when the document does not exist. */
    fun update(data: Map<String, Any>): Task<Void?> {
        val old = db.collectionDocs(path)[id]
            ?: return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: $path/$id"))
        return db.write { db.collectionDocs(path)[id] = old + data }
    }

    fun delete(): Task<Void?> = db.write { db.collectionDocs(path).remove(id) }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration = db.listen(::snapshot, listener)

    private fun snapshot() = DocumentSnapshot(id, db.collectionDocs(path)[id])
}

class FirebaseFirestore private constructor() {
    private val collections = mutableMapOf<String, MutableMap<String, Map<String, Any>>>()
    private val watchers = mutableListOf<() -> Unit>()

    fun collection(path: String): CollectionReference = CollectionReference(this, path)

    internal fun collectionDocs(path: String) = collections.getOrPut(path) { linkedMapOf() }

    internal fun write(change: () -> Unit): Task<Void?> {
        change()
        watchers.toList().forEach { it() }
        return Tasks.forResult(null)
    }

    /** Calls the listener on the main thread now and whenever the result of [read] changes, until removed. */
    internal fun <T> listen(read: () -> T, listener: EventListener<T>): ListenerRegistration {
        val handler = Handler(Looper.getMainLooper())
        var last: Any? = Unit
        var active = true
        val watcher = {
            val result = read()
            if (result != last) {
                last = result
                handler.post { if (active) listener.onEvent(result, null) }
            }
        }
        watchers += watcher
        watcher()
        return ListenerRegistration {
            active = false
            watchers -= watcher
        }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }
        private val idChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')

        internal fun newId() = (1..20).map { idChars.random() }.joinToString("")

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}
