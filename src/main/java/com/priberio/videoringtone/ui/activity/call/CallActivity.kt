/*
 * Runs the full-screen call screen for an incoming or ongoing call, with a video or image
 * background behind the caller's name and a themed set of accept and deny buttons. initPresenter
 * prepares the window, the ringer mode and the presenter, which reports back through
 * onLoadBgSrcCompleted and onQueryContactNameCompleted. For a real call it subscribes to
 * OnGoingCall.state, and each state change passes through initOptionMenu, which picks the visible
 * rows, starts or stops the blinking torch and starts the call timer. Button clicks go to
 * OnGoingCall, and onPause, onResume and onDestroy start, stop and clean up the floating bubble,
 * player, timer, torch and ringer mode. With the test extra set, the screen is only a preview:
 * there are no state subscriptions, accept and deny leave the call alone, and the default ringtone
 * plays when the background is an image or missing.
 */
package com.priberio.videoringtone.ui.activity.call

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.siddharthks.bubbles.FloatingBubblePermissions
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseActivity
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.data.model.MyCallBg
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.event.CallEvent
import com.priberio.videoringtone.service.BubbleService
import com.priberio.videoringtone.utils.CallUtils
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.logInstance
import com.priberio.videoringtone.utils.OnGoingCall
import com.priberio.videoringtone.utils.SettingUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_coming_call.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every constructor parameter has a default, so the class also gets a no-argument constructor that
 * the system can use, and that constructor shows activity_coming_call.
 */
