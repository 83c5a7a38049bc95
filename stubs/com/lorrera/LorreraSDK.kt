// Stands in for the com.lorrera ad SDK's entry object (com.lorrera.LorreraSDK), which no registry
// serves: SDK-wide settings. In this build there is no ad service behind it.
package com.lorrera

class LorreraSDK private constructor() {
    // Recorded only: with no ad service no ad is ever shown, full screen or not.
    private var fullScreenMode = false

    fun setFullScreenMode(fullScreen: Boolean) {
        fullScreenMode = fullScreen
    }

    companion object {
        private val instance = LorreraSDK()

        @JvmStatic
        fun getInstance(): LorreraSDK = instance
    }
}
