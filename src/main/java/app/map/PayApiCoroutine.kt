/*
 * Fetches the product list while a progress indicator shows, then either toasts the result message
 * or opens a toolbar activity hosting UnlockFragment with the products as a parcelable array.
 * placeOrder submits an order and passes the returned payload to the pay SDK; after a completed
 * payment, it reloads the user through the session login and posts DueDateChangedEvent.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.widget.Toast
import app.ui.ProgressHost
import app.account.AccountManager
import app.map.repo.ResultStatus
import app.passport.DueDateChangedEvent
import app.network.api.listProducts
import app.network.api.loginWithSession
import app.network.api.placeOrder
import com.alibaba.android.arouter.launcher.ARouter
import com.melrenex.family.R
import com.zaltario.repo.model.PayOrderRequest
import org.greenrobot.eventbus.EventBus
import pay.sdk.PaySdk

class PayApiCoroutine(
    private val presenter: ProgressHost,
    private val context: Context
) {
    suspend fun invokeSuspend(): Boolean {
        presenter.showProgress(false)
        val result = AccountManager.awaitResource {
            AccountManager.getRepository(context).productClient.service.listProducts(Unit)
        }
        // Progress is hidden before the status is read, so both outcomes leave it closed.
        presenter.hideProgress()
        // Any status other than the enum's first constant counts as failure and returns false
        // after a toast.
        return if (result.status.ordinal != 0) {
            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
            false
        } else {
            val ctx: Context? = context
            val parcelables = result.data?.toTypedArray<Parcelable>()
            if (ctx != null) {
                val postcard = ARouter.getInstance().build("/common/toolbaractivity")
                val name = UnlockFragment::class.java.name
                postcard.extras.putString("fragmentName", name)
                // When data is null, the page is still opened, only without the product extra.
                if (parcelables != null) {
                    postcard.extras.putParcelableArray("parcelableParamList", parcelables)
                }
                postcard.navigation(ctx, null)
            }
            true
        }
    }
}

/**
 * Places the order (201) and hands the server's payload to the pay SDK; a completed payment fetches
 * the member state again (102).
 */
suspend fun placeOrder(activity: Activity, request: PayOrderRequest) {
    val result = AccountManager.awaitResource {
        AccountManager.getRepository(activity).productClient.service.placeOrder(request)
    }
    val payload = result.data?.paySDKRESTFul
    // A success with no payload is handled like a failure and only toasts the server message.
    if (result.status != ResultStatus.SUCCESS || payload == null) {
        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
    } else if (!PaySdk.pay(payload)) {
        Toast.makeText(activity, R.string.pay_not_completed, Toast.LENGTH_SHORT).show()
    } else {
        val user = AccountManager.awaitResource { AccountManager.accountApi(activity).loginWithSession(Unit) }
        // The user is updated only when the session call returns data; the event below is posted
        // either way.
        user.data?.let { AccountManager.getUserManager(activity).updateUser(it) }
        // the member state and due date changed: "me" shows them again
        EventBus.getDefault().post(DueDateChangedEvent())
    }
}
