/*
 * A confirmation dialog with stop, delete and cancel rows, each of which closes it. The stop and
 * delete actions come from setClick or from a host activity that implements Callbacks.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.deli.R

class MoreDialog: DialogFragment() {
    /**
     * Both actions stay null until setClick or onAttach fills them, and onDetach clears them.
     */
    private var stop: (() -> Unit)? = null
    private var delete: (() -> Unit)? = null

    override fun onResume() {
        super.onResume()
        // The window only exists once the dialog is built, so the transparent, full-screen sizing
        // is applied here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_wifi_more, null)
        builder.setView(view)

        // If no handler is set, the row only closes the dialog.
        view.findViewById<TextView>(R.id.stop).setOnClickListener{
            stop?.invoke()
            dismiss() // 关闭对话框
        }

        view.findViewById<TextView>(R.id.delete).setOnClickListener{
            delete?.invoke()
            dismiss() // 关闭对话框
        }

        view.findViewById<TextView>(R.id.cancel).setOnClickListener{
            dismiss() // 关闭对话框
        }

        return builder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host implements Callbacks, its methods replace any earlier setClick actions.
        // Otherwise the setClick actions are kept.
        val listener = context as? Callbacks
        listener?.run {
            stop = { stop() }
            delete = { delete() }
        }
    }

    fun setClick(stop: () -> Unit, delete: () -> Unit) {
        this.stop = stop
        this.delete = delete
    }

    override fun onDetach() {
        super.onDetach()
        // After this, the actions must be set again before reuse.
        stop = null
        delete = null
    }

    interface Callbacks {
        fun stop()
        fun delete()
    }
}
