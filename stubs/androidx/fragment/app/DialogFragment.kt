// Stand-in for androidx.fragment.app.DialogFragment: a Fragment that shows its view in a Dialog
// while started and removes itself when the dialog is dismissed. Not the AndroidX library.
package androidx.fragment.app

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

open class DialogFragment : Fragment(), DialogInterface.OnDismissListener {

    private var dfTheme = 0
    private var dfShowsDialog = true
    private var dfDialog: Dialog? = null
    private var dfDismissed = false
    private var dfViewDestroyed = false

    val dialog: Dialog? get() = dfDialog

    val theme: Int get() = dfTheme

    /** Keeps the theme for the dialog; the callers' style is STYLE_NORMAL, which changes nothing. */
    fun setStyle(style: Int, theme: Int) {
        dfTheme = theme
    }

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), theme)

    open fun dismiss() = dismissInternal(false, false)
    open fun dismissAllowingStateLoss() = dismissInternal(true, false)

    override fun onDismiss(dialog: DialogInterface) {
        if (!dfViewDestroyed) dismissInternal(true, true)
    }

    private fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (dfDismissed) return
        dfDismissed = true
        dfDialog?.let { d ->
            d.setOnDismissListener(null)
            d.dismiss()
            // Off the main thread, this stub never calls onDismiss here. The AndroidX
            // DialogFragment instead posts that call to its main-thread handler.
            if (!fromOnDismiss && Looper.myLooper() == Looper.getMainLooper()) onDismiss(d)
        }
        dfViewDestroyed = true
        val fm = fragManager ?: return
        val t = fm.beginTransaction().remove(this)
        if (allowStateLoss) t.commitAllowingStateLoss() else t.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dfShowsDialog = fragContainerId == 0
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        if (!dfShowsDialog) return inflater
        val d = onCreateDialog(savedInstanceState)
        dfDialog = d
        dfViewDestroyed = false
        activity?.let { d.setOwnerActivity(it) }
        d.setOnDismissListener(this)
        return inflater.cloneInContext(d.context)
    }

    internal override fun fragOnViewReady(view: View) {
        val d = dfDialog ?: return
        if (!dfShowsDialog) return
        check(view.parent == null) { "DialogFragment can not be attached to a container view" }
        d.setContentView(view)
    }

    override fun onStart() {
        super.onStart()
        val d = dfDialog
        if (d != null && dfShowsDialog && !dfDismissed) {
            dfViewDestroyed = false
            d.show()
        }
    }

    override fun onStop() {
        super.onStop()
        dfDialog?.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val d = dfDialog ?: return
        dfViewDestroyed = true
        d.setOnDismissListener(null)
        d.dismiss()
        if (!dfDismissed) onDismiss(d)
        dfDialog = null
    }

    companion object {
        const val STYLE_NORMAL = 0
    }
}
