/*
 * Tests MainActivity under Robolectric against TestApi: the tab bar, the back key, the
 * first-launch permission request, location display and storage, and the visit log for each tab.
 * PlaceGeocoder replaces the Geocoder, so every location fix resolves to one address. The location
 * test resets static state in LocationUtils and LocationUtil by reflection, so it starts as a new
 * process would. It then steps through a launch with everything denied and a later launch with
 * location granted. Visits are counted in the text of TestApi.console.
 */
package com.dalnetix.xyrmembers

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.fragment.HomeFragment
import com.dalnetix.xyrmembers.fragment.KYZXFragment
import com.dalnetix.xyrmembers.util.LocationUtil
import com.dalnetix.xyrmembers.util.LocationUtils
import com.dalnetix.xyrmembers.util.SPUtils
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The main screen (tabs, back, permissions, location) and the visit log. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [MainScreenTest.PlaceGeocoder::class])
class MainScreenTest {
    /** The geocoder the machine lacks: every place is the same address. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        /**
         * The arguments are ignored: any lookup returns one Address whose featureName, 解放碑, is
         * what the location view and the featureName preference are expected to hold.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.CHINA).apply { featureName = "解放碑"; locality = "重庆市"; setAddressLine(0, "重庆市渝中区解放碑") })
    }

    @Before fun server() { TestApi.start() }

    /**
     * Each tab has a custom view, and its tab_text is the view whose colour changes.
     */
    private fun tabText(tabs: TabLayout, i: Int) = tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text)

    @Test fun fiveTabsColouredBySelectionAndBackTwiceExits() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var main = controller.get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("首页", "康养中心", "养老服务", "健康商城", "我的"), (0..4).map { tabText(tabs, it).text.toString() })
        // Tab 0 is selected at start, so it is checked without a select; the order also goes back
        // to a lower tab.
        for (selected in listOf(0, 2, 4, 1)) {
            if (selected > 0) tabs.getTabAt(selected)!!.select()
            TestApi.settle(100)
            assertEquals(selected, main.findViewById<ViewPager>(R.id.view_pager).currentItem)
            // Only the selected tab's text is #EE7400; the other four are #A9A9A9.
            assertEquals((0..4).map { Color.parseColor(if (it == selected) "#EE7400" else "#A9A9A9") },
                (0..4).map { tabText(tabs, it).currentTextColor })
        }
        main = controller.recreate().get() // a rotation: the restored pages are reused; 首页's 更多 opens 康养中心, whose list loads
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById<View>(R.id.tv_kyzxMore).performClick()
        val centres = main.supportFragmentManager.fragments.first { it is KYZXFragment }.requireView().findViewById<RecyclerView>(R.id.rv_kyzx)
        TestApi.waitFor { main.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 && centres.adapter!!.itemCount == 4 }
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press is consumed with a toast, and the screen stays.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // A second press right after it finishes the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertTrue(main.isFinishing)
    }

    @Test fun permissionsAskedOnceAndLocationShownStoredAndSent() {
        // A new process: LocationUtils keeps its first context, LocationUtil drops its listener after a fix.
        LocationUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The field is static, so set(null, ...) writes it without an instance; the constructor
        // must be made accessible before newInstance.
        LocationUtil::class.java.getDeclaredField("locationListener").apply { isAccessible = true }.set(null,
            Class.forName(LocationUtil::class.java.name + "\$1").getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        val app = RuntimeEnvironment.getApplication()
        // A fresh install: Robolectric's PackageManager counts the app's manifest permissions as granted.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions = arrayOf()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // This is the GPS fix the screen will read: latitude 29.56, longitude 106.58.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 29.56; longitude = 106.58 })

        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // All five permissions are asked for in one request.
        val asked = shadowOf(first.get()).lastRequestedPermission
        assertEquals(setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toSet())
        // All five are denied, so pausing and resuming shows no place and stores no latitude.
        first.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(5) { PackageManager.PERMISSION_DENIED })
        first.pause().resume()
        TestApi.settle()
        assertEquals("", first.get().findViewById<TextView>(R.id.tv_location).text.toString())
        assertEquals("", SPUtils.get("local_lat", ""))

        // Next launch: no second request; the user has granted location in the settings meanwhile.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(shadowOf(second.get()).lastRequestedPermission)
        // Location is granted only through the shadow, as the settings would grant it; resuming
        // then starts locating.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        second.pause().resume()
        val main = second.get()
        TestApi.waitFor { main.findViewById<TextView>(R.id.tv_location).text.toString() == "解放碑" }
        // The fix and the geocoded name are all stored as strings.
        assertEquals(listOf("29.56", "106.58", "解放碑"), listOf("local_lat", "local_long", "featureName").map { SPUtils.get(it, "") })

        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val centres = main.supportFragmentManager.fragments.first { it is KYZXFragment }.requireView().findViewById<RecyclerView>(R.id.rv_kyzx)
        TestApi.waitFor { centres.adapter!!.itemCount == 4 && centres.childCount > 0 }
        val distance = centres.getChildAt(0).findViewById<TextView>(R.id.tv_distance).text.toString()
        // The distance must be a number in Km after two spaces, and not zero, now that a real
        // location is stored.
        assertTrue(distance, distance.matches(Regex("距离您 {2}[0-9.]+Km")))
        assertNotEquals("距离您  0Km", distance)
    }

    @Test fun fourTabsReportEachShowWithTheMember() {
        val uuid = TestApi.newMember()
        SPUtils.put("accGuId", uuid)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // Tab 1 is chosen twice and tabs 2 to 4 once each; 首页 is not counted.
        for (i in listOf(1, 2, 3, 4, 0, 1)) { tabs.getTabAt(i)!!.select(); TestApi.settle(100) }
        // Counts matches of "Visit: <tab> by <member id>" in TestApi's console output.
        fun visits(name: String) = Regex("Visit: $name by $uuid").findAll(TestApi.console.toString("UTF-8")).count()
        TestApi.waitFor { visits("康养中心") == 2 }
        assertEquals(listOf(1, 1, 1), listOf("养老服务", "健康商城", "我的").map { visits(it) })
    }
}
