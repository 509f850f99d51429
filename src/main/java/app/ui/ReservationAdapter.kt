/*
 * Fills a fixed reservation layout from a list of ReservationModal values, one row per entry, and
 * sets the text views directly rather than through data binding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.ReservationModal
import com.iotb.gooutdoorsBHS.R
import java.util.ArrayList

class ReservationAdapter(private val viewModel: ArrayList<ReservationModal>) :
    RecyclerView.Adapter<ReservationAdapter.ReservationHolder?>() {
    override fun getItemCount(): Int {
        return viewModel.size
    }

    override fun onBindViewHolder(holder: ReservationHolder, position: Int) {
        // Any exception while filling a row is caught, so a row that fails part-way keeps the
        // holder's earlier text in the fields not yet set.
        try {
            val reservation = viewModel[position]
            holder.facilityNameView.text = reservation.facilityName.toString()
            holder.checkInView.text = "Check-In: " + reservation.checkInDate
            holder.checkOutView.text = "Check-Out: " + reservation.checkOutDate
            // String concatenation turns a null field into text, so a missing site number shows as
            // "Site: null".
            holder.siteView.text = "Site: " + reservation.siteNumber
        } catch (ignored: Exception) {
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.reservation_d, parent, false)
        return ReservationHolder(view)
    }


    /**
     * Views are looked up once, when the row is inflated.
     */
    inner class ReservationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val facilityNameView: TextView = view.findViewById(R.id.facilityName)
        val checkInView: TextView = view.findViewById(R.id.checkIn)
        val checkOutView: TextView = view.findViewById(R.id.checkOut)
        val siteView: TextView = view.findViewById(R.id.siteNumber)
    }
}
