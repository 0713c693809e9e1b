/*
 * Walks ShowPrivacyActivity's consent flow under Robolectric: a refused submit, the two document
 * links, the accepted submit, then a second launch that goes straight on. The showPrivacy
 * preference carries consent between launches. It stays true until consent is given and is false
 * afterwards, and then the screen starts MainActivity and finishes at once.
 */
package com.dalnetix.xyrmembers

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.PrivacyActivity
import com.dalnetix.xyrmembers.activity.ShowPrivacyActivity
import com.dalnetix.xyrmembers.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** First launch, consent, later launches. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchTest {
    @Before fun server() { TestApi.start() }

    @Test fun consentOpensMainScreenAndLaterLaunchesSkipIt() {
        val privacy = Robolectric.buildActivity(ShowPrivacyActivity::class.java).setup().get()
        val shadow = shadowOf(privacy)
        assertEquals(View.VISIBLE, privacy.findViewById<View>(R.id.btn_sub).visibility)

        // One tap leaves the box unticked, as the refusal below shows; the tap before the second
        // submit ticks it.
        privacy.findViewById<View>(R.id.img_check).performClick()
        privacy.findViewById<View>(R.id.btn_sub).performClick()
        assertEquals("请阅读并勾选后体验！", ShadowToast.getTextOfLatestToast())
        assertNull(shadow.nextStartedActivity)
        // A refused submit stores nothing.
        assertEquals(true, SPUtils.get("showPrivacy", true))

        privacy.findViewById<View>(R.id.tv_fwxy).performClick()
        // Each link starts PrivacyActivity, which is checked by building it from the started
        // intent.
        shows(shadow.nextStartedActivity, R.string.privacy_service_title, R.string.privacy_service_text)
        privacy.findViewById<View>(R.id.tv_yszc).performClick()
        shows(shadow.nextStartedActivity, R.string.privacy_policy_title, R.string.privacy_policy_text)

        privacy.findViewById<View>(R.id.img_check).performClick()
        privacy.findViewById<View>(R.id.btn_sub).performClick()
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertTrue(privacy.isFinishing)
        assertEquals(false, SPUtils.get("showPrivacy", true))

        val again = Robolectric.buildActivity(ShowPrivacyActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
        // On a later launch the submit button is hidden as well.
        assertEquals(View.GONE, again.findViewById<View>(R.id.btn_sub).visibility)
    }

    /**
     * Builds the page from the intent and compares its title and body with the string resources.
     */
    private fun shows(intent: Intent, title: Int, text: Int) {
        val page = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        assertEquals(page.getString(title), page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(page.getString(text), page.findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
