/*
 * Holds the section detail layout's two views: the constructor stores the outer FrameLayout and
 * the Compose view, and getRoot returns the frame for the fragment to use as its view.
 */
package de.bellarex.home.databinding;

import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_section_detail: the Compose view that shows the section.
 */
public final class FragmentSectionDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView overlayContainer;

    public FragmentSectionDetailBinding(FrameLayout rootView, ComposeView overlayContainer) {
        this.rootView = rootView;
        this.overlayContainer = overlayContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
