/*
 * Keeps the user from reaching MainActivity until six runtime permissions and four special
 * accesses are granted: the default dialer role, screen overlay, system write settings and
 * notification policy access. onCreate skips this screen when all of them are already held.
 * Otherwise initView shows a check or an arrow icon on each row and wires each row to its grant
 * flow. Each flow is launched with one of the CODE_ request codes and returns through
 * onRequestPermissionsResult or onActivityResult, which re-query the real state, refresh that
 * row's icon and call setStartVisible.
 */
package com.priberio.videoringtone.ui.activity

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseActivity
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.utils.CallUtils
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

/**
 * Acts as the click listener only for the overlay, default dialer and write settings rows, while
 * the permission and notification rows use their own lambdas.
 */
class PermissionActivity(private val layoutId: Int = R.layout.activity_permission) : BaseActivity<BasePresenter<*>>(), View.OnClickListener {

    /**
     * This array is always passed whole to MyHelper.hasPermission and requestPermissions, so the
     * permission row reflects the set as a single unit.
     */
    private val permiss = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Request codes tell onActivityResult which settings flow returned, and CODE_PMS tags the
     * runtime permission request. They must stay distinct, or one return would update the wrong
     * row.
     */
    val CODE_DEFAULT = 1
    val CODE_OVERLAY = 2
    val CODE_NOTIFICATION = 3
    val CODE_PMS = 4
    val CODE_WRITE_SETTING = 5

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() = Unit


