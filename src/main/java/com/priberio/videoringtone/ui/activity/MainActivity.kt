/*
 * Hosts MainFragment and closes itself when a call ends after the app has been in the background.
 * onCreate subscribes the activity to the default EventBus. initView adds it as an observer of the
 * whole process lifecycle, puts MainFragment in fr_container and starts the in-app review request.
 * A process ON_STOP sets wasBackgrounded, which onCallEvent reads when a CallEvent.OnCallHangUp
 * arrives. onDestroy undoes both registrations and resets the stored last-fragment key to 0.
 */
package com.priberio.videoringtone.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseActivity
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.event.CallEvent
import com.priberio.videoringtone.extensions.LastFragmentPreferences
import com.priberio.videoringtone.ui.fragment.MainFragment
import com.priberio.videoringtone.utils.getLogInstance
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout id comes from a constructor default and reaches the base class through getLayoutId.
 */
class MainActivity(private val layoutId: Int = R.layout.activity_main) : BaseActivity<BasePresenter<*>>(), LifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    /**
     * Holds the last activity reported as started, and is cleared again when an activity stops or
     * is destroyed, through the ActivityLifecycleCallbacks methods below.
     */
    private var currentActivity: Activity? = null
    var wasBackgrounded = false
    private var reviewManager: ReviewManager? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // Because this observes ProcessLifecycleOwner rather than this activity, ON_STOP fires
        // only when the app as a whole leaves the foreground. onDestroy removes the observer so
        // that the process owner stops holding this activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        addFragment(R.id.fr_container, MainFragment())
        initReview()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEvent(event: CallEvent) {
        // Hang-up closes this screen only after the app has been backgrounded at least once. This
        // class only ever sets wasBackgrounded to true.
        if (event is CallEvent.OnCallHangUp) {
            if (wasBackgrounded) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun initPresenter() = Unit

    override fun onDestroy() {
        super.onDestroy()
        LastFragmentPreferences.getInstance(this).setKeyFragment(0)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBackPressed() {
        // Assumes a fragment is visible, since a null value here throws. Class names are compared
        // exactly, so a subclass of MainFragment falls through to the base handling.
        val visibleF = visibleFragment!!
        if (visibleF.javaClass.name == MainFragment::class.java.name) {
            finish()
        } else
            super.onBackPressed()
    }

    override fun callBack(key: String, vararg obj: Any?) {
    }

    /**
     * Requests review info asynchronously and launches the flow only if that request succeeds. The
     * second listener does not check the outcome, so the log line is written on any completion.
     */
    private fun initReview() {
        reviewManager = ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo>? = reviewManager?.requestReviewFlow()
        request?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.getResult()
                val flow: Task<Void>? = reviewManager?.launchReviewFlow(this, reviewInfo)
                flow?.addOnCompleteListener {
                    getLogInstance().e("_______  Review success")
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        wasBackgrounded = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        currentActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

}
