package com.dalnetix.xyrmembers

import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.ShowPrivacyActivity
import com.dalnetix.xyrmembers.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchTest {
    @Before fun server() { TestApi.start() }

    @Test fun consentOpensMainScreenAndLaterLaunchesSkipIt() {
        val privacy = Robolectric.buildActivity(ShowPrivacyActivity::class.java).setup().get()
        privacy.findViewById<android.view.View>(R.id.btn_sub).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
        assertEquals(false, SPUtils.get("showPrivacy", true))
        val again = Robolectric.buildActivity(ShowPrivacyActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApi.settle()
        assertEquals(5, main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).tabCount)
    }
}
