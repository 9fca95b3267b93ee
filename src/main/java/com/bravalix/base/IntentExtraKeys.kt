/*
 * Collects the string keys that screens use to put and read Intent extras, so the sender and the
 * receiver share one spelling.
 */
package com.bravalix.base

/**
 * Keys of the Intent extras passed between screens.
 */
object IntentExtraKeys {
    const val CHAODAI = "chaodai"
    const val XINGSHI = "xingshi"
    const val ZHUTI = "zhuti"
    const val POEM_ID = "poem_id"
    const val URL = "url"
    const val TITLE = "title"
    const val type = "type"
    const val type_liebie = "type_liebie"

    /** 诗文/典籍 id 的键，与 POEM_ID 相同 */
    fun getIdKey(): String = POEM_ID
}
