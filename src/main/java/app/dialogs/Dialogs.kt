package app.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.gesture.GestureOverlayView
import android.view.LayoutInflater
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.iotb.gooutdoorsBHS.R

object Dialogs {

    /**
     * Asks the user to sign the report with a finger on the pad; Clear wipes the strokes and Accept runs
     * [onAccept]. The dialog closes with [owner] (a fragment's view lifecycle).
     */
    @JvmStatic
    fun showSignatureDialog(activity: Activity, owner: LifecycleOwner, onAccept: DialogInterface.OnClickListener): AlertDialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_signature, null)
        val pad = view.findViewById<GestureOverlayView>(R.id.signaturePad)
        view.findViewById<Button>(R.id.signatureClearButton).setOnClickListener { pad.clear(false) }
        val dialog = AlertDialog.Builder(activity, R.style.styleAlert)
            .setTitle(R.string.signature_title)
            .setMessage(R.string.signature_message)
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(R.string.signature_accept, onAccept)
            .create()
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        })
        dialog.show()
        return dialog
    }
}
