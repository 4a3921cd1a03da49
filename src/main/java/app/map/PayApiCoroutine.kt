package app.map

import android.content.Context
import android.os.Parcelable
import android.widget.Toast
import app.ui.ProgressHost
import app.account.AccountManager
import app.network.api.listProducts
import com.alibaba.android.arouter.launcher.ARouter

class PayApiCoroutine(
    private val presenter: ProgressHost,
    private val context: Context
) {
    suspend fun invokeSuspend(): Boolean {
        presenter.showProgress(false)
        val result = AccountManager.awaitResource {
            AccountManager.getRepository(context).productClient.service.listProducts(Unit)
        }
        // Progress is hidden before branching, so both the failure and success paths leave it
        // closed.
        presenter.hideProgress()
        // Any status other than the first ordinal counts as failure: its message is toasted and
        // false is returned.
        return if (result.status.ordinal != 0) {
            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
            false
        } else {
            val ctx: Context? = context
            val parcelables = (result.data as List<Parcelable>?)?.toTypedArray<Parcelable>()
            if (ctx != null) {
                val postcard = ARouter.getInstance().build("/common/toolbaractivity")
                val name = UnlockFragment::class.java.name
                postcard.extras.putString("fragmentName", name)
                // The product list is optional, so the unlock screen can open without it.
                if (parcelables != null) {
                    postcard.extras.putParcelableArray("parcelableParamList", parcelables)
                }
                postcard.navigation(ctx, null)
            }
            // Success is reported once the request succeeds, whether or not navigation ran.
            true
        }
    }
}
