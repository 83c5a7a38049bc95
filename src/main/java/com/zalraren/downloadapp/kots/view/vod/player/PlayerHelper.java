/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.zalraren.downloadapp.kots.view.vod.player;

public abstract class PlayerHelper {
}
