// Stand-in for Firebase Analytics (com.google.firebase.analytics), which no registry serves here:
// only the members that the app calls, doing the plain local work (nothing is sent).
@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

/** The FirebaseAnalytics of the default Firebase app. */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(app.applicationContext)
