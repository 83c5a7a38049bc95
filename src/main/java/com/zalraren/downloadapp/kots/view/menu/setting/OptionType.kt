/*
 * Numeric codes sent in the settings option log, one per logged option.
 */
package com.zalraren.downloadapp.kots.view.menu.setting

enum class OptionType constructor(val type: Int) {
    AUTO_LOGIN(0),
    NETWORK(1),
    EVENT(2),
    TALK_REFRESH(3)
}
