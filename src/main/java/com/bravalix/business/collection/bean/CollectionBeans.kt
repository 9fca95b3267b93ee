/*
 * Models a row of the collection table and the event posted when a row is added or removed.
 */
package com.bravalix.business.collection.bean

/** A row of the collection table; the second constructor takes a row read as a map. */
data class CollectionBean(val id: String, val title: String, val content: String, val type: String) {
    /**
     * Each column goes through toString(), so a missing key or a null value becomes the text
     * "null" rather than failing.
     */
    constructor(row: HashMap<String, Any?>) :
            this(row["id"].toString(), row["title"].toString(), row["content"].toString(), row["type"].toString())
}

/** Posted when a row is collected (code 1) or removed (code 2). */
data class CollectionEvent(val id: String, val code: Int)
