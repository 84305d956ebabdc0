package com.priberio.videoringtone.data.model

/**
 * Holds two ids, listenId and hangoutId, fixed at construction and not validated.
 */
class MyButton(
    val listenId: Int,
    val hangoutId: Int
)
