package com.melrenex.family

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import app.map.CustomerServiceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The customer-service page shows the contact number and copies it. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {

    @Test
    fun copiesTheContactNumberToTheClipboard() {
        val page = Pages.open(CustomerServiceFragment::class.java)
        val view = Pages.fragmentOf<CustomerServiceFragment>(page).requireView()
        // The number is read from the page, so the test follows whatever the layout shows.
        val number = view.findViewById<TextView>(R.id.tvQQ).text.toString()
        assertEquals("我的客服", page.findViewById<TextView>(R.id.toolbar_title).text.toString())

        view.findViewById<View>(R.id.btnCopy).performClick()

        // primaryClip is null when nothing was copied, so the !! fails first if the tap copied
        // nothing.
        val clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(number, clip.getItemAt(0).text.toString())
        assertTrue(ShadowToast.showedToast("复制成功"))
    }
}
