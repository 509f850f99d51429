/*
 * Builds the dashboard screen by inflating fragment_dashboard and showing the bar LiveData of a
 * DashboardViewModel in its text_dashboard view. The view model comes from ViewModelProvider
 * scoped to this fragment.
 */
package com.talderix.gooutdoors.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.iotb.gooutdoorsBHS.R
import dashboard.DashboardViewModel

class DashboardFragment : Fragment() {

    lateinit var dashboardViewModel: DashboardViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        val textView: TextView = root.findViewById(R.id.text_dashboard)

        // The observer is bound to viewLifecycleOwner, so updates stop once this view is
        // destroyed.
        dashboardViewModel.bar.observe(viewLifecycleOwner, Observer { textView.text = it })
        return root
    }
}
