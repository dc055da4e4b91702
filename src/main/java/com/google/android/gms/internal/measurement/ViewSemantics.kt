package com.google.android.gms.internal.measurement

import accessibility.AccessibilityType
import android.view.View

/**
 * The app's accessibility semantics as an extension of the view (SettingsAccountFragment calls it
 * so): the view is announced with [role] (none by default), as B1_2.D does it.
 */
fun View.D(role: AccessibilityType? = null) {
    B1_2.D(this, role)
}