    override fun onCreate(savedInstanceState: Bundle?) {

        // This check runs before super.onCreate. super.onCreate still runs on the skip path,
        // because Android requires it even when finish is called here.
        if (MyHelper.hasPermission(this, permiss)) {
            if (CallUtils.isDefaultDialApp(this) && CallUtils.isScreenOverlay(this) && CallUtils.checkSystemWritePermission(this) && CallUtils.isNotificationPolicyAccessGranted(
                    this
                )
            ) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        initRowIcons()
        findViewById<LinearLayout>(R.id.ln_pms).setOnClickListener {
            checkPermission()
        }
        findViewById<LinearLayout>(R.id.ln_overlay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ln_default).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ln_write_setting).setOnClickListener(this)
        // A row whose access is already granted ignores taps, and onClick follows the same rule
        // for its three rows.
        findViewById<LinearLayout>(R.id.ln_notify).setOnClickListener {
            if (!CallUtils.isNotificationPolicyAccessGranted(this)) {
                CallUtils.openNotificationPolicy(this, CODE_NOTIFICATION)
            }
        }
        // Finishing after the launch keeps this screen off the back stack, so pressing back in
        // MainActivity does not return here.
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun callBack(key: String, vararg obj: Any?) {
    }

    /**
     * Each of the five rows gets ic_check_red when its check passes and ic_right otherwise. For
     * example, with overlay granted but the dialer role missing, iv_overlay shows a check,
     * iv_default shows an arrow and the start button stays hidden.
     */
    private fun initRowIcons() {
        if (MyHelper.hasPermission(this, permiss)) {
            Glide.with(this)
                .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_pms))
        } else {
            Glide.with(this)
                .load(R.drawable.ic_right).into(findViewById(R.id.iv_pms))
        }
        if (CallUtils.isDefaultDialApp(this)) {
            Glide.with(this)
                .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_default))
        } else {
            Glide.with(this)
                .load(R.drawable.ic_right).into(findViewById(R.id.iv_default))
        }
        if (CallUtils.isScreenOverlay(this)) {
            Glide.with(this)
                .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_overlay))
        } else {
            Glide.with(this)
                .load(R.drawable.ic_right).into(findViewById(R.id.iv_overlay))
        }
        if (CallUtils.checkSystemWritePermission(this)) {
            Glide.with(this)
                .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_write_setting))
        } else {
            Glide.with(this)
                .load(R.drawable.ic_right).into(findViewById(R.id.iv_write_setting))
        }
        if (CallUtils.isNotificationPolicyAccessGranted(this)) {
            Glide.with(this)
                .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_notify))
        } else {
            Glide.with(this)
                .load(R.drawable.ic_right).into(findViewById(R.id.iv_notify))
        }
        setStartVisible()
    }

    private fun setStartVisible() {
        val tvStart = findViewById<TextView>(R.id.tv_start)
        // Uses the same five checks as onCreate, so the button is shown exactly when a fresh
        // launch would skip this screen.
        if (MyHelper.hasPermission(
                this,
                permiss
            ) && CallUtils.isDefaultDialApp(this) && CallUtils.isScreenOverlay(this) && CallUtils.checkSystemWritePermission(
                this
            ) && CallUtils.isNotificationPolicyAccessGranted(this)
        ) {
            tvStart.visibility = View.VISIBLE
        } else tvStart.visibility = View.GONE
    }

    private fun checkPermission() {
        // When the whole group is already granted, no dialog is shown and the row is only marked.
        if (!MyHelper.hasPermission(this, permiss)) {
            ActivityCompat.requestPermissions(
                this, permiss,
                CODE_PMS
            )
        } else markPermissionsGranted()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result arrives when the request was interrupted, and then nothing changes.
        // Otherwise the whole group is re-queried instead of reading grantResults.
        if (grantResults.isNotEmpty()) {
            if (MyHelper.hasPermission(
                    this,
                    permiss
                )
            ) {
                markPermissionsGranted()
            } else if (!MyHelper.shouldShowRequestPermissionRationale(
                    this,
                    permiss
                )
            ) {
                // Reached when a permission is still missing and the helper reports that no
                // rationale is due. A denial that still allows a rationale leaves the row as it
                // was.
                CommonUtils.instance.showPermissionBlockDialog(this)
            }
        }
    }

    /**
     * Checks nothing itself, and callers invoke it only after hasPermission has returned true.
     */
    private fun markPermissionsGranted() {
        Glide.with(this)
            .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_pms))
        setStartVisible()
    }

    /**
     * resultCode is never read, and each branch re-queries the system instead, so coming back by
     * pressing back or after granting access both give the right icon. setStartVisible runs first,
     * whatever the code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setStartVisible()
        if (requestCode == CODE_DEFAULT) {
            if (!CallUtils.isDefaultDialApp(this)) {
                Glide.with(this)
                    .load(R.drawable.ic_right).into(findViewById(R.id.iv_default))
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_check_red).into((findViewById(R.id.iv_default)))
            }
        }
        if (requestCode == CODE_OVERLAY) {
            if (!CallUtils.isScreenOverlay(this)) {
                Glide.with(this)
                    .load(R.drawable.ic_right).into(findViewById(R.id.iv_overlay))
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_overlay))
            }
        }
        if (requestCode == CODE_NOTIFICATION) {
            if (!CallUtils.isNotificationPolicyAccessGranted(this)) {
                Glide.with(this)
                    .load(R.drawable.ic_right).into(findViewById(R.id.iv_notify))
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_notify))
            }
        }

        if (requestCode == CODE_WRITE_SETTING) {
            if (!CallUtils.checkSystemWritePermission(this)) {
                Glide.with(this)
                    .load(R.drawable.ic_right).into(findViewById(R.id.iv_write_setting))
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_check_red).into(findViewById(R.id.iv_write_setting))
            }
        }
    }

    override fun onClick(v: View?) {
        // Rows are matched by comparing the clicked view with the view found by id.
        if (v == findViewById<LinearLayout>(R.id.ln_overlay)) {
            if (!CallUtils.isScreenOverlay(this)) {
                CallUtils.startScreenOverlay(this, CODE_OVERLAY)
            }
        } else if (v == findViewById<LinearLayout>(R.id.ln_default)) {
            if (!CallUtils.isDefaultDialApp(this)) {
                openDefaultDialApp(CODE_DEFAULT)
            }
        } else if (v == findViewById<LinearLayout>(R.id.ln_write_setting)) {
            if (!CallUtils.checkSystemWritePermission(this)) {
                CallUtils.openWritePms(this, CODE_WRITE_SETTING)
            }
        }
    }

    // Asks the user to make this app the default dialer, falling back to the system settings screen
    private fun openDefaultDialApp(code: Int) {
        // From API 29 the dialer role is requested through RoleManager. From API 23 to 28 the
        // telecom change-default-dialer intent carries this package name. Below API 23 nothing is
        // launched and no result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager
            val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
            startActivityForResult(intent, code)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
            try {
                startActivityForResult(intent, code)
            } catch (e: Exception) {
                // If the launch for a result throws, a plain launch is tried, which sends nothing
                // back to onActivityResult. If that also throws, general Settings opens under the
                // same code, so the dialer row is checked again on return.
                try {
                    startActivity(intent)
                } catch (e1: Exception) {
                    startActivityForResult(Intent(Settings.ACTION_SETTINGS), code)
                }
            }
        }
    }
}
