/*
 * Holds the build switch and the base addresses of the servers the app calls. Each address is read
 * from a JVM system property on every call, so a property set at run time takes effect on the next
 * call, and the default applies while it is unset.
 */
package com.bravalix.base

/**
 * Build switches and the servers' addresses. Each address is a setting (a JVM system property),
 * defaulting to the address the app calls.
 */
object AppConfig {
    /**
     * Always false; nothing read at run time changes it.
     */
    fun isDebug() = false

    /** The poetry API under /api/... */
    fun apiUrl(): String = System.getProperty("bravalix.api.url", "http://127.0.0.1:18765")

    /** The daily-poem service (/token, /one.json). */
    fun poemUrl(): String = System.getProperty("bravalix.poem.url", "https://v2.jinrishici.com")

    /** The host of the book covers. */
    fun imageUrl(): String = System.getProperty("bravalix.image.url", "http://img.gushiwen.org")

    /** The video server. */
    fun videoUrl(): String = System.getProperty("bravalix.video.url", "http://203.0.113.10:2468")
}
