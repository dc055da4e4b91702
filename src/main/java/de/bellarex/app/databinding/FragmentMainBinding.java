/*
 * Keeps the views of the main fragment's layout together as one object: the constructor takes
 * every view already found and stores it in a final field, and getRoot hands back the outer
 * FrameLayout that becomes the fragment's view.
 */
package de.bellarex.app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.bellarex.player.view.mini.MiniPlayerView;

/**
 * View binding of fragment_main (layout 2131624005), written by hand where the Android build
 * would generate it; MainFragment.onCreateView looks the views up and builds it.
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot, the one method the ViewBinding
     * interface asks for.
     */
    private final FrameLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final FragmentContainerView navHostContainer;
    public final ComposeView composeView;
    public final MiniPlayerView miniPlayer;
    public final Toolbar toolbar;
    public final FrameLayout frameLayout;
    public final TextView textView;
    public final ComposeView extraComposeView;

    /**
     * The arguments are stored as given with no null checks, so a view passed as null fails only
     * when a caller uses that field.
     */
    public FragmentMainBinding(FrameLayout rootView, BottomNavigationView bottomNavigation,
            FragmentContainerView navHostContainer, ComposeView composeView, MiniPlayerView miniPlayer,
            Toolbar toolbar, FrameLayout frameLayout, TextView textView, ComposeView extraComposeView) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.navHostContainer = navHostContainer;
        this.composeView = composeView;
        this.miniPlayer = miniPlayer;
        this.toolbar = toolbar;
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.extraComposeView = extraComposeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
