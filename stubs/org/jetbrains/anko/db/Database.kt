// Stand-in for Anko SQLite (not served): a reference-counted open helper and the query builders
// the app calls. Values are always bound as SQL parameters.
package org.jetbrains.anko.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.atomic.AtomicInteger

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, version: Int) :
    SQLiteOpenHelper(ctx, name, null, version) {
    private val counter = AtomicInteger()
    private var db: SQLiteDatabase? = null

    /** Runs f on the open database, closing it when the last user is done. */
    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            counter.incrementAndGet()
            return (db ?: writableDatabase.also { db = it }).f()
        } finally {
            if (counter.decrementAndGet() == 0) {
                db?.close()
                db = null
            }
        }
    }
}

interface RowParser<T> {
    fun parseRow(columns: Array<Any?>): T
}

/** Builds T with its constructor that takes one argument per column, in column order. */
inline fun <reified T : Any> classParser(): RowParser<T> = object : RowParser<T> {
    // Values go in as they were read, so a constructor taking Int or Float gets a Long or Double
    // and fails; Anko's classParser converts them.
    override fun parseRow(columns: Array<Any?>): T = T::class.java.constructors
        .first { it.parameterTypes.size == columns.size }.newInstance(*columns) as T
}

private fun Cursor.row(): Array<Any?> = Array(columnCount) {
    when (getType(it)) {
        Cursor.FIELD_TYPE_NULL -> null
        Cursor.FIELD_TYPE_INTEGER -> getLong(it)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(it)
        Cursor.FIELD_TYPE_BLOB -> getBlob(it)
        else -> getString(it)
    }
}

/**
 * This takes the first of several rows, where Anko's parseOpt throws SQLiteException when there is
 * more than one row.
 */
fun <T : Any> Cursor.parseOpt(parser: RowParser<T>): T? = use { if (moveToFirst()) parser.parseRow(row()) else null }

fun <T : Any> Cursor.parseList(parser: RowParser<T>): List<T> = use {
    val list = ArrayList<T>()
    while (moveToNext()) list.add(parser.parseRow(row()))
    list
}

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private var selection: String? = null
    private var args: Array<out String>? = null

    /** A WHERE clause with ? placeholders and their values. */
    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        selection = select
        this.args = args
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T = db.query(tableName, null, selection, args, null, null, null).f()

    /** The first row as a column-name map, handed to parser. */
    fun <T : Any> parseOpt(parser: (Map<String, Any?>) -> T): T? = exec {
        parseOpt(object : RowParser<T> {
            override fun parseRow(columns: Array<Any?>) = parser(columnNames.zip(columns).toMap())
        })
    }
}

fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)

fun <T : Any> SelectQueryBuilder.parseList(parser: RowParser<T>): List<T> = exec { parseList(parser) }

/**
 * Every value is stored as its toString text, where Anko puts numbers and blobs with their own
 * types.
 */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
    insert(tableName, null, android.content.ContentValues().apply { values.forEach { put(it.first, it.second?.toString()) } })

/** Deletes the rows matching whereClause, whose {name} placeholders take the values of args. */
fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    val values = ArrayList<String>()
    val where = Regex("\\{(\\w+)\\}").replace(whereClause) { match ->
        values.add(args.first { it.first == match.groupValues[1] }.second.toString())
        "?"
    }
    return delete(tableName, where.ifEmpty { null }, values.toTypedArray())
}
