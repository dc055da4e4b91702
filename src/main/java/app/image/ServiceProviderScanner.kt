/*
 * Keeps untyped fields whose meaning depends on which of three constructors created the instance,
 * and each constructor serves its own group of methods. The eight-argument constructor stores
 * consent settings, style, view data, a controller id, categories, services and translations,
 * which buildLayers turns into a first and a second consent layer. The context and host
 * constructor prepares a provider list and a package manager for scanPackages, which reconciles
 * that list with the installed media route provider services. The asset constructor stores an
 * executor, a diagnostics handler, a name, an output file and an SDK-chosen byte array for
 * openAsset and postResult. Calling a method on an instance built by another constructor fails at
 * its casts.
 */
package app.image

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.AssetManager
import android.os.Build
import android.os.Handler
import android.util.Log
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.Button
import consent.ButtonStyles
import consent.ButtonType
import consent.CardModel
import consent.CardSection
import consent.CategoryContent
import consent.ConsentLayers
import consent.ConsentState
import consent.ControllerIdEntry
import consent.FirstLayerModel
import consent.LanguageOption
import consent.LanguageSelector
import consent.Link
import consent.ServiceContent
import consent.ServiceDetails
import consent.ServiceList
import consent.ServiceTabContent
import consent.Tab
import core.LabelSource
import factory.FirstLayerFactory
import factory.SecondLayerFactory
import header.HeaderModel
import labels.CcpaLabels
import layout.CloseOption
import links.LinkType
import links.ServiceGroup
import model.FooterModel
import model.ProviderCallback
import model.ViewData
import model.WatcherCallback
import profile.DiagnosticsHandler
import profile.ProfileVersions
import secondlayer.SecondHeaderModel
import sorting.OptionComparator
import store.ConsentStore
import style.StyleConfig
import tasks.ResultTask
import text.Caption
import texts.CcpaTexts
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.Executor

class ServiceProviderScanner {
    /**
     * Holds the category list, the mutable ProviderProxy list, or the name string, depending on
     * the constructor.
     */
    @JvmField
    val entries: Any?

    @JvmField
    var secondary: Any? = null

    /**
     * Holds the translations or a WatcherTask bound to this instance, and stays null after the
     * asset constructor.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Holds the settings, the Context or the Executor. The other untyped fields follow the same
     * per-constructor pattern: callback, support and target are set in each constructor, secondary
     * in two of them, and enabled only in the consent and asset ones.
     */
    @JvmField
    val source: Any?

    @JvmField
    val callback: Any?

    @JvmField
    val support: Any?

    @JvmField
    val target: Any?

    @JvmField
    var enabled: Boolean = false

    constructor(
        settings: UsercentricsSettings,
        style: StyleConfig?,
        holder: ViewData?,
        controllerId: String,
        categories: List<*>,
        services: List<*>,
        enabled: Boolean,
        translations: LegalBasisLocalization
    ) {
        // Maps each argument to a field that buildLayers later casts back to the same type, so the
        // two must stay in step.
        source = settings
        callback = style
        support = holder
        target = controllerId
        entries = categories
        secondary = services
        this.enabled = enabled
        tertiary = translations
    }

