/*
 * Pairs each VOD menu choice with the integer code it carries.
 */
package com.zalraren.downloadapp.kots.view.vod.enums

enum class VodMenuParam(val code: Int) {
    PROGRAM_ALL(0),   // 전체 프로그램
    PROGRAM_MOVIE(-1)
}
