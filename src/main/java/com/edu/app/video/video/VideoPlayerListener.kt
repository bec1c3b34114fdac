/*
 * Callback interface with one method for pausing and one for playing.
 */
package com.edu.app.video.video

interface VideoPlayerListener {

    fun onPause()

    fun onPlayer()
}
