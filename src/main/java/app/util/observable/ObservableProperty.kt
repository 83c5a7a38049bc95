/*
 * Stores one untyped value as a property delegate and lets subclasses veto or react to each
 * assignment through two hooks.
 */
package app.util.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 값 변경 전에 [beforeChange], 변경 후에 [afterChange]를 호출하는 델리게이트입니다.
 */
abstract class ObservableProperty(
    private var value: Any?
) : ReadWriteProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // If beforeChange returns false, the assignment is dropped and afterChange does not run.
        // For example, with an old value of 1 and a veto, reads still return 1.
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    protected open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean =
        true

    protected open fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {}
    override fun toString(): String = "ObservableProperty(value=$value)"
}
