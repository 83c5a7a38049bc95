/*
 * Mutable holder for an adapter object, sort type, exid and JSON text, each null until set.
 */
package com.lorrera.sdk.loader

import com.lorrera.adapters.AdapterObject
import com.lorrera.sdk.models.SortList

class MMAdData {
    var adapterObject: AdapterObject? = null
    var type: SortList.Type? = null

    var exid: String? = null

    var jsonData: String? = null

    /**
     * Ignores every field and returns true.
     */
    fun needShowInfoLogo(): Boolean {
        return true
    }
}
