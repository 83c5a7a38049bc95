/*
 * Enum of family apps, each pairing a display name with its package id.
 */
package com.zalraren.downloadapp.kots.view.menu

enum class MBCFamilyApp(val appName: String, val packageName: String) {
    NEWS("XBC 뉴스", "com.zalraren.imnews.mbcnews"),
    MINI("XBC mini", "com.zalraren.mini")
}
