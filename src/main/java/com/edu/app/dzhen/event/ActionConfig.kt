/*
 * String constants naming the start, pause and stop actions.
 */
package com.edu.app.dzhen.event

class ActionConfig {
    companion object {
        const val START: String = "MIC_START"
        const val PAUSE: String = "MIC_PAUSE"
        const val STOP: String = "MIC_STOP"
    }
}
