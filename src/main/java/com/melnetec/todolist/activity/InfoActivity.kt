/*
 * Shows the app information screen and fills its text views from string resources passed through
 * w.d.
 */
package com.melnetec.todolist.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView

import app.billing.ui.ThemedBillingActivity

import com.melnetec.todolist.R

import e.u.w

class InfoActivity : ThemedBillingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        // The string resource is formatted with the version text as its argument before it is
        // passed to w.d.
        findViewById<TextView>(R.id.appInfoText).text = w.d(getString(
            R.string.app_information,
            "1.0.1"
        ))
        findViewById<TextView>(R.id.privacyPolicyLink).text = w.d(getString(R.string.app_info_privacy_policy))
        // LinkMovementMethod lets link spans in this text respond to taps; without it, the links
        // are shown but do not open.
        findViewById<TextView>(R.id.privacyPolicyLink).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.termsAndConditionsLink).text = w.d(getString(R.string.app_info_terms_and_conditions))
        findViewById<TextView>(R.id.termsAndConditionsLink).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.upcomingFeaturesText).text = w.d(getString(R.string.future_features_list))
    }
}
