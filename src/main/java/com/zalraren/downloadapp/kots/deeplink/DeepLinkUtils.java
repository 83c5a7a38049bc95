/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.zalraren.downloadapp.kots.deeplink;

public abstract class DeepLinkUtils {
}
