/*
 * Provides one shared LogUtil, reachable as logInstance, as a static field from Java, or through
 * getLogInstance(). Its private helper formats a stack frame.
 */
package com.priberio.videoringtone.utils

class LogUtil {

    private val CLASS = 4

    /**
     * Takes frame CLASS of the current thread's stack trace, drops the package prefix and returns
     * text like "Foo.bar():42----> ".
     */
    private fun getClassNameVsMethodVsLineNumber(): String {
        var className = Thread.currentThread().stackTrace[CLASS].className
        className = className.substring(className.lastIndexOf(".") + 1)
        return className + "." + Thread.currentThread().stackTrace[CLASS].methodName + "():" + Thread.currentThread().stackTrace[CLASS].lineNumber + "----> "
    }

    fun i(objs: Any) {
    }

    fun v(objs: Any) {
    }


    fun d(objs: Any) {
    }


    fun w(objs: Any) {
    }

    fun e(objs: Any) {
    }
}

/**
 * The app's one LogUtil. A field, so that its JVM name leaves getLogInstance free.
 */
@JvmField
val logInstance = LogUtil()

fun getLogInstance(): LogUtil = logInstance
