package com.priberio.videoringtone.data.model

/**
 * Holds two ids, acceptId and denyId, fixed at construction and not validated.
 */
class MyButton(
    val acceptId: Int,
    val denyId: Int
)
