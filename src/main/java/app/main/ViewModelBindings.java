/*
 * View-model-level component that, for one SavedStateHandle, creates the DependencyProvider
 * objects that supply view models from the singleton component. Each provider gets the component,
 * this instance and an integer id, so it can reach the handle and its sibling providers through
 * this object's fields. The providers for ids 0 to 27 and 29 are built in the constructor and kept
 * in plain fields. Id 28 is reachable only through lazyBindings, which memoizes it.
 */
package app.main;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

 public final class ViewModelBindings implements ViewModelComponent, GeneratedComponent
    {
        /**
         * The saved state handle this component was created for, fixed for the component's whole
         * life.
         */
        public final SavedStateHandle lifecycleOwner;
        /**
         * Memoizing wrapper around the id-28 provider. Its first get builds the value, and later
         * gets return the cached one.
         */
        public final Provider<Object> lazyBindings;
        /**
         * Singleton component handed to every provider below.
         */
        public final AppComponent2 component;
        /**
         * Each providerN field holds a DependencyProvider whose id equals N. There is no
         * provider28 field, because id 28 exists only inside lazyBindings.
         */
        public final DependencyProvider provider0;
        public final DependencyProvider provider1;
        public final DependencyProvider provider2;
        public final DependencyProvider provider3;
        public final DependencyProvider provider4;
        public final DependencyProvider provider5;
        public final DependencyProvider provider6;
        public final DependencyProvider provider7;
        public final DependencyProvider provider8;
        public final DependencyProvider provider9;
        public final DependencyProvider provider10;
        public final DependencyProvider provider11;
        public final DependencyProvider provider12;
        public final DependencyProvider provider13;
        public final DependencyProvider provider14;
        public final DependencyProvider provider15;
        public final DependencyProvider provider16;
        public final DependencyProvider provider17;
        public final DependencyProvider provider18;
        public final DependencyProvider provider19;
        public final DependencyProvider provider20;
        public final DependencyProvider provider21;
        public final DependencyProvider provider22;
        public final DependencyProvider provider23;
        public final DependencyProvider provider24;
        public final DependencyProvider provider25;
        public final DependencyProvider provider26;
        public final DependencyProvider provider27;
        public final DependencyProvider provider29;

        /**
         * Only each provider's constructor runs here, and get is never called on any of them.
         */
        public ViewModelBindings(final AppComponent2 component, final ServiceBindings bindings, final SavedStateHandle owner)
        {
            this.component = component;
            this.lifecycleOwner = owner;

            // Passing this hands out the instance before its later final fields are assigned, so a
            // provider must not read lazyBindings until the constructor has returned.
            provider0 = new DependencyProvider(component, this, 0);
            provider1 = new DependencyProvider(component, this, 1);
            provider2 = new DependencyProvider(component, this, 2);
            provider3 = new DependencyProvider(component, this, 3);
            provider4 = new DependencyProvider(component, this, 4);
            provider5 = new DependencyProvider(component, this, 5);
            provider6 = new DependencyProvider(component, this, 6);
            provider7 = new DependencyProvider(component, this, 7);
            provider8 = new DependencyProvider(component, this, 8);
            provider9 = new DependencyProvider(component, this, 9);
            provider10 = new DependencyProvider(component, this, 10);
            provider11 = new DependencyProvider(component, this, 11);
            provider12 = new DependencyProvider(component, this, 12);
            provider13 = new DependencyProvider(component, this, 13);
            provider14 = new DependencyProvider(component, this, 14);
            provider15 = new DependencyProvider(component, this, 15);
            provider16 = new DependencyProvider(component, this, 16);
            provider17 = new DependencyProvider(component, this, 17);
            provider18 = new DependencyProvider(component, this, 18);
            provider19 = new DependencyProvider(component, this, 19);
            provider20 = new DependencyProvider(component, this, 20);
            provider21 = new DependencyProvider(component, this, 21);
            provider22 = new DependencyProvider(component, this, 22);
            provider23 = new DependencyProvider(component, this, 23);
            provider24 = new DependencyProvider(component, this, 24);
            provider25 = new DependencyProvider(component, this, 25);
            provider26 = new DependencyProvider(component, this, 26);
            provider27 = new DependencyProvider(component, this, 27);
            // Index 29 (PasswordResetViewModel) was added after the lazy index 28.
            provider29 = new DependencyProvider(component, this, 29);

            // The id-28 provider is not kept in a field of its own. Only the SingleCheck wrapper
            // below holds it.
            DependencyProvider lastProvider = new DependencyProvider(component, this, 28);
            // Built once, on the first get, and published in the constructor's last step.
            this.lazyBindings = SingleCheck.provider(lastProvider);
        }
    }
