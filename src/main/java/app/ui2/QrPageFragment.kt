package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities

/**
 * Shows the customer's name and a QR code built from cid. Both are kept in the arguments, so the
 * page the fragment manager re-creates (after a rotation) shows the same code.
 */
class QrPageFragment() : Fragment() {
    constructor(cid: String, customerName: String) : this() { arguments = bundleOf("cid" to cid, "customerName" to customerName) }
    private val cid get() = requireArguments().getString("cid")!!
    private val customerName get() = requireArguments().getString("customerName")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_q_r_page, container, false)
        view.findViewById<TextView>(R.id.qr_customer_name).text = customerName

        val qr : ImageView = view.findViewById(R.id.QRPageImage)

        var loading: MutableLiveData<Boolean> = MutableLiveData()
        loading.value = false

        // The bitmap is rebuilt each time the view is created.
        qr.setImageBitmap(Utilities.createQrBitmapSafe(cid))

        return view
    }

}
