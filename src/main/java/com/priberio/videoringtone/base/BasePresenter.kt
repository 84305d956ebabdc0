package com.priberio.videoringtone.base

/**
 * Type of the presenters that BaseActivity and BaseFragment are declared with; V is the view it
 * serves.
 */
open class BasePresenter<V>
