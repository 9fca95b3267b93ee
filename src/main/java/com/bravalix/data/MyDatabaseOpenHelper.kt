/*
 * Opens the app's SQLite database through Anko's managed helper and creates the one collection
 * table on first open. getInstance keeps a single helper tied to the application context, and the
 * Context.database extension gives any context that helper.
 */
package com.bravalix.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

/**
 * The app's database; its one table holds the collected poems and books.
 */
class MyDatabaseOpenHelper private constructor(val appContext: Context) :
    ManagedSQLiteOpenHelper(appContext, "poetry.db", 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // id is the primary key, so a given id can be stored only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_NAME (id TEXT PRIMARY KEY, title TEXT, content TEXT, type TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val TABLE_NAME = "collection"
        private var instance: MyDatabaseOpenHelper? = null

        /** One helper per application. */
        @Synchronized
        fun getInstance(ctx: Context): MyDatabaseOpenHelper {
            val current = instance
            // Reuses the cached helper only when it was made for the same application context;
            // otherwise a new one replaces it. @Synchronized keeps two threads from creating two
            // helpers at once.
            if (current != null && current.appContext === ctx.applicationContext) return current
            return MyDatabaseOpenHelper(ctx.applicationContext).also { instance = it }
        }
    }
}

val Context.database: MyDatabaseOpenHelper
    get() = MyDatabaseOpenHelper.getInstance(this)
