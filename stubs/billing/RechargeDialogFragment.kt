/*
 * Stand-in for the billing service's recharge dialogs, which can't be had here: it shows which
 * recharge was asked for and answers unpaid. Only a test's own call to setPaidForTest may change
 * that answer.
 */
package billing

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class RechargeDialogFragment : DialogFragment() {

    val recharge: String get() = requireArguments().getString("recharge").orEmpty()

    val isPaid: Boolean get() = paid

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Recharge: $recharge")
            .setMessage(if (paid) "paid" else "unpaid")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private var paid = false

        fun newInstance(recharge: String) = RechargeDialogFragment().apply {
            arguments = bundleOf("recharge" to recharge)
        }

        fun setPaidForTest(paid: Boolean) {
            this.paid = paid
        }
    }
}
