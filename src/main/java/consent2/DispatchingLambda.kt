/*
 * Runs one of many unrelated zero-argument actions, chosen by the integer kind given at
 * construction and applied to the single receiver, which each branch casts to the type it expects.
 * Most branches forward to one call on the receiver. The larger ones search a node tree for the
 * first k0.q_2, read a one-shot stored UI variant, and scan the classpath, parsing the zip central
 * directory of each local jar found through its manifest. A receiver of the wrong type for its
 * kind fails with ClassCastException when invoked, and any kind not listed falls through to the
 * last branch.
 */
package consent2

import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.gms.internal.measurement.e2_2
import com.usercentrics.sdk.UpdatedConsentPayload
import app.albumdetail.AlbumDetailArgumentsProvider
import app.banner.BannerConfigProvider
import app.cast.ui2.MaxiPlayerViewModelProvider
import app.consent.model.UiVariant
import app.favorites.FragmentOwnerProvider
import app.links.LinkView
import app.payment.FragmentStoreProvider
import app.sectiondetail.FragmentOwnerLookup
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.internal.Lambda

/** Zero-argument lambda whose behaviour is selected by [kind] and which works on [receiver]. */
class DispatchingLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The result type varies by kind (Boolean, Unit, String, Float, a layout, or whatever the
     * forwarded call returns), so a caller must know which kind it built.
     */
    override fun invoke(): Any? = when (kind) {
        24 -> {
            val modifierNode = receiver as z.N_2
            var found: k0.q_2? = null
            // The node itself and its delegates are searched first.
            var node: f0.l_2? = modifierNode.d
            var stack: V.e_2? = null
            while (node != null) {
                if (node is k0.q_2) {
                    found = node
                    break
                }
                if ((node.m and 0x400) != 0 && node is E0.m_2) {
                    var delegate = node.I
                    var matches = 0
                    while (delegate != null) {
                        if ((delegate.m and 0x400) != 0) {
                            matches++
                            if (matches == 1) {
                                // With one flagged delegate the walk moves straight to it without
                                // touching the stack. From the second on, the held first delegate
                                // and each further one are pushed, so flagged delegates d1, d2, d3
                                // end up pushed in that order and node is left null.
                                node = delegate
                            } else {
                                // The stack is allocated lazily, with room for 16, and only when a
                                // node has two or more flagged delegates.
                                val pending = stack ?: V.e_2(arrayOfNulls<f0.l_2>(16)).also { stack = it }
                                if (node != null) {
                                    pending.b(node)
                                    node = null
                                }
                                pending.b(delegate)
                            }
                        }
                        delegate = delegate.z_3
                    }
                    // Exactly one match restarts the loop on that delegate. Zero or several fall
                    // through, so the next node comes from E0.f_2.f applied to the stack.
                    if (matches == 1) {
                        continue
                    }
                }
                node = E0.f_2.f(stack)
            }
            if (found == null) {
                // Nothing on the node itself: search its children.
                val self = modifierNode.d
                // Visiting children requires the G flag of the node; without it this branch throws
                // instead of returning false.
                if (!self.G) {
                    throw IllegalStateException("visitChildren called on an unattached node")
                }
                val branches = V.e_2(arrayOfNulls<f0.l_2>(16))
                val child = self.z_3
                // When the node has no z_3 link, E0.f_2.b is called with the whole node to fill
                // branches; otherwise that single link is the starting branch.
                if (child == null) {
                    E0.f_2.b(branches, self)
                } else {
                    branches.b(child)
                }
                search@ while (branches.l()) {
                    // Takes the entry at index m - 1, so branches are handled in stack order.
                    val popped = branches.n(branches.m - 1) as f0.l_2
                    // A branch whose s lacks 0x400 is not searched itself; E0.f_2.b is called with
                    // it instead.
                    if ((popped.s and 0x400) == 0) {
                        E0.f_2.b(branches, popped)
                        continue
                    }
                    var branch: f0.l_2? = popped
                    while (branch != null) {
                        // Along the z_3 chain only the first node with 0x400 in m is searched,
                        // using the same delegate walk as above; the break after it skips the rest
                        // of the chain.
                        if ((branch.m and 0x400) != 0) {
                            var current: f0.l_2? = branch
                            var branchStack: V.e_2? = null
                            while (current != null) {
                                if (current is k0.q_2) {
                                    found = current
                                    // A match leaves every loop at once through the labelled
                                    // break.
                                    break@search
                                }
                                if ((current.m and 0x400) != 0 && current is E0.m_2) {
                                    var delegate = current.I
                                    var matches = 0
                                    while (delegate != null) {
                                        if ((delegate.m and 0x400) != 0) {
                                            matches++
                                            if (matches == 1) {
                                                current = delegate
                                            } else {
                                                val pending = branchStack
                                                    ?: V.e_2(arrayOfNulls<f0.l_2>(16)).also { branchStack = it }
                                                if (current != null) {
                                                    pending.b(current)
                                                    current = null
                                                }
                                                pending.b(delegate)
                                            }
                                        }
                                        delegate = delegate.z_3
                                    }
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                current = E0.f_2.f(branchStack)
                            }
                            break
                        }
                        branch = branch.z_3
                    }
                }
            }
            val target = found
            // When no k0.q_2 is found the result is false; otherwise the call made on it depends
            // on the a flag of its z0() result, and both calls pass 7.
            if (target == null) {
                false
            } else if (!target.z0().a) {
                k0.c_2.i(target, 7, k0.g_2.z)
            } else {
                // A null result from B becomes false.
                k0.c_2.B(target, 7) ?: false
            }
        }

        23 -> {
            val keyEvent = receiver as z.j
            // Runs the receiver's O callback and reports true.
            keyEvent.O.invoke()
            true
        }

        22 -> y.d_2.h((receiver as Lf.B).e())

        // Five kinds share this one forwarding call.
        21, 20, 19, 18, 17 -> (receiver as MaxiPlayerViewModelProvider).invoke()

        16 -> (receiver as x0.g_2).z0()

        15 -> (receiver as x0.d_2).c

        14 -> {
            val config = (receiver as BannerConfigProvider).config
            // The stored ui_variant is consumed once: if it parses, the key is removed before
            // valueOf runs, so it is gone even when valueOf throws for a name with no matching
            // UiVariant constant.
            val forcedVariant = config.storage.getString("ui_variant", null)?.let { raw ->
                e2_2.s(raw)?.let { parsed ->
                    config.storage.remove("ui_variant")
                    UiVariant.valueOf(parsed)
                }
            }
            // Without a usable stored value the string predefined is returned.
            if (forcedVariant != null) forcedVariant.name else "predefined"
        }

        13 -> {
            val eager = receiver as ug.e_2
            val classLoader = eager.b
            // For every root returned for the empty resource name whose URL uses the file
            // protocol, collects a pair of eager.c and the converted path. Jar roots are skipped
            // here and handled through their manifests below.
            val ordinaryDirs = ArrayList<Pair<*, *>>()
            val resources = Collections.list(classLoader.getResources(""))
            var i = 0
            while (true) {
                if (i >= resources.size) break
                val url = resources[i]
                if (url.protocol == "file") {
                    ordinaryDirs.add(Pair(eager.c, f7.j.t(File(url.toURI()))))
                }
                i++
            }
            val composites = ArrayList<Pair<*, *>>()
            val manifests = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
            for (i in manifests.indices) {
                val manifest = manifests[i]
                val manifestPath = manifest.toString()
                // Only manifest URLs that start with jar:file: are processed.
                if (!If.r_2.k0(manifestPath, "jar:file:", false)) {
                    continue
                }
                val bang = If.k_2.A0(6, manifestPath, "!")
                if (bang != -1) {
                    // Dropping the first four characters strips jar:, so
                    // jar:file:/lib/a.jar!/META-INF/MANIFEST.MF gives file:/lib/a.jar. A URL for
                    // which -1 is returned is skipped.
                    val jarPath = manifestPath.substring(4, bang)
                    val jar = f7.j.t(File(URI.create(jarPath)))
                    val zipFs = eager.c.g(jar)
                    // use closes the opened zip handle once the pair is built or an exception is
                    // thrown.
                    val composite = zipFs.use {
                        // In the zip format the end of central directory record takes at least 22
                        // bytes, so the scan starts 22 bytes before the end, and a shorter file is
                        // rejected.
                        var scanOffset = zipFs.a() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + zipFs.a())
                        }
                        // The archive comment that can follow the record is at most 65535 bytes,
                        // so the backward scan covers 65536 more bytes, clamped at 0. For example,
                        // size 100000 starts at 99978 and gives up below 34442.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var eocd: tg.B
                        var diskNumber = 0
                        var centralDirectoryDisk = 0
                        var entryCount = 0L
                        var totalEntryCount = 0L
                        // Scan backwards for the end of central directory record.
                        while (true) {
                            val source = tg.b_2.d(zipFs.b(scanOffset))
                            try {
                                if (source.q() == 101010256) {
                                    // All four counts are read as unsigned 16-bit values by
                                    // masking with 0xffff.
                                    diskNumber = source.u().toInt() and 0xffff
                                    centralDirectoryDisk = source.u().toInt() and 0xffff
                                    entryCount = (source.u().toInt() and 0xffff).toLong()
                                    totalEntryCount = (source.u().toInt() and 0xffff).toLong()
                                    eocd = source
                                    break
                                }
                            } catch (t: Throwable) {
                                // Each probe source is closed whether or not it threw. The
                                // matching one is the exception: it stays open as eocd for the
                                // reads below.
                                source.close()
                                throw t
                            }
                            source.close()
                            scanOffset -= 1L
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        var commentLength = 0
                        var record = try {
                            // Differing entry counts or a non-zero disk number mean a multi-disk
                            // archive, which is rejected.
                            if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the 4-byte central directory size. The offset is masked to an
                            // unsigned 32-bit value, the comment is skipped, and finally closes
                            // eocd on every path.
                            eocd.z(4L)
                            val centralDirectoryOffset = eocd.q().toLong() and 0xffffffffL
                            commentLength = eocd.u().toInt() and 0xffff
                            val eocdRecord = P2.m_2(commentLength, entryCount, centralDirectoryOffset)
                            eocd.v(commentLength.toLong())
                            eocdRecord
                        } finally {
                            eocd.close()
                        }
                        // A zip64 locator, if present, sits right before the end of central directory record.
                        val zip64LocatorOffset = scanOffset - 20
                        // The zip64 locator is probed only when its offset, 20 bytes before the
                        // record, is positive. Its total-disk field must be 1 and its disk field
                        // 0.
                        if (zip64LocatorOffset > 0L) {
                            tg.b_2.d(zipFs.b(zip64LocatorOffset)).use { locator ->
                                if (locator.q() == 117853008) {
                                    val locatorDisk = locator.q()
                                    val zip64RecordOffset = locator.r()
                                    if (locator.q() != 1 || locatorDisk != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // A valid locator replaces the record with one built from the
                                    // zip64 record, keeping the comment length read earlier. A
                                    // wrong signature is reported with both values formatted by
                                    // ug.b_2.c.
                                    record = tg.b_2.d(zipFs.b(zip64RecordOffset)).use { zip64 ->
                                        val signature = zip64.q()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + ug.b_2.c(101075792) +
                                                    " but was " + ug.b_2.c(signature)
                                            )
                                        }
                                        zip64.z(12L)
                                        val zip64Disk = zip64.q()
                                        val zip64CentralDirectoryDisk = zip64.q()
                                        val zip64EntryCount = zip64.r()
                                        // The two zip64 entry counts must agree, and both disk
                                        // numbers must be 0.
                                        if (zip64EntryCount != zip64.r() || zip64Disk != 0 || zip64CentralDirectoryDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        zip64.z(8L)
                                        val zip64CentralDirectoryOffset = zip64.r()
                                        P2.m_2(commentLength, zip64EntryCount, zip64CentralDirectoryOffset)
                                    }
                                }
                            }
                        }
                        val centralDirectoryOffset = record.b
                        val entries = ArrayList<ug.f_2>()
                        // Reads exactly record.a entries from the directory at record.b. Each
                        // entry's offset g must lie before that directory, and only entries
                        // accepted by f7.j.n on their a field are kept.
                        tg.b_2.d(zipFs.b(centralDirectoryOffset)).use { directory ->
                            val entryTotal = record.a
                            var index = 0L
                            while (index < entryTotal) {
                                val entry = ug.b_2.d(directory)
                                if (entry.g >= centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                if (f7.j.n(entry.a)) {
                                    entries.add(entry)
                                }
                                index += 1L
                            }
                        }
                        // Each jar yields a pair of a tg.K_2 built over its kept entries and
                        // ug.e_2.e.
                        Pair(tg.K_2(jar, eager.c, ug.b_2.b(entries)), ug.e_2.e)
                    }
                    composites.add(composite)
                }
            }
            // Both lists, plain directories first, go to of.l_2.M0 to produce the result.
            of.l_2.M0(ordinaryDirs, composites)
        }

        12 -> (receiver as FragmentOwnerLookup).invoke()

        11 -> {
            val treeState = receiver as s0.I_2
            val index = treeState.E
            val tree = treeState.B
            // o is called with n() + 1 only when E equals n(); for example, E = 3 and n() = 3
            // gives o(4), and any other E changes nothing.
            if (index == tree.n()) tree.o(tree.n() + 1)
            Unit
        }

        10 -> (receiver as ne.r_2).c

        9 -> ((receiver as Ce.e_2) as Ce.d_2).e()

        8 -> {
            (receiver as me.h_2).s
            Tf.l_2.m.w(4)
        }

        7 -> (receiver as FragmentStoreProvider).invoke()

        6 -> (receiver as FragmentOwnerProvider).invoke()

        5 -> {
            // The last F call adds an element named after the receiver's d with -context appended,
            // so d = main gives main-context.
            val job = Lf.u0_2(null)
            val handlerKey = Lf.y_2.d
            val baseContext = Gf.v_2.M(job, Ge.m_2(handlerKey, 0))
            val engine = receiver as le.e_2
            val engineContext = baseContext.F(engine.M())
            val contextName = engine.d + "-context"
            engineContext.F(Lf.A_2(contextName))
        }

        4 -> (receiver as AlbumDetailArgumentsProvider).invoke()

        3 -> {
            val context = receiver as m.d_2
            // Returns a new LinearLayoutCompat created with no attribute set and given vertical
            // orientation.
            val compat = LinearLayoutCompat(context, null)
            compat.orientation = LinearLayoutCompat.VERTICAL
            compat
        }

        2 -> {
            val resources = (receiver as LinkView).getResources()
            // The dimension is returned as an integer pixel offset, as getDimensionPixelOffset
            // converts it.
            resources.getDimensionPixelOffset(2131166115)
        }

        1 -> {
            val updated = receiver as UpdatedConsentPayload
            val collector = AccumulatorModel.updates
            val listeners = collector.listeners as ArrayList<*>
            // With no listeners registered, the payload is kept in pendingPayload on the shared
            // AccumulatorModel.updates instance.
            if (listeners.isEmpty()) {
                collector.pendingPayload = updated
            } else {
                for (value in listeners) {
                    if (value != null) {
                        throw ClassCastException()
                    }
                }
            }
            Unit
        }

        0 -> {
            (receiver as k0.p_2).invoke()
            Unit
        }

        else -> {
            val declaring = receiver as z.l0_2
            // A Float is returned only when J.n() exceeds K.n(); it is A0() plus J.n(), so A0() =
            // 2 and J.n() = 5 give 7.0f. Otherwise the result is null.
            if (declaring.J.n() > declaring.K.n()) {
                declaring.O.value
                val count = declaring.J.n()
                (declaring.A0() + count).toFloat()
            } else {
                null
            }
        }
    }
}
