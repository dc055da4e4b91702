/*
 * Holds the views of a scrolling section: a FrameLayout root, a NestedScrollView, a RecyclerView,
 * a second FrameLayout, and two nested bindings whose views are reached through card and
 * containerPair.
 */
package app.ui.sections;

import app.ui.binding.CardBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ContainerPairBinding;

import app.view.ViewProvider;

public final class ScrollableListBinding implements ViewProvider, ViewBinding {

    public final FrameLayout root;

    public final NestedScrollView scrollView;

    public final CardBinding card;

    public final ContainerPairBinding containerPair;

    public final RecyclerView recyclerView;

    /**
     * A FrameLayout separate from root; only root is handed out by getView and getRoot.
     */
    public final FrameLayout container;

    /**
     * Assigns all six arguments as given, nested bindings included, without checks.
     */
    public ScrollableListBinding(FrameLayout root, NestedScrollView scrollView, CardBinding cardBinding, ContainerPairBinding containerPairBinding, RecyclerView recyclerView, FrameLayout container) {
        this.root = root;
        this.scrollView = scrollView;
        this.card = cardBinding;
        this.containerPair = containerPairBinding;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @Override // app.view.ViewProvider
    public final View getView() {
        return this.root;
    }

    /**
     * The same root frame, for the fragments' ViewBinding contract.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
