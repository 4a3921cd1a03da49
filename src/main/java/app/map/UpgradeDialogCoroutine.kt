/*
 * Shows a confirm dialog asking the user to upgrade and sends them to the download page depending
 * on the answer. A forced upgrade makes the dialog non-cancellable, opens the download page on any
 * result and then finishes the activity. An optional upgrade opens the page only when the result
 * is true.
 */
package app.map

import android.os.Bundle
import androidx.lifecycle.Observer
import app.ui.ConfirmDialogFragment
import com.melrenex.family.MainActivity
import com.melrenex.family.R
import kotlinx.coroutines.CoroutineScope

/**
 * 弹升级dialog
 */
class UpgradeDialogCoroutine(
    private val activity: MainActivity,
    private val forced: Boolean
) {
    class UpgradeDialogShower(
        private val activity: MainActivity,
        private val forced: Boolean
    ) {
        operator fun invoke() {
            val dialog = ConfirmDialogFragment().apply {
                val b = Bundle().apply {
                    putString("desc", this@UpgradeDialogShower.activity.getString(R.string.upgrade_need_for_use))

                    // 强制升级不可取消
                    putBoolean("cancel", !forced)
                    putBoolean("cancel_outside", !forced)
                }

                arguments = b

                // The observer is bound to the activity's lifecycle, so it stops receiving results
                // once the activity is destroyed; in the forced case even a false or null result
                // leads to the download page.
                resultLiveData.observe(this@UpgradeDialogShower.activity, Observer { confirmed ->
                    if (forced || confirmed == true) {
                        MainActivity.openDownloadPage(
                            this@UpgradeDialogShower.activity,
                            this@UpgradeDialogShower.activity
                        )
                    }
                    // Only the forced case finishes the activity after a response.
                    if (forced) {
                        this@UpgradeDialogShower.activity.finish()
                    }
                })
            }

            // The class's simple name serves as the fragment tag.
            dialog.show(activity.supportFragmentManager, ConfirmDialogFragment::class.java.simpleName)
        }
    }


    suspend operator fun invoke(scope: CoroutineScope) {
        activity.runOnLifecycle {
            UpgradeDialogShower(activity, forced)()
        }
    }
}
