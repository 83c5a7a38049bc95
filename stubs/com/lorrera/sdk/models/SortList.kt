// Stands in for the com.lorrera ad SDK's ad list (com.lorrera.sdk.models.SortList) and its ad Type.
// No ad loads in this build, so neither has members.
package com.lorrera.sdk.models

class SortList {
    enum class Type
}
