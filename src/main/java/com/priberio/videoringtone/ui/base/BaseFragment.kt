/*
 * Supplies a common base for fragments that inflate a layout, create a presenter and then set up
 * their views. onCreateView stores the inflated root, and onViewCreated then calls initPresenter
 * before initView, so view setup can already use mPresenter. The findViewById overloads look views
 * up in that root, can attach a click listener, and give every TextView a typeface. There are also
 * helpers for child-fragment transactions and for posting events to the default EventBus.
 */
package com.priberio.videoringtone.ui.base

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.priberio.videoringtone.App
import com.priberio.videoringtone.StorageCommon
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.event.OnActionCallBack
import com.priberio.videoringtone.utils.logInstance

import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<T : BasePresenter<*>> : Fragment(),View.OnClickListener {
    protected var rootView: View? = null
    protected var mPresenter: T? = null
    /**
     * Reads through the application instance on every access and throws NullPointerException when
     * App.instance is null.
     */
    protected val storageCommon: StorageCommon
        get() = App.instance?.let {
            it.storageCommon
        } ?: throw NullPointerException()
    protected var mCallback: OnActionCallBack? = null

    fun setmCallback(mCallback: OnActionCallBack) {
        this.mCallback = mCallback
    }

    /**
     * Messages go to excuteHandler. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    protected var mHandler: Handler = Handler(Handler.Callback { message ->
        excuteHandler(message)
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logInstance.e("___________Fragment ${this::class}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        initView()
    }

    protected fun excuteHandler(msg: Message) {}

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false)
        return rootView
    }


    protected abstract fun getLayoutId(): Int

    protected abstract fun initPresenter()

    protected abstract fun initView()

    fun <T> findViewById(id: Int): T {
        return findViewById(id, null, null)
    }

    protected fun <T> findViewById(id: Int, event: View.OnClickListener?): T {
        return findViewById(id, event, null)
    }

    /**
     * When a listener is passed, the id must resolve inside rootView, or the cast throws. A
     * TextView found here always gets a typeface, the one passed in or else the app's regular
     * font.
     */
    fun <T> findViewById(id: Int, event: View.OnClickListener?, typeface: Typeface?): T {
        var view = rootView?.findViewById<View>(id)
        event?.let {
            (view as View).setOnClickListener(it)
        }
        if (view is TextView) {
            view.typeface = typeface ?: App.instance?.fontRegular
        }
        // The cast is unchecked, so a wrong type shows up at the caller's use site.
        return view as T
    }

    fun <T : View> findViewById(id: Int, typeface: Typeface?): T {
        return findViewById(id, null, typeface)
    }

    fun addFragment(containerId: Int, fragment: Fragment, suffix: String) {
        // The tag only names the back-stack entry; the fragment itself is added without a tag.
        val tag = fragment.javaClass.name + suffix
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(containerId, fragment)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    fun addFragment(containerId: Int, fragment: Fragment) {
        addFragment(containerId, fragment, "")
    }

    fun replaceFragment(containerId: Int, fragment: Fragment, suffix: String) {
        val tag = fragment.javaClass.name + suffix
        // If an entry with this tag is on the back stack, the stack pops back to it, leaving it on
        // top because the flags are 0. If it is not on the stack but a fragment with the tag
        // exists, the call also returns. In both cases the fragment passed in is not used, so
        // replacing twice with the same class and suffix returns to the first instance.
        if (childFragmentManager.popBackStackImmediate(tag, 0)
            || childFragmentManager.findFragmentByTag(tag) != null
        ) return
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(containerId, fragment, tag)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    fun replaceFragment(containerId: Int, fragment: Fragment) {
        replaceFragment(containerId, fragment, "")
    }

    fun postUIEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    override fun onClick(v: View) {

    }
}