class CallActivity(private val layoutId: Int = R.layout.activity_coming_call) : BaseActivity<BasePresenter<*>>(), View.OnClickListener, CallImp.View {
    /**
     * This is shown in tv_sub until initPresenter reads the real handle. That read has its own
     * fallback text for when no call or handle is present.
     */
    private var number: String = "xx-xxx-xxx"
    private var isTesting = false

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() {
        // These flags let the screen appear over the lock screen, wake the display and stay on for
        // the whole call.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            // This may open the notification policy settings screen, so it runs before the
            // presenter and subscriptions are set up. Any error here is only logged.
            requestMutePermissions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onGoingCall = OnGoingCall()
        disposables = CompositeDisposable()
        pPresenter = CallPresenter(this)
        // The result comes back through onLoadBgSrcCompleted, which chooses between the video
        // player and a still image.
        pPresenter.loadBgSrc()
        isTesting = intent.getBooleanExtra(CommonUtils.INTENT_TEST, false)
        // The number is the part of the call handle after the scheme. For example, a handle of
        // tel:5551234 gives 5551234.
        number = OnGoingCall.call?.details?.handle?.schemeSpecificPart ?:"xxx-xxx-xxx"
        // The name and photo come back through onQueryContactNameCompleted.
        pPresenter.queryContactName(number)

        camManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager

        if (!isTesting) {
            // On every state, the rows are updated and the hold icon is reset to its plain form.
            // The STATE_HOLDING subscription below is the one that turns the icon filled.
            disposables.add(OnGoingCall.state.subscribe {
                initOptionMenu(it)
                onUnHold()
            })
            // The screen closes one second after the first disconnected state, so the last state
            // can be seen briefly. firstElement makes sure finish is called only once.
            disposables.add(
                OnGoingCall.state.filter {
                    it == Call.STATE_DISCONNECTED
                }.delay(1, TimeUnit.SECONDS).firstElement().subscribe {
                    finish()
                }
            )
            disposables.add(
                OnGoingCall.state.filter {
                    it == Call.STATE_HOLDING
                }.subscribe {
                    onHold()
                }
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun requestMutePermissions() {
        try {
            // Below M the ringer mode is set directly. From M on, the change is made only when
            // notification policy access is held.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val amanager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                ringerModeBefore = amanager.ringerMode
                amanager.ringerMode = AudioManager.RINGER_MODE_NORMAL
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp()
            }
        } catch (e: SecurityException) {

        }
    }

    @SuppressLint("NewApi")
    private fun requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        var granted = false
        // get the notification manager first
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.isNotificationPolicyAccessGranted) {
            val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            ringerModeBefore = audioManager.ringerMode
            audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL

            granted = true
        }

        // Without access the settings screen is opened once. onActivityResult calls this method
        // again only when access was granted there.
        if (!granted) {
            // ask the user for notification policy access
            val intent = Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            startActivityForResult(intent, ON_DO_NOT_DISTURB_CALLBACK_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen's result code is not checked. Whether access is held now is what
        // decides the retry, so a refusal ends the attempt without asking again.
        if (requestCode == ON_DO_NOT_DISTURB_CALLBACK_CODE && CallUtils.isNotificationPolicyAccessGranted(this))
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp()
    }

    /**
     * The handler is tied to the looper of the thread that builds the activity, which is the main
     * thread, so the torch runnable runs there. The !! throws if that thread has no looper.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    // toggles the torch and reschedules itself to make the flash blink
    private val runnable = object : Runnable {
        // Each run flips the torch and schedules the next run, so the torch is on for one second
        // and off for the next. This goes on until handler.removeCallbacks(runnable) is called.
        override fun run() {
            if (isFlashOn) {
                turnOffFlash()
            } else {
                turnOnFlash()
            }
            frequentFlash()
        }
    }

    private fun frequentFlash() {
        CommonUtils.instance.log(isFlashOn.toString())
        handler.postDelayed(runnable, 1_000)
    }

    /**
     * This holds the id from the last turnOnFlash, and turnOffFlash uses the same id to switch
     * that torch off.
     */
    private var cameraId = ""
    private fun turnOnFlash() {
        // CameraManager.setTorchMode needs API 23, so on older devices the torch never turns on
        // and isFlashOn stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The first camera in the list is used. If the list is empty or the torch call
                // fails, the exception is caught and isFlashOn keeps its old value.
                cameraId = camManager!!.cameraIdList[0]
                camManager!!.setTorchMode(cameraId, true)
                isFlashOn = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun turnOffFlash() {
        try {
            camManager!!.setTorchMode(cameraId, false)
            isFlashOn = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        ln_dialpad.visibility = View.GONE

        // A preview has no live call, so the control row and the timer text are hidden.
        if (isTesting) {
            ln_option.visibility = View.INVISIBLE
            tv_time.visibility = View.INVISIBLE
        } else {
            // ln_option is left as initOptionMenu set it for the call's current state.
            tv_time.visibility = View.VISIBLE
        }
        initButton()
        iv_accept.setOnClickListener(this)
        iv_deny.setOnClickListener(this)
        ln_hold.setOnClickListener(this)
        ln_mute.setOnClickListener(this)
        ln_sound.setOnClickListener(this)
        iv_dialpad.setOnClickListener(this)
        ln_dialpad.setOnClickListener(this)
        fr_one.setOnClickListener(this)
        fr_two.setOnClickListener(this)
        fr_three.setOnClickListener(this)
        fr_four.setOnClickListener(this)
        fr_five.setOnClickListener(this)
        fr_six.setOnClickListener(this)
        fr_seven.setOnClickListener(this)
        fr_eight.setOnClickListener(this)
        fr_nine.setOnClickListener(this)
        fr_star.setOnClickListener(this)
        fr_zero.setOnClickListener(this)
        fr_hashtag.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        // This moves the cursor to the end of any text already in the field, before the watcher
        // starts doing the same on each change.
        ed_text.setSelection(ed_text.text.toString().length)
        ed_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The cursor is moved back to the end because the keypad's setText resets it.
            override fun afterTextChanged(s: Editable) {
                ed_text.setSelection(s.length)
            }
        })
    }

    /**
     * The style saved in settings picks the drawables by name. For example, a saved value of 2
     * loads ic_accept_2 and ic_deny_2 from the drawable resources.
     */
    private fun initButton() {
        val button = SettingUtils.getInstance().getButton()
        val resIdAccept = resources.getIdentifier("ic_accept_$button", "drawable", packageName)
        Glide.with(this).load(resIdAccept).into(iv_accept)
        val resIdDeny = resources.getIdentifier("ic_deny_$button", "drawable", packageName)
        Glide.with(this).load(resIdDeny).into(iv_deny)
    }

    /**
     * The returned value is always null, and no caller here uses it.
     */
    private fun initOptionMenu(state: Int): Consumer<Int>? {
        tv_sub.text = number
        // Only a ringing call shows the accept row. Every other state shows the call controls
        // instead.
        when (state) {
            Call.STATE_RINGING -> {
                ln_accept.visibility = View.VISIBLE
                ln_option.visibility = View.INVISIBLE
            }
            else -> {
                ln_option.visibility = View.VISIBLE
                ln_accept.visibility = View.GONE
            }
        }

        // Pending blinks are cancelled on every state change. Only ringing starts them again.
        handler.removeCallbacks(runnable)
        when (state) {
            Call.STATE_DIALING -> {
                tv_time.text = getString(R.string.dialing)
                iv_deny.visibility = View.VISIBLE
                turnOffFlash()
            }
            Call.STATE_RINGING -> {
                tv_time.text = getString(R.string.is_calling)
                iv_deny.visibility = View.VISIBLE
                // The torch blinks only while ringing, and only when the flash setting is on.
                if (SettingUtils.getInstance().isFlashOn()) frequentFlash()
            }
            Call.STATE_ACTIVE -> {
                // startCounter ignores repeated calls, so going from active to holding and back to
                // active keeps one timer running from the first time the call became active.
                startCounter()
                iv_deny.visibility = View.VISIBLE
                turnOffFlash()
            }
            Call.STATE_HOLDING -> {
                iv_deny.visibility = View.VISIBLE
                turnOffFlash()
            }
            // While disconnecting, the control row is hidden and the accept row, which holds the
            // deny button, stays visible so the call can still be ended.
            Call.STATE_DISCONNECTING -> {
                ln_option.visibility = View.INVISIBLE
                iv_deny.visibility = View.VISIBLE
                ln_accept.visibility = View.VISIBLE
                turnOffFlash()
            }
            else -> {
                iv_deny.visibility = View.GONE
                turnOffFlash()
            }
        }
        return null
    }

    /**
     * The bitmap can be null, for example when the contact has no photo. Glide then shows
     * ic_caller, cropped to a circle like a real photo would be.
     */
    override fun onQueryContactNameCompleted(name: String, bitmap: Bitmap?) {
        avatarBitmap = bitmap
        tv_caller.text = name
        Glide.with(this)
            .load(bitmap)
            .error(R.drawable.ic_caller)
            .circleCrop()
            .into(iv_avatar)
    }

    private var exoPlayer: SimpleExoPlayer? = null
    private lateinit var audioManager: AudioManager
    private var counterStarted = false
    /**
     * The counterStarted flag keeps timeCounter from being started twice.
     */
    private fun startCounter() {
        if (counterStarted) return
        counterStarted = true
        timeCounter.start()
    }

    /**
     * Each call builds a new player and attaches it to vv_caller without its controls. onDestroy
     * stops and releases only the last player built.
     */
    private fun playFakeVideo(videoPath: String, type: Int) {
        videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()

        trackSelector = DefaultTrackSelector(this, videoTrackSelectionFactory)

        exoPlayer = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        exoPlayer?.also {
            vv_caller.useController = false
            vv_caller.player = it
            val dataSourceFactory: DataSource.Factory
            val uri: Uri
            logInstance.e("__________________>>> $type")
            // For asset videos, the path is read through AssetDataSource. Any other type is
            // treated as a file on the device and turned into a file URI.
            if (type == MyVideo.TYPE_VIDEO_ASSET) {
                dataSourceFactory = DataSource.Factory {
                    AssetDataSource(this)
                }
                uri = Uri.parse(videoPath)
                logInstance.e("__________________>>> ${uri.toString()}")
            } else {
                dataSourceFactory = DataSource.Factory {
                    FileDataSource()
                }
                uri = Uri.fromFile(File(videoPath))
                logInstance.e("__________________>>> ${uri.toString()}")
            }

            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri))
            // The source is prepared on this player. After that, playWhenReady starts playback as
            // soon as the player is ready, and REPEAT_MODE_ALL loops the video until the player is
            // stopped.
            it.prepare(mediaSource, false, false)
            exoPlayer?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                }
            })
            it.playWhenReady = true
            it.repeatMode = Player.REPEAT_MODE_ALL
        }
    }

    /**
     * The video view is hidden, so the still image in iv_bg is what shows. If the path cannot be
     * loaded, bg_holder is shown instead.
     */
    private fun loadBackground(imgPath: String) {
        Glide.with(this)
            .load(imgPath)
            .error(R.drawable.bg_holder)
            .into(iv_bg)
        vv_caller.visibility = View.GONE
    }

    /**
     * The timer uses a countdown that never ends in practice, so it works as a stopwatch: elapsed
     * time is Long.MAX_VALUE minus the time left. For example, when millisUntilFinished is
     * Long.MAX_VALUE minus 65000, the text shows 65 seconds of talk time.
     */
    private val timeCounter = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            tv_time.text = CommonUtils.instance.formatTime(Long.MAX_VALUE - millisUntilFinished, false, true)
        }

        override fun onFinish() {

        }
    }

    private lateinit var videoTrackSelectionFactory: ExoTrackSelection.Factory
    private lateinit var trackSelector: TrackSelector
    private lateinit var disposables: CompositeDisposable
    private lateinit var pPresenter: CallPresenter
    private var avatarBitmap: Bitmap? = null
    private var onGoingCall: OnGoingCall? = null

    override fun onClick(v: View?) {
        when (v) {
            // Answering stops the video and hides its view, so the call controls show over the
            // background. In preview mode only the torch part runs.
            iv_accept -> {
                if (!isTesting) {
                    ln_accept.visibility = View.GONE
                    ln_option.visibility = View.VISIBLE
                    exoPlayer?.stop()
                    vv_caller.visibility = View.GONE
                    OnGoingCall.answer()
                }
                turnOffFlash()
                handler.removeCallbacks(runnable)
            }
            iv_deny -> {
                // In preview mode, deny does not close the screen. It only stops the torch, and
                // the back button is then the way out.
                if (!isTesting) {
                    OnGoingCall.hangup()
                    finish()
                }
                turnOffFlash()
                handler.removeCallbacks(runnable)
            }
            // Only the hold request is sent here. The hold icon changes later, when the new call
            // state arrives through the subscriptions set up in initPresenter.
            ln_hold -> {
                if (OnGoingCall.isHold()) {
                    OnGoingCall.unHold()
                } else {
                    OnGoingCall.hold()
                }
            }
            ln_mute -> {
                // The mute icon and text change here, right after the request is sent. Red means
                // the microphone is muted.
                if (OnGoingCall.isMuted()) {
                    OnGoingCall.muted(false)
                    Glide.with(this)
                        .load(R.drawable.ic_mic)
                        .into(iv_mute)
                    tv_mute_text.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                } else {
                    OnGoingCall.muted(true)
                    Glide.with(this)
                        .load(R.drawable.ic_mic_fill)
                        .into(iv_mute)
                    tv_mute_text.setTextColor(ResourcesCompat.getColor(resources, R.color.red, null))
                }
            }
            ln_sound -> {
                // This switches the call audio between earpiece and speaker. The icon and text
                // turn red while the speaker is in use.
                if (OnGoingCall.isSpeaker()) {
                    OnGoingCall.setSpeaker(CallAudioState.ROUTE_EARPIECE)
                    Glide.with(this)
                        .load(R.drawable.ic_sound)
                        .into(iv_sound)
                    tv_sound_text.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                } else {
                    OnGoingCall.setSpeaker(CallAudioState.ROUTE_SPEAKER)
                    Glide.with(this)
                        .load(R.drawable.ic_sound_fill)
                        .into(iv_sound)
                    tv_sound_text.setTextColor(ResourcesCompat.getColor(resources, R.color.red, null))
                }
            }
            iv_dialpad -> {
                ln_dialpad.visibility = View.VISIBLE
                ln_dialpad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_from_bot))
            }
            iv_close -> {
                // The typed digits are cleared at once. The panel is set to GONE only when the
                // exit animation ends, so the slide-out can still be seen.
                ed_text.setText("")
                val closeAlpha = AnimationUtils.loadAnimation(this, R.anim.exit_to_bot)
                closeAlpha.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        ln_dialpad.visibility = View.GONE
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }
                })
                ln_dialpad.startAnimation(closeAlpha)
            }
            // This click listener does nothing itself. Having a listener makes the panel
            // clickable, so taps on its empty areas do not reach the views underneath.
            ln_dialpad -> {

            }
            fr_one -> {
                // Each key appends one character by replacing the whole text, and sends its tone
                // to the call.
                ed_text.setText("${ed_text.text}1")
                OnGoingCall.sendDtmf('1')
            }
            fr_two -> {
                ed_text.setText("${ed_text.text}2")
                OnGoingCall.sendDtmf('2')
            }
            fr_three -> {
                ed_text.setText("${ed_text.text}3")
                OnGoingCall.sendDtmf('3')
            }
            fr_four -> {
                ed_text.setText("${ed_text.text}4")
                OnGoingCall.sendDtmf('4')
            }
            fr_five -> {
                ed_text.setText("${ed_text.text}5")
                OnGoingCall.sendDtmf('5')
            }
            fr_six -> {
                ed_text.setText("${ed_text.text}6")
                OnGoingCall.sendDtmf('6')
            }
            fr_seven -> {
                ed_text.setText("${ed_text.text}7")
                OnGoingCall.sendDtmf('7')
            }
            fr_eight -> {
                ed_text.setText("${ed_text.text}8")
                OnGoingCall.sendDtmf('8')
            }
            fr_nine -> {
                ed_text.setText("${ed_text.text}9")
                OnGoingCall.sendDtmf('9')
            }
            fr_star -> {
                ed_text.setText("${ed_text.text}*")
                OnGoingCall.sendDtmf('*')
            }
            fr_zero -> {
                ed_text.setText("${ed_text.text}0")
                OnGoingCall.sendDtmf('0')
            }
            fr_hashtag -> {
                ed_text.setText("${ed_text.text}#")
                OnGoingCall.sendDtmf('#')
            }
        }
    }

    /**
     * This marks the call as held by filling the hold icon and turning its text red. onUnHold puts
     * back the plain icon and white text.
     */
    private fun onHold() {
        Glide.with(this)
            .load(R.drawable.ic_hold_fill)
            .into(iv_hold)
        tv_hold_text.setTextColor(ResourcesCompat.getColor(resources, R.color.red, null))
    }

    private fun onUnHold() {
        Glide.with(this)
            .load(R.drawable.ic_hold)
            .into(iv_hold)
        tv_hold_text.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
    }

    override fun onLoadBgSrcCompleted(myCallBg: MyCallBg?) {
        // With no saved background, the text default is passed as the image path, so
        // loadBackground falls back to bg_holder. A preview then plays the system's default
        // ringtone.
        if (myCallBg == null) {
            loadBackground("default")
            if (isTesting) {
                ringTone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                ringTone?.play()
            }
            return
        }
        when (myCallBg.type) {
            // Video backgrounds never start a ringtone, not even in a preview.
            MyCallBg.TYPE_VIDEO_LOCAL, MyCallBg.TYPE_VIDEO_ASSET -> {
                playFakeVideo(myCallBg.videoSrc, myCallBg.type)
            }
            else -> {
                loadBackground(myCallBg.imageSrc)
                if (isTesting) {
                    ringTone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                    ringTone?.play()
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread, so finish can be called from here directly. Other
     * CallEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onCallEvent(event: CallEvent) {
        when (event) {
            is CallEvent.OnCallHangUp -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check stops the activity from registering twice, since EventBus throws an exception
        // when a subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * This is set in onPause. It keeps its value after stopService, so later calls in onResume or
     * onDestroy just ask the same service to stop again.
     */
    private var serviceIntent: Intent? = null
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Leaving the screen hangs up the call in every mode, with any error ignored. The player is
     * stopped before it is released. The call-state subscriptions and the bubble end with the
     * screen, the torch goes off and the ringer mode found at start is set back.
     */
    override fun onDestroy() {
        disposables.clear()
        if (serviceIntent != null) stopService(serviceIntent)
        exoPlayer?.stop()
        exoPlayer?.release()
        timeCounter.cancel()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (isTesting) ringTone?.stop()
        try {
            OnGoingCall.hangup()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        handler.removeCallbacks(runnable)
        turnOffFlash()
        // ringerModeBefore is set only when the ringer mode was actually changed, so nothing is
        // restored when access was never held.
        ringerModeBefore?.let { audioManager.ringerMode = it }
        super.onDestroy()
    }

    /**
     * For a real call, leaving the screen shows a floating bubble, but only when overlay
     * permission is already held. onResume and onDestroy stop it again.
     */
    override fun onPause() {
        super.onPause()
        // requiresPermission returning false means overlay permission is already held, so no
        // permission request is made from here.
        if (!FloatingBubblePermissions.requiresPermission(this) && !isTesting) {
            serviceIntent = Intent(this, BubbleService::class.java)
            startService(serviceIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen removes the bubble that onPause started.
        if (serviceIntent != null) stopService(serviceIntent)
    }

    private var camManager: CameraManager? = null
    private var isFlashOn: Boolean = false
    private var ringTone: Ringtone? = null
    private var ringerModeBefore: Int? = null
    /**
     * This request code links the settings screen opened in
     * requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp to the check in
     * onActivityResult.
     */
    private val ON_DO_NOT_DISTURB_CALLBACK_CODE = 123
    override fun callBack(key: String, vararg obj: Any) {
    }
}
