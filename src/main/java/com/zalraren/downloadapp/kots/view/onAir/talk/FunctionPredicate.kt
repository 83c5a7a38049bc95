/*
 * Wraps a Kotlin function as a java.util.function.Predicate so it can be passed to removeIf.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import java.util.function.Predicate

internal class FunctionPredicate<T> (private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
