/*
 * Covers the profile screens: basic and family information, attachments and the avatar. Each is
 * saved to the TestApi server and checked again in a freshly built MyProfileActivity or after
 * recreate. answerPicture runs the picture screen and CameraActivity from start to end, writing a
 * bundled PNG where the camera or gallery request expects it. page opens a tab and returns its
 * single fragment of the wanted type. tap clicks grid cells by position, ticked reads back the
 * cells drawn in white, and submit waits for the toast a save raises.
 */
package com.dalnetix.xyrmembers

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.activity.CameraActivity
import com.dalnetix.xyrmembers.activity.ModifyPictureActivity
import com.dalnetix.xyrmembers.activity.MyProfileActivity
import com.dalnetix.xyrmembers.fragment.AttachmentFragment
import com.dalnetix.xyrmembers.fragment.BasicInformationFragment
import com.dalnetix.xyrmembers.fragment.FamilyInformationFragment
import com.dalnetix.xyrmembers.util.SPUtils
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ConnectException

/**
 * Opens the picture screen [intent] asks for, taps [button] (tv_takePhoto or tv_choose), answers
 * the camera or gallery request CameraActivity makes with a small PNG, and waits until the screen
 * has saved the picture and closed; returns its toast.
 */
internal fun answerPicture(intent: Intent, button: Int): String {
    val modify = Robolectric.buildActivity(ModifyPictureActivity::class.java, intent).setup()
    modify.get().findViewById<View>(button).performClick()
    // The picture screen passes the choice on to CameraActivity, which is built here from the
    // recorded intent.
    val camera = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(modify.get()).nextStartedActivity).setup().get()
    // The for-result record keeps the request intent with its request code, which receiveResult
    // needs to route the answer.
    val request = shadowOf(camera).nextStartedActivityForResult.intent
    val png = TestApi::class.java.getResourceAsStream("/members-api-files/placeholder.png")!!.readBytes()
    val reply = Intent()
    // A capture request gets its PNG written into cacheDir under the last path segment of
    // EXTRA_OUTPUT, and the reply carries no data.
    if (request.action == MediaStore.ACTION_IMAGE_CAPTURE) {
        File(camera.cacheDir, request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(png)
    } else {
        // A gallery reply carries the picked file as its data Uri instead.
        reply.data = Uri.fromFile(File(camera.cacheDir, "picked.png").apply { writeBytes(png) })
    }
    ShadowToast.reset()
    // CameraActivity receives RESULT_OK for its own request, as if the camera or gallery app had
    // returned.
    shadowOf(camera).receiveResult(request, Activity.RESULT_OK, reply)
    // The picture screen is cycled through pause and resume before the test waits for it to save
    // and finish.
    modify.pause().resume()
    TestApi.waitFor { modify.get().isFinishing }
    // Any further intents CameraActivity started are dropped.
    while (shadowOf(camera).nextStartedActivity != null) Unit
    // The toasts were cleared before the result was delivered, so this is the toast the save
    // raised.
    return ShadowToast.getTextOfLatestToast()
}

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileTest {
    @Before fun server() { TestApi.start() }

    private fun openProfile(uuid: String) = SPUtils.put("accGuId", uuid).let {
        Robolectric.buildActivity(MyProfileActivity::class.java).setup()
    }

    private inline fun <reified T : Fragment> ActivityController<MyProfileActivity>.page(tab: Int): T {
        get().findViewById<View>(tab).performClick()
        // 100 ms of settling lets the tab's fragment be added before the lookup.
        TestApi.settle(100)
        // single() fails the test if the tab left no fragment of type T or left two.
        return get().supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)
    private fun Fragment.text(id: Int) = (view(id) as TextView).text.toString()
    private fun Fragment.edit(id: Int, text: String) = (view(id) as TextView).setText(text)

    /**
     * Each position is clicked in turn and the looper idled after it, so a repeated position acts
     * on the state left by the previous click.
     */
    private fun Fragment.tap(grid: Int, vararg items: Int) = items.forEach {
        requireView().findViewById<RecyclerView>(grid).findViewHolderForAdapterPosition(it)!!.itemView
            .findViewById<View>(R.id.tvItemName).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The values a choice grid shows as ticked (white text). */
    private fun Fragment.ticked(grid: Int): List<String> {
        // Every position must already have a bound view holder; the !! fails if a grid is longer
        // than the laid-out rows.
        val list = requireView().findViewById<RecyclerView>(grid)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvItemName) }
            .filter { it.currentTextColor == Color.WHITE }.map { it.text.toString() }
    }

    private fun Fragment.submit(): String {
        ShadowToast.reset()
        view(R.id.btn_submit).performClick()
        // Saves answer asynchronously, so the test waits until some toast appears and returns it.
        TestApi.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test fun basicAndFamilyInformationLoadEditAndSave() {
        val main = openMyTab(TestApi.newMember(name = "赵六"))
        main.my.requireView().findViewById<View>(R.id.ly_myInfo).performClick()
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val basic = profile.page<BasicInformationFragment>(R.id.ly_jbInfo)
        TestApi.waitFor { basic.text(R.id.ed_userName) == "赵六" }
        basic.edit(R.id.ed_userCrad, "500101195001011234")
        basic.edit(R.id.ed_nativePlace, "重庆")
        basic.edit(R.id.ed_toLive, "重庆市 渝中区")
        basic.edit(R.id.ed_address, "解放碑1号")
        // Position 4 of the culture grid is read back below as 本科.
        basic.tap(R.id.rv_culture, 4)
        assertEquals("保存成功", basic.submit())
        val family = profile.page<FamilyInformationFragment>(R.id.ly_jsInfo)
        family.edit(R.id.tv_emergencyContactName, "赵小明")
        family.edit(R.id.tv_contactPhone, "13800000001")
        family.tap(R.id.rv_relation, 2)
        family.edit(R.id.tv_familyName1, "钱芳")
        family.view(R.id.radioFemale1).performClick()
        family.tap(R.id.rv_relation1, 1)
        assertEquals("保存成功", family.submit())

        // The uuid openMyTab stored is used to build a new profile screen, so the values shown
        // must come from what was saved.
        val again = openProfile(SPUtils.get("accGuId", "").toString())
        val basic2 = again.page<BasicInformationFragment>(R.id.ly_jbInfo)
        TestApi.waitFor { basic2.text(R.id.ed_userCrad) == "500101195001011234" }
        assertEquals("解放碑1号", basic2.text(R.id.ed_address))
        assertEquals(listOf("本科"), basic2.ticked(R.id.rv_culture))
        again.recreate() // a rotation: the restored pages are reused and load their records
        val family2 = again.page<FamilyInformationFragment>(R.id.ly_jsInfo)
        TestApi.waitFor { family2.text(R.id.tv_emergencyContactName) == "赵小明" }
        assertEquals("钱芳", family2.text(R.id.tv_familyName1))
        assertEquals(listOf("子女"), family2.ticked(R.id.rv_relation))
        assertEquals(listOf("配偶"), family2.ticked(R.id.rv_relation1))
        // The gender radio button for the first family member is restored as well.
        assertTrue((family2.view(R.id.radioFemale1) as RadioButton).isChecked)
    }

    @Test fun requiredFieldsAndUntickedChoices() {
        val profile = openProfile(TestApi.newMember())
        val basic = profile.page<BasicInformationFragment>(R.id.ly_jbInfo)
        TestApi.waitFor { basic.text(R.id.ed_userName) == "张三" }
        // Tapping 0, then 1 twice: on the first three grids nothing stays ticked, while rv_like
        // keeps item 0, as the checks after reopening show.
        for (grid in listOf(R.id.rv_culture, R.id.rv_political, R.id.rv_marital, R.id.rv_like)) basic.tap(grid, 0, 1, 1)
        basic.edit(R.id.ed_userName, "")
        // With the name blank, submit stops at the name prompt.
        assertEquals("请在此输入您的姓名！", basic.submit())
        // Filling each field in turn moves the toast to the next empty field, until all five are
        // filled and the save succeeds.
        for ((field, answer) in listOf(R.id.ed_userName to "请在此输入您的身份证号！", R.id.ed_userCrad to "请在此输入您的籍贯！",
                R.id.ed_nativePlace to "请选择居住城市！", R.id.ed_toLive to "请输入门牌号等详细地址！", R.id.ed_address to "保存成功")) {
            basic.edit(field, "x")
            assertEquals(answer, basic.submit())
        }
        val family = profile.page<FamilyInformationFragment>(R.id.ly_jsInfo)
        family.edit(R.id.tv_emergencyContactName, "孙七")
        val grids = listOf(R.id.rv_relation, R.id.rv_relation1, R.id.rv_relation2, R.id.rv_relation3)
        // Tapping the same cell twice unticks it, so every relation grid is saved with nothing
        // ticked.
        for (grid in grids) family.tap(grid, 0, 0)
        assertEquals("保存成功", family.submit())
        // Every Observable built from a retrofit2 class is replaced by an immediate
        // ConnectException; reset in finally restores normal assembly for the rest of the test.
        RxJavaPlugins.setOnObservableAssembly { if (it.javaClass.name.startsWith("retrofit2")) Observable.error<Any>(ConnectException()) else it }
        try { assertEquals("请求失败，请稍后重试", family.submit()) } finally { RxJavaPlugins.reset() } // the network is down

        val again = openProfile(SPUtils.get("accGuId", "").toString())
        val basic2 = again.page<BasicInformationFragment>(R.id.ly_jbInfo)
        // An address of x shows the last basic save reached the server.
        TestApi.waitFor { basic2.text(R.id.ed_address) == "x" }
        assertEquals(listOf("运动类"), basic2.ticked(R.id.rv_like))
        for (grid in listOf(R.id.rv_culture, R.id.rv_political, R.id.rv_marital)) assertEquals(listOf<String>(), basic2.ticked(grid))
        val family2 = again.page<FamilyInformationFragment>(R.id.ly_jsInfo)
        TestApi.waitFor { family2.text(R.id.tv_emergencyContactName) == "孙七" }
        for (grid in grids) assertEquals(listOf<String>(), family2.ticked(grid))
    }

    @Test fun attachmentsFillTheirSlotOrTheNamedList() {
        val profile = openProfile(TestApi.newMember())
        val files = profile.page<AttachmentFragment>(R.id.ly_fjInfo)
        val front = files.requireView().findViewById<ImageView>(R.id.img_cradZFile)
        front.performClick()
        val slot = shadowOf(profile.get()).nextStartedActivity
        // The front ID slot opens the picture screen with code 1 and its slot name as mem_files.
        assertEquals(1, slot.getIntExtra("code", 0))
        assertEquals("身份证正面", slot.getStringExtra("mem_files"))
        // The profile stays paused while the picture screen runs and is resumed before the test
        // waits for the image to appear.
        profile.pause()
        assertEquals("保存成功", answerPicture(slot, R.id.tv_choose))
        profile.resume()
        TestApi.waitFor { front.drawable != null }

        files.view(R.id.ly_add).performClick()
        assertEquals(View.VISIBLE, files.view(R.id.ly_newFile).visibility)
        ShadowToast.reset()
        // With no name entered, tapping the new-file image only toasts and starts nothing.
        files.view(R.id.img_newFile).performClick()
        assertEquals("请输入证件名称!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(profile.get()).nextStartedActivity)
        files.edit(R.id.ed_fileNames, "医保卡")
        files.view(R.id.img_newFile).performClick()
        val named = shadowOf(profile.get()).nextStartedActivity
        // A named file opens the picture screen with code 5 and the typed name.
        assertEquals(5, named.getIntExtra("code", 0))
        assertEquals("医保卡", named.getStringExtra("mem_files"))
        profile.pause()
        assertEquals("保存成功", answerPicture(named, R.id.tv_takePhoto))
        profile.resume()
        val more = files.requireView().findViewById<RecyclerView>(R.id.rv_more)
        TestApi.waitFor { more.findViewHolderForAdapterPosition(0) != null }
        assertEquals("医保卡", more.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.ed_fileName).text.toString())
        assertEquals(1, more.adapter!!.itemCount)
        // After the save, the new file joins rv_more as its only row and the entry form is hidden
        // again.
        assertEquals(View.GONE, files.view(R.id.ly_newFile).visibility)
        TestApi.settle()
        // The other slots stay empty, so each upload filled only its own slot or list.
        for (other in listOf(R.id.img_cradFFile, R.id.img_hkFile, R.id.img_zcFile)) assertNull((files.view(other) as ImageView).drawable)
    }

    @Test fun avatarIsUploadedAndShownOnTheMyTab() {
        val main = openMyTab(TestApi.newMember())
        val photo = main.my.requireView().findViewById<ImageView>(R.id.img_photo)
        val before = photo.drawable
        photo.performClick()
        val pick = shadowOf(main.get()).nextStartedActivity
        // The avatar opens the picture screen with code 0.
        assertEquals(0, pick.getIntExtra("code", -1))
        main.pause()
        assertEquals("头像修改成功", answerPicture(pick, R.id.tv_takePhoto))
        main.resume()
        // The upload is applied once mem_pic ends with .jpg and the ImageView holds a drawable
        // other than the one it had before.
        TestApi.waitFor { main.my.userInfo!!.mem_pic.endsWith(".jpg") && photo.drawable.let { it != null && it !== before } }
        // The new drawable is not the default icon resource.
        assertNotEquals(R.mipmap.icon_photo, shadowOf(photo.drawable).createdFromResId)
    }
}
