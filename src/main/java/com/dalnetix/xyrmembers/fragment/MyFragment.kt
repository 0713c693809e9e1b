/*
 * Drives the member-center screen. It reads the stored accGuId to show either the logged-in or the
 * logged-out layout, loads the member record through RequestDao, and sends taps to other
 * activities. intView is the entry point for both visibility hooks: it resets visibility, picks a
 * branch and binds every click handler. MemberInfo fills userInfo asynchronously and then calls
 * intUserInfoView, so handlers that depend on the member type do nothing until that response
 * arrives. Upgrade and sign-in re-run MemberInfo on success to refresh the labels, while logout
 * clears the stored values and fields and then calls intView again.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.AboutActivity
import com.dalnetix.xyrmembers.activity.ChangePasswordActivity
import com.dalnetix.xyrmembers.activity.ConsultingActivity
import com.dalnetix.xyrmembers.activity.IntegralActivity
import com.dalnetix.xyrmembers.activity.LoginActivity
import com.dalnetix.xyrmembers.activity.ModifyPictureActivity
import com.dalnetix.xyrmembers.activity.MyOrderActivity
import com.dalnetix.xyrmembers.activity.MyPackageActivity
import com.dalnetix.xyrmembers.activity.MyProfileActivity
import com.dalnetix.xyrmembers.activity.ReservationRecordActivity
import com.dalnetix.xyrmembers.activity.WantOrderActivity
import com.dalnetix.xyrmembers.bean.UserLoginInfoBean
import com.dalnetix.xyrmembers.net.Entity.MemberInfoEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import com.dalnetix.xyrmembers.view.CommonDialog

/**
 * The host activity, read as mContext at each use, builds every Intent and Glide request here.
 */
class MyFragment : BaseLazyFragment() {


