/*
 * Builds the values behind LinkController's lazy properties, one when branch per kind number. It
 * is a zero-argument function object, so lazy() can use it as an initializer. Each branch reads
 * the owner's content, settings or mediator and returns either a display model or null when
 * nothing should show. Branches 0, 7 and 9 read other lazies, which are computed on demand. Branch
 * 2 also has a side effect: it calls into the toggle mediator while building groups.
 */
package app.links

import components.ToggleGroup
import content.Category
import content.LinkItem
import content.LinkType
import content.ToggleItem
import factories.SharedCallbacks
import header.HeaderSection
import layout.TextAlign
import options.SelectedOption
import ui.AlignedContent
import ui.Alignment
import ui.AlternateScreen
import ui.HeaderContent
import ui.HeadlineText
import ui.LinksSettings
import kotlin.jvm.internal.Lambda

/**
 * Initializer for the lazy properties of [LinkController]; [kind] selects the property.
 */
class LinkSupplier(
    val owner: LinkController,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        // Whether pageData is non-null is computed first, and that forces kind 1 before kind 4's
        // entries list is read.
        0 -> {
            val controller = owner
            val hasPageData = controller.pageData.value != null
            val value = controller.entries.value as List<*>
            val theme = controller.layout
            val palette = controller.palette
            HeaderSection.build(
                hasPageData,
                value,
                theme,
                palette
            )
        }
        1 -> {
            val state = owner.content.state
            // With no selected option the result is null. Otherwise it pairs the option's label
            // with the current enabled state.
            val selection = state.selection as SelectedOption?
            if (selection != null) {
                val label = selection.label
                val enabled = state.enabled
                ToggleLabel(label, enabled)
            } else {
                null
            }
        }
        2 -> {
            val controller = owner
            val categories = controller.content.categories as Iterable<*>
            // The initial capacity is the size when the source is a Collection, else 10; this
            // affects allocation only.
            val groups = ArrayList<ToggleGroup>(if (categories is Collection<*>) categories.size else 10)
            val categoryIterator = categories.iterator()
            while (categoryIterator.hasNext()) {
                val category = categoryIterator.next() as Category
                val title = category.title
                val items: Iterable<*> = category.items
                val toggles = ArrayList<Any?>(if (items is Collection<*>) items.size else 10)
                val itemIterator = items.iterator()
                while (itemIterator.hasNext()) {
                    val item = itemIterator.next() as ToggleItem
                    toggles.add(SharedCallbacks.createToggle(item, controller.toggleMediator.lookup(item), controller.toggleMediator))
                }
                // The mediator is flushed once per category, after that category's toggles are
                // created. Example: two categories with three items each create six toggles, flush
                // twice and return two groups.
                controller.toggleMediator.flush()
                groups.add(ToggleGroup(title, toggles, null))
            }
            // A category with no items still adds an empty group, so null comes back only when
            // there are no categories at all.
            if (groups.isEmpty()) null else groups
        }
        3 -> {
            val label = owner.content.texts.fallbackLabel as String
            LinkLabel(label)
        }
        4 -> {
            val alternate = owner.showAlternate
            val content = owner.content
            // Picks the entry list to show from the owner's showAlternate flag.
            if (alternate) content.state.alternateEntries as List<*> else content.state.defaultEntries as List<*>
        }
        5 -> {
            val texts = owner.content.texts
            // A missing alignment stays null, and LEFT/CENTER/RIGHT map to START/CENTER/END.
            when (texts.alignment as TextAlign?) {
                null -> null
                TextAlign.LEFT -> Alignment.START
                TextAlign.CENTER -> Alignment.CENTER
                TextAlign.RIGHT -> Alignment.END
            }
        }
        6 -> {
            val texts = owner.content.texts
            val headline = texts.headline as String?
            if (headline != null && !headline.isBlank()) {
                HeadlineText(headline)
            } else null
        }
        7 -> {
            val controller = owner
            // These lazies are fresh on every call, not shared with the controller. content.value
            // is computed once and cached for both reads below.
            val content = lazy(LinkSupplier(controller, 6))
            val alignment = lazy(LinkSupplier(controller, 5))
            if (content.value as HeaderContent? != null) {
                val value = content.value as HeaderContent?
                val alignmentValue = alignment.value as Alignment?
                AlignedContent(value!!, alignmentValue)
            } else null
        }
        8 -> {
            val controller = owner
            val settings = controller.linksSettings
            // 1 for SECOND_LAYER_ONLY or HIDDEN, 0 otherwise. Example: with HIDDEN and links [URL,
            // other], only the non-URL link is kept.
            val hideUrls = if (settings != LinksSettings.SECOND_LAYER_ONLY && settings != LinksSettings.HIDDEN) 0 else 1
            // The cast requires texts.links to be an ArrayList. An empty result becomes null.
            val links = controller.content.texts.links as ArrayList<*>
            val filtered = ArrayList<Any?>()
            val linkIterator = links.iterator()
            while (linkIterator.hasNext()) {
                val link = linkIterator.next() as LinkItem
                // URL links are left out when links only show on the second layer or are hidden
                if (hideUrls != 0 && link.type == LinkType.URL) continue
                filtered.add(link)
            }
            if (filtered.isEmpty()) null else filtered
        }
        9 -> {
            val controller = owner
            // The description is returned only when a label exists, so summary and labelText are
            // null together.
            if (controller.labelText.value as LinkLabel? == null) {
                null
            } else controller.content.texts.description as String?
        }
        10 -> {
            val label = owner.content.texts.label as String?
            if (label == null) null else LinkLabel(label)
        }
        11 -> {
            // The title must be a non-null String or the cast throws.
            val title = owner.content.texts.title as String
            TitleLabel(title)
        }
        else -> {
            // Reached by kind 12 and by any other number not listed above.
            owner.scope is AlternateScreen
        }
    }
}
