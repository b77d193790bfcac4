package com.renravik.facesearch.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.google.gson.Gson
import com.midnight.facesearch.R
import com.renravik.facesearch.App
import com.renravik.facesearch.bean.HmTokenBean

import app.util.AppUtils
import app.util.ToastUtils

import kotlinx.android.synthetic.main.activity_huami_login.*

/**
 * Signs in to the Huami account with phone and password and keeps what the Huami store screens
 * send with their requests: hmPhone, zp_id<phone> (user id), zp_at<phone> (app token) and zp_time
 * (sign-in time in ms). Then it opens the store again: the home page of the extra "model" when
 * given, else the device detection screen.
 */
class HuamiLoginActivity : BaseActivity(), View.OnClickListener {
    private var model: String? = null

    override fun getLayoutRes(): Int = R.layout.activity_huami_login

    override fun initView(savedInstanceState: Bundle?) {
        model = intent.getStringExtra("model")
        AppUtils.setClickListeners(this, iv_left, btn_login)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> onBackPressed()
            R.id.btn_login -> login(AppUtils.textOf(et_phone).trim(), AppUtils.textOf(et_password))
        }
    }

    private fun login(phone: String, password: String) {
        if (phone.isEmpty() || password.isEmpty()) {
            ToastUtils.showError(R.string.login_empty)
            return
        }
        btn_login.isEnabled = false
        val url = "https://account.huami.com/v2/client/login?phone=" + Uri.encode(phone) +
                "&password=" + Uri.encode(password)
        AllenVersionChecker.getInstance().requestVersion().setRequestUrl(url).request(object : RequestVersionListener {
            override fun onRequestVersionSuccess(downloadBuilder: DownloadBuilder?, result: String?): UIData? {
                btn_login.isEnabled = true
                val token = runCatching { Gson().fromJson(result, HmTokenBean::class.java) }.getOrNull()?.token_info
                if (token?.user_id == null || token.app_token == null) {
                    ToastUtils.showError(R.string.login_fail)
                    return null
                }
                AppUtils.getPrefs(this@HuamiLoginActivity).edit()
                    .putString("hmPhone", phone)
                    .putString("zp_id$phone", token.user_id)
                    .putString("zp_at$phone", token.app_token)
                    .putLong("zp_time", System.currentTimeMillis())
                    .apply()
                val store = if (model != null) {
                    Intent(this@HuamiLoginActivity, HmFaceTabListActivity::class.java).putExtra("model", model)
                } else {
                    Intent(this@HuamiLoginActivity, HmDeviceDetectActivity::class.java)
                }
                startActivity(store)
                finish()
                return null
            }

            override fun onRequestVersionFailure(message: String?) {
                btn_login.isEnabled = true
                ToastUtils.showError(R.string.login_fail)
            }
        }).executeMission(App.instance)
    }
}
