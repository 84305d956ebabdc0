/*
 * Plain holder for a music item's title, sub, url, image and fileName strings.
 */
package com.priberio.videoringtone.data.model

class MyMusic(val title: String, val sub: String, val url: String, val image: String, val fileName: String)
