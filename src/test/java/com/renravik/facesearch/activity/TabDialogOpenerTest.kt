/*
 * Starts MainActivity with storage prepared and access granted and waits until its swipe layout
 * stops refreshing. It then calls TabDialogOpener's onClick with a null view and expects the
 * newest dialog to be a MultiWindowDialog that is showing.
 */
package com.renravik.facesearch.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.MultiWindowDialog
import com.midnight.facesearch.R
import com.renravik.facesearch.TestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TabDialogOpenerTest {
    @Test
    fun clickShowsTheTabListDialog() {
        TestSupport.storage()
        TestSupport.grantAccess()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the refresh to end lets the activity's start-up load finish before the
        // click.
        TestSupport.waitFor { !activity.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing }
        // The click passes a null view, so the test holds only while onClick does not read its
        // argument.
        TabDialogOpener(activity).onClick(null)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is MultiWindowDialog && dialog.isShowing)
    }
}
