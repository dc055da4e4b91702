/*
 * Runs one of thirty actions on the single stored target t, chosen by kind. Most branches cast t
 * to the type their action needs and return Unit, while others return a built object, a computed
 * list, a system service or true. The heavier branches walk index-addressed lists (items in d,
 * count in m) with do-while loops guarded by a positive count, update fields on each child in
 * separate passes, restore navigation state from a saved bundle, or group consent purposes by
 * stack. A t of the wrong type for the chosen kind only shows up as a ClassCastException at
 * invoke.
 */
package app.compose.lambda

import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.g0_2
import androidx.navigation.fragment.NavHostFragment
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import kotlin.jvm.internal.Ref

/**
 * Zero-argument lambdas merged into one class; [kind] selects the body that runs.
 */
class MultiActionLambda(private val t: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val session = (t as C0.c0_2).a()
                val appState = session.d
                val m = (appState.p() as V.b_2).d.m
                // Only when session.H differs from the m read from the app state is every value in
                // session.z marked with d = true, and T is then called with false and 7 only if
                // appState.R.d is false.
                if (session.H != m) {
                    for (value in session.z.values) {
                        (value as C0.u_2).d = true
                    }
                    if (!appState.R.d) {
                        E0.F_2.T(appState, false, 7)
                    }
                }
                return Unit
            }
            1 -> {
                val t = t as C3.J_2
                return C3.K_2(t.a, t.u)
            }
            2 -> {
                val t = t as D0.c_2
                // f is cleared first, before either pass.
                t.f = false
                // Collects the E0.c_2 entries handed to b across both passes; because this is a
                // HashSet, an entry added more than once still gets B0 only once at the end.
                val from = HashSet<E0.c_2>()
                val p = t.d
                val count = p.m
                val p2 = t.e
                // A do-while runs its body before the test, so the count guard keeps an empty list
                // from being indexed at 0.
                if (count > 0) {
                    val items = p.d
                    var i = 0
                    do {
                        val from2 = items[i] as E0.F_2
                        // p2 is read at the same index as p, so it must hold at least count
                        // entries.
                        val to = p2.d[i] as D0.g_2
                        val head = from2.Q.f as f0.l_2
                        // Only heads with G set are passed to b.
                        if (head.G) {
                            D0.c_2.b(head, to, from)
                        }
                    } while (++i < count)
                }
                // g is called on both lists after the first pass and before the second.
                p.g()
                p2.g()
                val f = t.b
                val count2 = f.m
                val f2 = t.c
                if (count2 > 0) {
                    val items = f.d
                    var i = 0
                    do {
                        val from3: f0.l_2 = items[i] as E0.c_2
                        // Same index pairing as the first pass, here between t.b and t.c, and
                        // again only entries with G set reach b.
                        val to = f2.d[i] as D0.g_2
                        if (from3.G) {
                            D0.c_2.b(from3, to, from)
                        }
                    } while (++i < count2)
                }
                f.g()
                f2.g()
                // B0 runs once per collected entry, and only after both passes are done.
                for (k in from) {
                    k.B0()
                }
                return Unit
            }
            3 -> {
                val r = (t as E0.F_2).R
                // r.r.P is always set, while M is set on r.s only when r.s is present.
                r.r.P = true
                r.s?.let { (it).M = true }
                return Unit
            }
            4 -> {
                val outerWrapper = (t as E0.L_2)
                val w = outerWrapper.Z
                // Pass one moves each child's previous B into A, resets B to the Int.MAX_VALUE
                // sentinel, clears M and moves an E of 2 to 3; for example a child with B = 5
                // leaves the pass with A = 5 and B = Int.MAX_VALUE.
                w.k = 0
                val children = w.a.w()
                val size = children.m
                if (size > 0) {
                    val items = children.d
                    var i = 0
                    do {
                        val r = (items[i] as E0.F_2).R.r
                        r.A = r.B
                        r.B = Int.MAX_VALUE
                        r.M = false
                        if (r.E == 2) {
                            r.E = 3
                        }
                    } while (++i < size)
                }
                // Pass two clears N.d on every child before the c call below, so N.d stays false
                // unless that call sets it.
                val children2 = w.a.w()
                val size2 = children2.m
                if (size2 > 0) {
                    val items = children2.d
                    var i = 0
                    do {
                        (items[i] as E0.F_2).R.r.N.d = false
                    } while (++i < size2)
                }
                // The resets done by the passes above must be in place before this call runs.
                outerWrapper.f().k0().c()
                // Pass three compares each child's saved A with u(); any difference calls K and z
                // on the root, and a child whose u() is Int.MAX_VALUE also gets c0.
                val root = w.a
                val children3 = root.w()
                val size3 = children3.m
                if (size3 > 0) {
                    val items = children3.d
                    var i = 0
                    do {
                        val child = items[i] as E0.F_2
                        if (child.R.r.A != child.u()) {
                            root.K()
                            root.z()
                            if (child.u() == Int.MAX_VALUE) {
                                child.R.r.c0()
                            }
                        }
                    } while (++i < size3)
                }
                // Pass four copies each child's N.d into N.e, recording the value left after the c
                // call.
                val children4 = root.w()
                val size4 = children4.m
                if (size4 > 0) {
                    val items = children4.d
                    var i = 0
                    do {
                        val d = (items[i] as E0.F_2).R.r.N
                        d.e = d.d
                    } while (++i < size4)
                }
                return Unit
            }
            5 -> {
                val t = t as E0.N_2
                // Calls v with t.t on the result of t.a().
                t.a().v(t.t)
                return Unit
            }
            6 -> {
                val block = t as (m0.O) -> Any?
                val d = E0.e0_2.Y
                // block runs on the shared E0.e0_2.Y object, and O is recomputed from I.d with L,
                // N and M afterwards so it reflects whatever block changed; the object's state
                // carries over between calls.
                block(d)
                d.O = d.I.d(d.L, d.N, d.M)
                return Unit
            }
            7 -> {
                val t = t as NavHostFragment
                // Throws IllegalStateException when the fragment has no context.
                val context = t.context ?: throw IllegalStateException(
                    "NavController cannot be created before the fragment is attached"
                )
                // A new C3.J_2 is built on every run of this branch and is what the branch
                // returns.
                val app = C3.J_2(context)
                // n changes only when t differs from it; the previous n, if any, gets c with app.r
                // before t's lifecycle gets a with app.r.
                if (t != app.n) {
                    app.n?.lifecycle?.c(app.r)
                    app.n = t
                    t.lifecycle.a(app.r)
                }
                val viewModelStore = t.viewModelStore
                val factory = C3.y_2.m
                val extras = g2.a_2.b
                val provider = app.media.dispatch.Q_2(viewModelStore, factory, extras)
                val j = C3.y_2::class
                // The key is the DefaultKey prefix plus the name from k9.a_2.h; a null name throws
                // IllegalArgumentException.
                val r = "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(
                    k9.a_2.h(j)
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                )
                // The view model is replaced only when D returns a C3.y_2 different from app.o;
                // that path requires app.g to be empty, otherwise check throws
                // IllegalStateException, and it then rebuilds the provider and key and calls D
                // again.
                if (app.o != provider.D(j, r) as C3.y_2) {
                    check(app.g.isEmpty()) { "ViewModelStore should be set before setGraph call" }
                    val provider2 = app.media.dispatch.Q_2(viewModelStore, factory, extras)
                    val j2 = C3.y_2::class
                    val r2 = "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(
                        k9.a_2.h(j2)
                            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    )
                    app.o = provider2.D(j2, r2) as C3.y_2
                }
                val requireContext = t.requireContext()
                val childFragmentManager = t.childFragmentManager
                val u = app.u
                // Two entries are handed to u.a: an E3.d_2 and an E3.f_2, the latter built with
                // T_3 or, when T_3 is 0 or -1, the fixed fallback id.
                u.a(E3.d_2(requireContext, childFragmentManager))
                u.a(
                    E3.f_2(
                        t.requireContext(),
                        t.childFragmentManager,
                        t.T_3.takeIf { it != 0 && it != -1 } ?: 2131427969
                    )
                )
                val s0 = t.s0
                // Saved state is read under the fragment key; when it is absent, every restore
                // step below is skipped and app keeps its initial values.
                val savedState = (s0.s as P3.e_2).a("android-support-nav:fragment:navControllerState")
                if (savedState != null) {
                    savedState.classLoader = context.classLoader
                    app.d = savedState.getBundle("android-support-nav:controller:navigatorState")
                    app.e = savedState.getParcelableArray("android-support-nav:controller:backStack")
                    val map = app.m
                    // m is emptied before restoring so that no earlier back stacks remain.
                    map.clear()
                    val ids = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                    val idsList = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                    // ids and idsList are paired by index into l, so idsList must be at least as
                    // long as ids; if either is missing nothing is added.
                    if (ids != null && idsList != null) {
                        ids.forEachIndexed { index, id -> app.l[id] = idsList[index] }
                    }
                    val states = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (states != null) {
                        for (id in states) {
                            // Each named stack is read under a key ending in its id; ids with no
                            // stored array get no entry in m.
                            val backStackState =
                                savedState.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                            if (backStackState != null) {
                                val backStack = of.j<C3.n_2>(backStackState.size)
                                for (parcelable in backStackState) {
                                    backStack.addLast(parcelable as C3.n_2)
                                }
                                map[id] = backStack
                            }
                        }
                    }
                    app.f = savedState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                (s0.s as P3.e_2).c("android-support-nav:fragment:navControllerState", E3.k_2(app, 0))
                // After the restore, c registers E3.k_2(app, 0) under the navigation key; the
                // graph id is then read the same way and E3.k_2(t, 1) registered for it.
                val bundle = (s0.s as P3.e_2).a("android-support-nav:fragment:graphId")
                if (bundle != null) {
                    t.A0 = bundle.getInt("android-support-nav:fragment:graphId")
                }
                (s0.s as P3.e_2).c("android-support-nav:fragment:graphId", E3.k_2(t, 1))
                // A nonzero A0 is inflated through B and passed to w with null arguments;
                // otherwise the id and start arguments come from t.A, and an id of 0 or a null t.A
                // leaves w uncalled.
                val graphId = t.A0
                val inflater = app.B
                if (graphId != 0) {
                    app.w((inflater.value as C3.K_2).b(graphId), null)
                } else {
                    val args = t.A
                    val id = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (id != 0) {
                        app.w((inflater.value as C3.K_2).b(id), startDestinationArgs)
                    }
                }
                return app
            }
            // element is read at call time, so whichever lambda was last assigned to the ObjectRef
            // is the one that runs.
            8 -> {
                ((t as Ref.ObjectRef<*>).element as () -> Any?).invoke()
                return Unit
            }
            9 -> {
                val consentState = (t as F9.b_2).b
                // Stacks come from S0 with C6.r_2(17) over consentState.e, and each one yields
                // exactly one l8.p_2 in that order.
                val sortedStacks = of.l_2.S0(C6.r_2(17), consentState.e)
                val stackEntries = ArrayList<l8.p_2>()
                for (r in sortedStacks as Iterable<TCFStack>) {
                    val e = ArrayList<TCFPurpose>()
                    // Purposes whose c appears in r.d, and below special features whose c appears
                    // in r.e, are collected for this stack.
                    for (next in consentState.b) {
                        val next = next as TCFPurpose
                        if (r.d.contains(next.c)) {
                            e.add(next)
                        }
                    }
                    val f = ArrayList<TCFSpecialFeature>()
                    for (specialFeature in consentState.c) {
                        val specialFeature = specialFeature as TCFSpecialFeature
                        if (r.e.contains(specialFeature.c)) {
                            f.add(specialFeature)
                        }
                    }
                    // z is true when any collected purpose, or failing that any collected special
                    // feature, has e equal to true; for example a stack covering purposes 1 and 3
                    // where only purpose 3 has e true gets z = true without its features being
                    // checked.
                    var z = false
                    if (e.isNotEmpty()) {
                        if (e.any { it.e == true }) {
                            z = true
                        }
                    }
                    if (!z && f.isNotEmpty()) {
                        if (f.any { it.e == true }) {
                            z = true
                        }
                    }
                    stackEntries.add(l8.p_2(z, r))
                }
                // The pairs go through Y0 before being returned.
                return of.l_2.Y0(stackEntries)
            }
            10 -> {
                val emptyMap = of.v_2.d
                val t = t as c0.l_2
                return G.P_2(t, emptyMap)
            }
            11 -> return (t as H9.b_2).c.a()
            12 -> {
                val t = t as I.c_2
                // Passes the negation of b0 to c0, so b0 = false yields c0(true); b0 itself is not
                // changed here.
                t.c0.invoke(!t.b0)
                return Unit
            }
            13 -> return (t as M0.e_2)
            14 -> {
                val t = t as X0.h_2
                // The g_2 result wraps the value Bg.d_2.c builds from t.a and t.b.
                val offset = Bg.d_2.c(t.a, t.b)
                return X0.g_2(offset)
            }
            15 -> {
                val outerWrapper = t as L.h_2
                // W is nulled before o, n and m run on the wrapper in that order, and the branch
                // always returns true; kind 16 does the same with S.
                outerWrapper.W = null
                E0.f_2.o(outerWrapper)
                E0.f_2.n(outerWrapper)
                E0.f_2.m(outerWrapper)
                return true
            }
            16 -> {
                val t = t as L.k_2
                t.S = null
                E0.f_2.o(t)
                E0.f_2.n(t)
                E0.f_2.m(t)
                return true
            }
            // The producer's result is cast to g0_2, so any other type throws ClassCastException;
            // kinds 19 to 23, 27 and 28 behave the same way.
            17 -> return (t as () -> Any?).invoke() as g0_2
            18 -> {
                (t as R0.f_2).invoke()
                return Unit
            }
            19 -> return (t as () -> Any?).invoke() as g0_2
            20 -> return (t as () -> Any?).invoke() as g0_2
            21 -> {
                val target = t as () -> Any?
                return target.invoke() as g0_2
            }
            22 -> return (t as () -> Any?).invoke() as g0_2
            23 -> {
                val producer = t as () -> Any?
                return producer.invoke() as g0_2
            }
            24 -> {
                val t = t as P.a_2
                // Flips the Boolean held in D.value; a value that is not a Boolean throws at the
                // cast.
                val b = !(t.D.value as Boolean)
                t.D.value = b
                return Unit
            }
            25 -> {
                E0.f_2.m(t as P.b_2)
                return Unit
            }
            26 -> {
                (t as Lf.O).a()
                return Unit
            }
            27 -> return (t as () -> Any?).invoke() as g0_2
            28 -> return (t as () -> Any?).invoke() as g0_2
            else -> {
                val appState = t as R0.c_2
                // Any kind outside 0 to 28 lands here and looks up the input_method system service
                // through the context of appState.a, cast to InputMethodManager.
                return appState.a.context.getSystemService("input_method") as InputMethodManager
            }
        }
    }
}