    /**
     * Both layers are built from the same stored settings, the first directly and the second
     * through SecondLayerFactory. The result pairs them with the style and the CCPA texts.
     */
    fun buildLayers(): ConsentLayers {
        val settings = source as UsercentricsSettings
        val holder = support as ViewData
        val labelSource = holder.source as LabelSource
        // Throws if the settings carry no s section, because the whole first layer depends on it.
        val ccpaSettings = settings.s!!
        val labels = CcpaLabels(
            labelSource.primary as String,
            labelSource.secondary as String,
            ccpaSettings.f,
            ccpaSettings.b
        )
        // The texts take their label source, store and state from the view data, so support must
        // be a ViewData whose fields have these types.
        val texts = CcpaTexts(labelSource, holder.store as ConsentStore, labels, holder.state as ConsentState)
        val style = callback as StyleConfig?
        val firstFactory = FirstLayerFactory(settings, style, enabled)

        // First layer
        val variant = ccpaSettings.g ?: FirstLayerModel.DEFAULT_VARIANT
        // The short description appears only when the o flag is set, and it is null otherwise.
        val shortDescription = if (ccpaSettings.o) ccpaSettings.p else null
        // A missing n value becomes an empty description rather than null.
        val description = ccpaSettings.n ?: ""
        val firstLayer = settings.v
        val logoPosition = firstLayer?.b ?: FirstLayerFactory.DEFAULT_LOGO_POSITION
        val logoUrl = settings.u?.a
        val settingsLabels = settings.a
        // Links whose create result reports empty are dropped, so a header can end up with zero,
        // one or two links.
        val links = listOf(
            Link.create(settingsLabels.D, settings.f, LinkType.PRIVACY_POLICY_LINK),
            Link.create(settingsLabels.C, settings.e, LinkType.IMPRINT_LINK)
        ).filter { !it.isEmpty() }
        // This is null when the first-layer settings or their d value is missing, and otherwise
        // true only for CloseOption.ICON.
        val closeIcon = firstLayer?.d?.equals(CloseOption.ICON)
        val header = HeaderModel(
            ccpaSettings.c,
            shortDescription,
            description,
            links,
            logoPosition,
            logoUrl,
            null,
            closeIcon,
            settingsLabels.h0
        )
        // The opt-out caption is shown only when the m flag is false.
        val optOutCaption = if (!ccpaSettings.m) Caption(ccpaSettings.a, 1) else null
        val buttonStyles = firstFactory.theme.buttonStyles as ButtonStyles
        val okButton = Button(ccpaSettings.b, ButtonType.OK, buttonStyles.ok)
        val manageButton = Button(ccpaSettings.f, ButtonType.MANAGE_SETTINGS, buttonStyles.manage)
        val poweredBy = if (settings.l) Caption("Powered by Usercentrics Consent Management", 1) else null
        // listOfNotNull drops the nulls, so the rows become [], [ok], [], [manage], and each empty
        // row keeps its slot in the layout.
        val buttonRows = listOf(
            listOfNotNull<Button>(null, null),
            listOfNotNull(okButton),
            listOfNotNull<Button>(null),
            listOfNotNull(manageButton)
        )
        // After the nulls are removed, this becomes [manage, ok]. The next line wraps it into a
        // single-element list of lists.
        val allButtons = listOfNotNull(manageButton, okButton, null, null, null)
        val footerButtons = listOfNotNull(allButtons)
        val footer = FooterModel(poweredBy, optOutCaption, firstFactory.enabled, buttonRows, footerButtons)
        val firstLayerModel = FirstLayerModel(variant, header, footer, emptyList())

        // Second layer
        val secondFactory = SecondLayerFactory(
            source as UsercentricsSettings,
            style,
            target as String,
            entries as List<*>,
            secondary as List<*>,
            enabled,
            tertiary as LegalBasisLocalization
        )
        val secondSettings = secondFactory.settings
        val ccpaSecond = secondSettings.s!!
        val title = ccpaSecond.d
        // Each language code becomes an option, and the options are sorted with
        // OptionComparator(1).
        val languages = secondSettings.q.map { LanguageOption(it) }.sortedWith(OptionComparator(1))
        // The selector appears only when q is false and more than one language exists. For
        // example, ["de", "en"] gives a selector preselected on d, while ["en"] alone gives null.
        val languageSelector = if (!ccpaSecond.q && languages.size > 1) {
            LanguageSelector(languages, LanguageOption(secondSettings.d))
        } else {
            null
        }
        val secondLogoUrl = secondSettings.u?.a
        val secondLabels = secondSettings.a
        val secondLinks = listOf(
            Link.create(secondLabels.D, secondSettings.f, LinkType.PRIVACY_POLICY_LINK),
            Link.create(secondLabels.C, secondSettings.e, LinkType.IMPRINT_LINK)
        ).filter { !it.isEmpty() }
        val secondHeader = SecondHeaderModel(
            title,
            ccpaSecond.e,
            secondLinks,
            SecondLayerFactory.DEFAULT_LOGO_POSITION,
            secondLogoUrl,
            languageSelector
        )
        val secondOptOut = if (!ccpaSecond.m) Caption(ccpaSecond.a, 1) else null
        val secondOk = Button(ccpaSecond.b, ButtonType.OK, (secondFactory.theme.buttonStyles as ButtonStyles).ok)
        val secondPoweredBy = if (secondSettings.l) Caption("Powered by Usercentrics Consent Management", 1) else null
        // Only the OK button survives, in the second row, and the other three rows are empty.
        val secondRows = listOf(
            listOfNotNull<Button>(null, null),
            listOfNotNull(secondOk),
            listOfNotNull<Button>(null),
            listOfNotNull<Button>(null)
        )
        // The nested listOfNotNull reduces this to [[secondOk]].
        val secondButtons = listOfNotNull(listOfNotNull(null, secondOk, null, null, null))
        val secondFooter = FooterModel(secondPoweredBy, secondOptOut, secondFactory.enabled, secondRows, secondButtons)

        val secondLayer = secondSettings.b
        val categoriesTitle = secondLayer.a
        val services = secondFactory.services
        // Grouping pairs each category with its services, and each group becomes one card on the
        // categories tab.
        val groups = ServiceGroup.group(secondFactory.categories, services)
        val categoryCards = groups.map { group ->
            val serviceDetails = group.services.map { service ->
                val legalBasis = secondFactory.legalBasis(service.legalBasisId)
                // The legal basis is resolved per service from its legalBasisId, and the same call
                // is repeated for the services tab below.
                ServiceDetails(service, null, null, secondSettings.B, legalBasis)
            }
            CardModel(group, null, ServiceList(serviceDetails), group.category.description, null)
        }
        val categoriesTab = Tab(categoriesTitle, CategoryContent(listOf(CardSection(null, categoryCards, null))))

        // Hidden services are left off the services tab. The category cards above do not apply
        // this filter.
        val serviceCards = services.filter { !it.hidden }.map { service ->
            val legalBasis = secondFactory.legalBasis(service.legalBasisId)
            val details = ServiceDetails(service, null, null, secondSettings.B, legalBasis)
            CardModel(service, null, ServiceContent(details))
        }
        // The controller id entry is attached to the single card section on the services tab.
        val controllerEntry = ControllerIdEntry(
            secondFactory.localization.labels.controllerIdLabel,
            secondFactory.controllerId
        )
        val servicesTab = Tab(
            secondLayer.b,
            ServiceTabContent(listOf(CardSection(null, serviceCards, controllerEntry)))
        )
        val tabs = listOf(categoriesTab, servicesTab)
        val secondLayerModel = ViewData(secondHeader, secondFooter, tabs, 28)
        return ConsentLayers(style, texts, firstLayerModel, secondLayerModel)
    }

