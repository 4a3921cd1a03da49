package com.melrenex.family

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.account.AccountManager
import app.map.MeFragment
import app.map.PaymentSheetDialog
import app.map.UnlockFragment
import app.network.api.loginWithSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.zaltario.repo.model.PayOrderRequest
import com.zaltario.ui.ToolbarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pay.sdk.PaySdk

/** Unlocking from the "me" page: the products (200), a choice, the payment sheet, the order (201), the payment. */
@RunWith(RobolectricTestRunner::class)
class UnlockTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Called only so the shared server is up before the first test signs in.
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openUnlock. The member test reads the me page from it after paying on the unlock
     * page.
     */
    private lateinit var home: MainActivity

    /** A signed-in non-member taps "unlock" on the "me" page. */
    private fun openUnlock(phone: String): Pair<ToolbarActivity, View> {
        SignIn.asUser(app, phone)
        home = HomeTest.openHome()
        // Selecting the tab only queues the fragment switch. Idling the looper attaches MeFragment
        // before it is looked up.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_user
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Pages.fragmentOf<MeFragment>(home).requireView().findViewById<View>(R.id.btnPay).performClick()
        // The tap on the me page only asks for an activity. The unlock page is built from that
        // intent.
        val page = Pages.start(Pages.nextStarted(home), ToolbarActivity::class.java)
        return page to Pages.fragmentOf<UnlockFragment>(page).requireView()
    }

    /**
     * In screen order, so index 2 is the third product, at 88.00.
     */
    private fun View.cards() = listOf(R.id.firstItem, R.id.secondItem, R.id.thirdItem, R.id.fourthItem).map { findViewById<View>(it) }

    /** Unlock, then the payment sheet's option; the sheet closes. */
    private fun pay(page: ToolbarActivity, unlock: View, option: Int) {
        unlock.findViewById<Button>(R.id.unlock).performClick()
        // The sheet comes in a pending transaction. Running it now makes the sheet's view exist
        // before the option is clicked.
        page.supportFragmentManager.executePendingTransactions()
        Pages.fragmentOf<PaymentSheetDialog>(page).requireView().findViewById<View>(option).performClick()
        // Runs the dismissal the option's click queued, before waiting for the sheet to be gone.
        page.supportFragmentManager.executePendingTransactions()
        SignIn.waitFor("the sheet to close") { page.supportFragmentManager.fragments.none { it is PaymentSheetDialog } }
    }

    @Test
    fun theProductsShowAsCardsAndAnUnpaidPurchaseLeavesANonMember() {
        val (page, unlock) = openUnlock("13900001701")

        val cards = unlock.cards()
        assertEquals(listOf("18.00", "48.00", "88.00", "158.00"), cards.map { it.findViewById<TextView>(R.id.tvPrice).text.toString() })
        // The first product is selected before any tap.
        assertTrue(cards[0].isSelected)
        cards[2].performClick()
        assertEquals(listOf(false, false, true, false), cards.map { it.isSelected })

        // each channel places an order of the chosen product, which the pay stand-in leaves unpaid
        val unpaid = app.getString(R.string.pay_not_completed)
        for ((option, channel) in listOf(R.id.areaAlipay to "12", R.id.areaWechat to "13")) {
            // Without the reset, the first channel's unpaid toast would end the second channel's
            // wait at once.
            ShadowToast.reset()
            pay(page, unlock, option)
            SignIn.waitFor("the unpaid message") { ShadowToast.showedToast(unpaid) }
            val order = JsonParser.parseString(TestServer.get().orders("13900001701").last()).asJsonObject
            // Product 3 is the third card chosen above. The amount is in cents, so 88.00 is 8800.
            assertEquals("3", order.get("productid").asString)
            assertEquals(8800, order.get("amount").asInt)
            // Alipay places channel 12 and WeChat channel 13, as the loop pairs them.
            assertEquals(channel, order.get("paychanneltype").asString)
        }

        // nothing was paid: still a non-member here and on the server (102)
        assertFalse(AccountManager.getUserManager(app).isLoggedIn)
        // Asks the server itself through the session login. A member flag of 0 means not a member.
        val session = SignIn.io { AccountManager.awaitResource { AccountManager.accountApi(app).loginWithSession(Unit) } }
        assertEquals(0, session.data!!.member)
    }

    @Test
    fun aCompletedPaymentFetchesTheServersMemberStateForMe() {
        val (page, unlock) = openUnlock("13900001703")
        // The server reports membership before the payment, so the refresh after paying finds it.
        TestServer.get().setMember("13900001703", true, "2099-12-31")
        PaySdk.setPaid(true)
        try {
            pay(page, unlock, R.id.areaWechat)
            SignIn.waitFor("the member state") { AccountManager.getUserManager(app).isLoggedIn }
        } finally {
            // Reset in finally, so a failed wait does not leave later payments in this JVM
            // completed.
            PaySdk.setPaid(false)
        }
        val me = Pages.fragmentOf<MeFragment>(home).requireView()
        SignIn.waitFor("the member on the me page") { me.findViewById<TextView>(R.id.tvMainHeader).text.toString() == "已解锁完整功能" }
    }

    @Test
    fun anOrderTheServerRefusesShowsItsMessage() {
        val (page, _) = openUnlock("13900001704")
        val unlock = Pages.fragmentOf<UnlockFragment>(page)
        // Product id 99 does not exist on the server. The first card is passed only because
        // placeOrder needs one.
        UnlockFragment.placeOrder(unlock, unlock.products[0], PayOrderRequest("99", "0", "", "12"))
        SignIn.waitFor("the server's refusal") { ShadowToast.showedToast("没有编号为 99 的商品") }
    }

    @Test
    fun theAgreementLineGatesTheUnlockButton() {
        val (_, unlock) = openUnlock("13900001702")
        val button = unlock.findViewById<Button>(R.id.unlock)
        val radio = unlock.findViewById<ImageView>(R.id.radio)
        assertTrue(button.isEnabled)

        // The agreement starts accepted, and each tap on its line toggles it.
        unlock.findViewById<View>(R.id.protocolLine).performClick()
        assertFalse(button.isEnabled)
        // A disabled unlock button is drawn at half opacity.
        assertEquals(0.5f, button.alpha)
        assertEquals(R.mipmap.ic_radio_normal, shadowOf(radio.drawable).createdFromResId)

        unlock.findViewById<View>(R.id.protocolLine).performClick()
        assertTrue(button.isEnabled)
        assertEquals(R.mipmap.ic_radio_checked, shadowOf(radio.drawable).createdFromResId)
    }
}
