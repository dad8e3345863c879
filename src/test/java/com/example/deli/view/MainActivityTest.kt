/*
 * Starts MainActivity under Robolectric and checks its navigation: the bottom tabs and
 * jumpHomeNavTo show their fragments, and each jump method reaches its destination in the fm_view
 * graph before popping back to main.
 */
package com.example.deli.view

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.example.deli.R
import com.example.deli.utils.SERVER_URL
import com.example.deli.view.cloudmodel.CloudModelFragment
import com.example.deli.view.home.HomeFragment
import com.example.deli.view.my.MyFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    init {
        SERVER_URL = "http://127.0.0.1:9"  // the cloud tab asks the label server; nothing listens here
    }

    /**
     * Property initializers and init blocks run in source order, so SERVER_URL is already set when
     * setup starts the activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs the main looper's queued tasks so that pending navigation has finished before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The current tab: the fragment shown in fm_view, then its nested nav_host_main host, then
     * that host's primary navigation fragment, which may be null.
     */
    private fun tabFragment() = activity.supportFragmentManager.findFragmentById(R.id.fm_view)!!
        .childFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.findFragmentById(R.id.nav_host_main)!!
        .childFragmentManager.primaryNavigationFragment

    @Test
    fun startsOnHomeAndTheBottomTabsOpenTheirFragments() {
        idle()
        assertTrue(tabFragment() is HomeFragment)
        activity.jumpHomeNavTo(R.id.navigation_cloud_model)
        idle()
        assertTrue(tabFragment() is CloudModelFragment)
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_my
        idle()
        assertTrue(tabFragment() is MyFragment)
    }

    @Test
    fun jumpsReachTheirDestinations() {
        idle()
        val nav: NavController = Navigation.findNavController(activity, R.id.fm_view)
        listOf<Pair<() -> Unit, Int>>(
            activity::jumpMainToNewtemplate to R.id.newTemplate,
            activity::jumpMainToMylable to R.id.mylable,
            activity::jumpMainToMyFile to R.id.myfile,
            activity::jumpFileListToUsb to R.id.usb,
        ).forEach { (jump, destination) ->
            jump()
            idle()
            assertEquals(destination, nav.currentDestination?.id)
            // Popping after each jump makes every jump start from main.
            nav.popBackStack()
            idle()
        }
        assertEquals(R.id.main, nav.currentDestination?.id)
    }
}