    /**
     * Returns null when the asset cannot be opened as a descriptor. Any other IOException
     * propagates to the caller.
     */
    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, s: String): FileInputStream? {
        try {
            return manager.openFd(s).createInputStream()
        } catch (e1: FileNotFoundException) {
            // A FileNotFoundException whose message mentions "compressed" is reported to the
            // diagnostics handler before null is returned.
            val message = e1.message
            // Compressed assets cannot be opened as a file descriptor
            if (message != null && message.contains("compressed")) {
                (callback as DiagnosticsHandler).onCompressedAsset()
            }
            return null
        }
    }

    /**
     * Wraps the code and data in a ResultTask bound to this instance and hands it to the stored
     * executor, which decides the thread.
     */
    fun postResult(code: Int, data: Serializable?) {
        val task = ResultTask(this, code, data, 1)
        (source as Executor).execute(task)
    }

    /**
     * Does nothing unless enabled is true, and the context constructor leaves it false.
     * Afterwards, providers[0 until nextIndex] holds exactly the providers found in this pass, in
     * query order. For example, [A, B, C] with services C and D becomes [C, B, A] after the swap,
     * then [C, D, B, A] after the insert, and then B and A are removed.
     */
    @Suppress("UNCHECKED_CAST")
    fun scanPackages() {
        if (enabled) {
            var mediaRoute2Services: List<ServiceInfo> = ArrayList()
            val packageManager = target as PackageManager
            // MediaRoute2 services are collected only on API 30 and above, so on older devices the
            // list stays empty and nothing is skipped.
            if (Build.VERSION.SDK_INT >= 30) {
                val intent = Intent("android.media.MediaRoute2ProviderService")
                val infos = ArrayList<ServiceInfo>()
                for (info in packageManager.queryIntentServices(intent, 0)) {
                    infos.add(info.serviceInfo)
                }
                mediaRoute2Services = infos
            }
            val providers = entries as ArrayList<ProviderProxy>
            val host = callback as ProviderHost
            var nextIndex = 0
            outer@ for (resolveInfo in packageManager.queryIntentServices(
                Intent("android.media.MediaRouteProviderService"),
                0
            )) {
                // Entries without serviceInfo are skipped and do not advance nextIndex.
                val serviceInfo = resolveInfo.serviceInfo ?: continue
                // Skip services that are already handled as MediaRoute2 providers
                if ((if (RouteManager.current == null) false else RouteManager.getInstance().isTransferEnabled()) &&
                    !mediaRoute2Services.isEmpty()
                ) {
                    for (info in mediaRoute2Services) {
                        if (serviceInfo.packageName == info.packageName && serviceInfo.name == info.name) {
                            continue@outer
                        }
                    }
                }
                val packageName = serviceInfo.packageName
                val name = serviceInfo.name
                // A linear search matches the proxy by package and class name, and -1 means this
                // component is not tracked yet.
                var index = -1
                val size = providers.size
                for (i in 0 until size) {
                    val componentName = providers[i].componentName
                    if (componentName.packageName == packageName && componentName.className == name) {
                        index = i
                        break
                    }
                }
                // A new component gets a proxy with a callback to this scanner. The proxy is
                // started, inserted at the front region and announced to the host.
                if (index < 0) {
                    val componentName = ComponentName(serviceInfo.packageName, serviceInfo.name)
                    val provider = ProviderProxy(source as Context, componentName)
                    provider.callback = ProviderCallback(this, provider)
                    provider.start()
                    providers.add(nextIndex, provider)
                    nextIndex++
                    host.addProvider(provider)
                } else {
                    // An index below nextIndex means this component was already placed in this
                    // pass, so the duplicate result is ignored.
                    if (index < nextIndex) {
                        continue
                    }
                    val provider = providers[index]
                    provider.start()
                    // A started proxy with no connection is rebound when it still has a discovery
                    // request or controllers.
                    if (provider.connection == null) {
                        val shouldBind = provider.started &&
                            (provider.discoveryRequest != null || !provider.controllers.isEmpty())
                        if (shouldBind) {
                            provider.unbind()
                            provider.bind()
                        }
                    }
                    // Moving the match to nextIndex grows the region of providers seen in this
                    // pass.
                    Collections.swap(providers, index, nextIndex)
                    nextIndex++
                }
            }
            // Remove providers whose services are no longer present
            if (nextIndex < providers.size) {
                // Walking backwards keeps the indices of the entries not yet visited valid while
                // entries are removed.
                for (i in providers.size - 1 downTo nextIndex) {
                    val provider = providers[i]
                    host.removeProvider(provider)
                    providers.remove(provider)
                    // Detaching the callback before stopping means the removed proxy no longer
                    // calls back into this scanner.
                    provider.callback = null
                    if (provider.started) {
                        if (ProviderProxy.DEBUG) {
                            Log.d("MediaRouteProviderProxy", "$provider: Stopping")
                        }
                        // Clearing started before updateBinding lets the proxy release its
                        // binding.
                        provider.started = false
                        provider.updateBinding()
                    }
                }
            }
            return
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this constructor needs a
     * thread that has one.
     */
    @Suppress("DEPRECATION")
    constructor(context: Context, host: ProviderHost) {
        entries = ArrayList<ProviderProxy>()
        secondary = WatcherCallback(this, 1)
        tertiary = WatcherTask(this, 1)
        source = context
        callback = host
        support = Handler()
        target = context.packageManager
    }

    /**
     * The constructor leaves secondary and tertiary null and enabled false.
     */
    constructor(
        manager: AssetManager,
        executor: Executor,
        diagnostics: DiagnosticsHandler,
        name: String,
        outputFile: File
    ) {
        enabled = false
        source = executor
        callback = diagnostics
        entries = name
        target = outputFile
        val sdk = Build.VERSION.SDK_INT
        var version: ByteArray? = null
        // SDK 25, 26 and 27 each get their own array, 28 to 30 share V28 and 31 to 34 share V31.
        // Any other level, such as 24 or 35, leaves support null.
        if (sdk <= 34) {
            when (sdk) {
                25 -> version = ProfileVersions.V25
                26 -> version = ProfileVersions.V26
                27 -> version = ProfileVersions.V27
                28, 29, 30 -> version = ProfileVersions.V28
                31, 32, 33, 34 -> version = ProfileVersions.V31
            }
        }
        support = version
    }
}
