/*
 * Open holder for a video or image entry: its kind code, name, thumbnail, path, duration and lock
 * value. The companion lists the kind codes.
 */
package com.priberio.videoringtone.data.model

open class MyVideo(val type: Int, val name: String, val thumbnail: String, val path: String, val duration: Long, val lock: Int)
{
    companion object {
        var TYPE_IMAGE = 1
            private set
        var TYPE_VIDEO_DOWNLOADED = 2
            private set
        var TYPE_VIDEO_NOT_DOWNLOADED = 3
            private set
        var TYPE_VIDEO_LOCAL = 4
            private set
        var TYPE_VIDEO_ASSET = 5
            private set
    }
}
