/*
 * Callback taking a string key plus any number of nullable arguments.
 */
package com.priberio.videoringtone.event

interface OnActionCallBack {
    fun callBack(key: String, vararg obj: Any?)
}
