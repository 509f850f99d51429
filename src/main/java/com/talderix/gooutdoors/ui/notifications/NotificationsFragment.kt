/*
 * Builds the notifications screen by inflating fragment_notifications and mirroring the
 * NotificationsViewModel's bar LiveData into its text_notifications view. ViewModelProvider(this)
 * scopes the view model to this fragment, so it survives view recreation.
 */
package com.talderix.gooutdoors.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.iotb.gooutdoorsBHS.R
import notifications.NotificationsViewModel

class NotificationsFragment : Fragment() {

    lateinit var notificationsViewModel: NotificationsViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        notificationsViewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_notifications, container, false)
        val textView: TextView = root.findViewById(R.id.text_notifications)

        // Using viewLifecycleOwner stops delivery when the view is destroyed, even if the fragment
        // lives on.
        notificationsViewModel.bar.observe(viewLifecycleOwner, Observer { textView.text = it })
        return root
    }
}
