/*
 * Declares an empty interface with no members to implement.
 */
package com.zalraren.downloadapp.kots.view.vod.player

interface VodBaseInfo {

}
