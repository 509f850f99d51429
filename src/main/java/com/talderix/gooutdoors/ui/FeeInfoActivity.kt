package com.talderix.gooutdoors.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the fee message of the bird-trail stop open in BirdTrialInfoActivity; a tap opens the
 * stop's fee link when it has one.
 */
class FeeInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stop = BirdTrialInfoActivity.stopData
        val text = TextView(this)
        text.setPadding(48, 48, 48, 48)
        text.text = stop.feeMessage
        stop.feeLink?.let { link ->
            text.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        }
        setContentView(text)
    }
}
