/*
 * Renders the consent screen and then each of the five main tabs on a fixed 360 by 640 dp xhdpi
 * screen with native graphics, writing each as a PNG. The test passes only if the consent button
 * starts MainActivity and every bitmap compresses to a file.
 */
package com.dalnetix.xyrmembers

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.ShowPrivacyActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * Starts the app as its launcher does, against the members-api stand-in: consent, then each of
 * the five tabs, each saved as a PNG in target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {
    /**
     * Draws the whole window, decor included, into a bitmap of its size. The activity has to be
     * visible() so the decor view is laid out, because createBitmap rejects a width or height of
     * 0.
     */
    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run; mkdirs creates the folder
        // on first use.
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("screenshot ${file.absolutePath}")
    }

    @Test fun consentThenEachTab() {
        TestApi.start()
        val consent = Robolectric.buildActivity(ShowPrivacyActivity::class.java).setup().visible().get()
        // A fixed wait rather than a condition, giving replies and images time to land before the
        // shot.
        TestApi.settle(200)
        shot(consent, "0-consent")
        consent.findViewById<View>(R.id.btn_sub).performClick()
        val next = shadowOf(consent).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // Built from the intent the consent screen started, as the launch flow does.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        listOf("home", "centres", "home-care", "shop", "my").forEachIndexed { i, name ->
            tabs.getTabAt(i)!!.select()
            TestApi.settle(1500)
            shot(main, "${i + 1}-$name")
        }
    }
}
