package com.bravalix.utils

/**
 * MMKV keys of the reader's look: font size, skin, theme font and day/night mode.
 */
object ThemeKeys {
    /** 正文字号 */
    const val FONT_SIZE_TAG = "font_size"

    /** 详情页皮肤 */
    const val SKIN_TAG = "skin"

    /** 每日推荐接口的 token */
    const val tokenKey = "day_token"

    /** 字体主题，"default" 为系统字体 */
    fun themeKey(): String = "theme"

    /** 日夜模式，"night" 为夜间 */
    fun themeModeKey(): String = "theme_mode"
}
