package com.dalnetix.xyrmembers

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.dalnetix.xyrmembers.activity.AboutActivity
import com.dalnetix.xyrmembers.activity.ConsultingActivity
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.PrivacyActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** About (version, agreement links) and customer service, both from the My tab. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AboutTest {
    @Before fun server() { TestApi.start() }

    @Test fun myTabOpensAboutAndDialsCustomerService() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
        TestApi.settle(100)
        val shadow = shadowOf(main)
        shadow.clearNextStartedActivities()

        main.findViewById<View>(R.id.ly_about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadow.nextStartedActivity).setup().get()
        assertEquals("V1.0", about.findViewById<TextView>(R.id.tv_versionName).text.toString())
        for ((link, code) in listOf(R.id.tv_fwxy to 1, R.id.tv_yszc to 0)) {
            about.findViewById<View>(link).performClick()
            val page = shadow.nextStartedActivity
            assertEquals(listOf(PrivacyActivity::class.java.name, code), listOf(page.component!!.className, page.getIntExtra("code", -1)))
        }

        // As installed: Robolectric's PackageManager counts the app's manifest permissions as granted.
        shadowOf(main.packageManager).getInternalMutablePackageInfo(main.packageName).requestedPermissions = arrayOf()
        main.findViewById<View>(R.id.ly_kefu).performClick()
        val consulting = Robolectric.buildActivity(ConsultingActivity::class.java, shadow.nextStartedActivity).setup().get()
        val asked = shadowOf(consulting).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        consulting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        consulting.findViewById<View>(R.id.btn_ok).performClick()
        val dial = shadow.nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:000-00000000"), listOf(dial.action, dial.dataString))
        assertTrue(consulting.isFinishing)
    }
}
