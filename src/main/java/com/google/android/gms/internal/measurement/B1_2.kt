package com.google.android.gms.internal.measurement

import accessibility.AccessibilityType
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * The app's accessibility helper for views (the name is the one the app's code calls it by). It
 * stays open, its helpers static, since the app's flag classes (app/flags) extend it.
 */
open class B1_2 {
    companion object {
        /**
         * Sets what accessibility services announce for [view]: its [role], the label of its click
         * action, a role description (e.g. "Link") and a state description (e.g. "on"). A null value
         * leaves that part as the view has it.
         */
        @JvmStatic
        @JvmOverloads
        fun D(
            view: View,
            role: AccessibilityType? = null,
            clickLabel: String? = null,
            description: String? = null,
            stateDescription: String? = null,
        ) {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    role?.let { info.className = it.className }
                    clickLabel?.let {
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, it)
                        )
                    }
                    description?.let { info.roleDescription = it }
                    stateDescription?.let { info.stateDescription = it }
                }
            })
        }

        /**
         * The same with the callers' default mask: a set bit (1 role, 2 click label, 4 description,
         * 8 state description) leaves that argument out.
         */
        @JvmStatic
        fun D(
            view: View,
            role: AccessibilityType?,
            clickLabel: String?,
            description: String?,
            stateDescription: String?,
            mask: Int,
        ) = D(
            view,
            role.takeIf { mask and 1 == 0 },
            clickLabel.takeIf { mask and 2 == 0 },
            description.takeIf { mask and 4 == 0 },
            stateDescription.takeIf { mask and 8 == 0 },
        )
    }
}