    /**
     * Holds the logout confirmation so that its own button listeners can dismiss it; showDialog
     * replaces it on each call.
     */
    var commonDialog: CommonDialog? = null
    val mContext: Context get() = requireActivity()
    /**
     * The account id used for every request; an empty value means logged out, and most click
     * handlers send the user to LoginActivity in that case.
     */
    var userUUID: String = ""
    /**
     * The first member record from the last successful MemberInfo response; it stays null until
     * that response arrives and is reset to null on logout.
     */
    var userInfo: UserLoginInfoBean? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_my
    }

    /**
     * The first visible moment and each later one (onVisibleToUser) both rebuild the screen
     * through intView, so the logged-in state is re-read from storage every time.
     */
    override fun onFirstVisibleToUser() {

        intView()

    }

    fun intView() {
        // Logs a visit on each rebuild; the callback ignores the result, so a failure has no
        // effect on the screen.
        SysVisitlogAdd()

        // These three lines set the logged-in layout as the default, with the logout row hidden;
        // the branch below then adjusts it, so ly_back only shows when an id is stored.
        requireView().findViewById<LinearLayout>(R.id.ly_back).visibility = View.GONE
        userUUID = SPUtils.get("accGuId", "").toString()
        requireView().findViewById<LinearLayout>(R.id.ry_userInfo).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_login).visibility = View.GONE

        L.e("")

        if (userUUID.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ry_userInfo).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ly_back).visibility = View.VISIBLE
            // The member labels stay as they were until this asynchronous request returns and
            // calls intUserInfoView.
            MemberInfo()
            // The sign-in handler is bound only in the logged-in branch, so a logged-out user
            // cannot trigger a request with an empty id.
            requireView().findViewById<TextView>(R.id.tv_signin).setOnClickListener {
                MemberSign_in()
            }

        }

        requireView().findViewById<ImageView>(R.id.img_photo).setOnClickListener {
            // A logged-out tap on the avatar does nothing rather than opening login.
            if (userUUID.isEmpty()) return@setOnClickListener
            val intent = Intent(mContext, ModifyPictureActivity::class.java)
            // Passes code 0 to ModifyPictureActivity; what that value selects is decided there.
            intent.putExtra("code", 0)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener {
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }

        // The row is visible only when logged in, so the logout dialog can only open for a stored
        // account.
        requireView().findViewById<LinearLayout>(R.id.ly_back).setOnClickListener {
            showDialog()
        }

        requireView().findViewById<LinearLayout>(R.id.ly_myInfo).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            val intent = Intent(mContext, MyProfileActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ly_chagePwd).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            val intent = Intent(mContext, ChangePasswordActivity::class.java)
            startActivity(intent)
        }

        // About and customer-service pages open without a login check, unlike the other entries.
        requireView().findViewById<LinearLayout>(R.id.ly_about).setOnClickListener {
            val intent = Intent(mContext, AboutActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ly_kefu).setOnClickListener {
            val intent = Intent(mContext, ConsultingActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.tv_pg).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            // Only member type 4 may open reservation records; every other type gets an upgrade
            // prompt. Nothing happens while the member info is not loaded.
            val type = userInfo?.mem_member_type ?: return@setOnClickListener
            if (type != 4) {
                ToastCustom.toast("请升级为管理型会员！")
                return@setOnClickListener
            }


            val intent = Intent(mContext, ReservationRecordActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ly_jifen).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            val intent = Intent(mContext, IntegralActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.tv_myOrder).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            val intent = Intent(mContext, MyOrderActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.tv_wantorder).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            // Types 1 and 2 are turned away from placing orders; any other type proceeds. Nothing
            // happens while the member info is not loaded.
            val type = userInfo?.mem_member_type ?: return@setOnClickListener
            if (type == 1 || type == 2) {
                ToastCustom.toast("请升级会员！")
                return@setOnClickListener
            } else {
                val intent = Intent(mContext, WantOrderActivity::class.java)
                startActivity(intent)
            }

        }

        requireView().findViewById<TextView>(R.id.tv_myPackage).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            val intent = Intent(mContext, MyPackageActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.tv_upgrade).setOnClickListener {
            if (userUUID.isEmpty()) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            // Only type 1 can request an upgrade; type 2 already shows as pending, and types 3 and
            // 4 have the button hidden; nothing happens while the member info is not loaded.
            if (userInfo?.mem_member_type != 1) return@setOnClickListener

            MemberUpgrade()
        }

    }

    fun MemberInfo() {
        // On rcode 1 with a non-empty page.content, the first element becomes userInfo and the
        // views are redrawn. Any other rcode only toasts desc, and an empty list leaves userInfo
        // and the views unchanged. onFail is empty, so network errors leave the screen as it was.
        RequestDao.getInstance().MemberInfo(userUUID, object : CallBack<MemberInfoEntity>() {
            override fun onSuccess(t: MemberInfoEntity?) {
                if (t!!.rcode != 1) {
                    ToastCustom.toast(t.desc)
                } else {
                    if (!t.page!!.content.isNullOrEmpty()) {
                        userInfo = t.page!!.content[0] as UserLoginInfoBean
                        intUserInfoView()
                    }
                }
            }

            override fun onFail(e: Throwable?) {

            }
        })
    }

    fun intUserInfoView() {
        // intUserInfoView must run only after userInfo is set; every read here uses !!.
        requireView().findViewById<TextView>(R.id.tv_userName).text = userInfo!!.mem_name ?: ""
        // The defaults are written first so that a refresh overwrites labels from an earlier
        // member type. For example, type 2 keeps the default type label and visible button but
        // changes the button text, while types 3 and 4 replace the type label and hide the button.
        requireView().findViewById<TextView>(R.id.tv_type).text = "普通会员"
        requireView().findViewById<TextView>(R.id.tv_upgrade).text = "升级会员"
        requireView().findViewById<TextView>(R.id.tv_upgrade).visibility = View.VISIBLE


        if (userInfo!!.mem_member_type == 2) {
            requireView().findViewById<TextView>(R.id.tv_upgrade).text = "审核中"
        }

        if (userInfo!!.mem_member_type == 3) {
            requireView().findViewById<TextView>(R.id.tv_type).text = "服务型会员"
            requireView().findViewById<TextView>(R.id.tv_upgrade).visibility = View.GONE
        }

        if (userInfo!!.mem_member_type == 4) {
            requireView().findViewById<TextView>(R.id.tv_type).text = "管理型会员"
            requireView().findViewById<TextView>(R.id.tv_upgrade).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.tv_number).text = userInfo!!.mem_cardno ?: ""
        // Builds the points line around mem_points; for example, 120 gives "累计积分 120 惠米".
        requireView().findViewById<TextView>(R.id.tv_points).text =
            "累计积分 " + userInfo!!.mem_points + " 惠米"

        // Only load the avatar when the picture path looks like an image file (none when it is null)
        if (userInfo!!.mem_pic.orEmpty().lastIndexOf(".jpg") == -1
            && userInfo!!.mem_pic.orEmpty().lastIndexOf(".png") == -1
            && userInfo!!.mem_pic.orEmpty().lastIndexOf(".JPEG") == -1
        ) return

        // The check above matches substrings anywhere in the path and is case-sensitive. For
        // example, "/u/a.png" is loaded, while "/u/a.jpeg" and "/u/a.Jpg" return before this line
        // and keep the current avatar. error() puts icon_photo in place when loading fails.
        Glide.with(mContext).load(userInfo!!.mem_pic).error(R.mipmap.icon_photo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(requireView().findViewById(R.id.img_photo))

    }

    fun MemberUpgrade() {
        // Shows the server's desc whatever the outcome; only rcode 1 re-fetches the member record,
        // which for a former type 1 member redraws the button.
        RequestDao.getInstance().MemberUpgrade(userUUID, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(t: MsmCodeGetEntity?) {
                ToastCustom.toast(t!!.desc)
                if (t.rcode == 1) {
                    MemberInfo()
                }
            }

            override fun onFail(e: Throwable?) {

            }
        })
    }

    fun MemberSign_in() {
        // Behaves like MemberUpgrade: it toasts desc, and on rcode 1 it reloads the member record
        // so the points line reflects the sign-in.
        RequestDao.getInstance().MemberSign_in(userUUID, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(t: MsmCodeGetEntity?) {
                ToastCustom.toast(t!!.desc)
                if (t.rcode == 1) {
                    MemberInfo()
                }
            }

            override fun onFail(e: Throwable?) {

            }
        })
    }

    fun showDialog() {
        // The dialog is created fresh on each tap, with an empty title and a confirmation message.
        commonDialog =
            CommonDialog(
                context,
                "",
                "您是否需要退出登录？",
                object : CommonDialog.SubmitListener {
                    override fun onClick() {
                        // The fields are cleared before intView runs. intView then re-reads
                        // accGuId and takes the logged-out branch when that read is empty, and the
                        // type-dependent handlers see a null userInfo and do nothing.
                        SPUtils.clear()
                        userInfo = null
                        userUUID = ""
                        intView()
                        // The logged-out branch never calls intUserInfoView, so the button text
                        // and points are reset here by hand to avoid showing the previous member's
                        // values.
                        requireView().findViewById<TextView>(R.id.tv_upgrade).text = "升级会员"

                        requireView().findViewById<TextView>(R.id.tv_points).text = "累计积分 0 惠米"

                        // Loading an empty string falls through to the error drawable, replacing
                        // the previous member's avatar with the default icon.
                        Glide.with(mContext).load("").error(R.mipmap.icon_photo)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(requireView().findViewById(R.id.img_photo))

                        commonDialog!!.dismiss()
                    }
                },
                object : CommonDialog.CanclListener {
                    override fun onClick() {
                        commonDialog!!.dismiss()
                    }
                })
        // Not cancelable, so the dialog closes only through its two buttons, each of which
        // dismisses it.
        commonDialog!!.setCancelable(false)
        commonDialog!!.show()

    }

    override fun onVisibleToUser() {
        intView()
    }

    fun SysVisitlogAdd() {
        // Sends an empty first argument and the page name "我的"; both callbacks are empty, so
        // nothing depends on the reply.
        RequestDao.getInstance().SysVisitlogAdd(
            "",
            "我的",
            object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {

                }

                override fun onFail(e: Throwable?) {

                }
            })
    }

    override fun onInvisibleToUser() {

    }


}
