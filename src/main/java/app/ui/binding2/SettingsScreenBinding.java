/*
 * Gives typed access to the settings screen through twenty-nine fields, one per constructor
 * parameter and in the same order. They cover a FrameLayout root, a ScrollView, a
 * FragmentContainerView, four TextViews, sixteen SettingsItemLink rows, two SettingsItemSubline
 * rows, one SettingsItemSwitch, a FrameLayout loading indicator and two ContainerBinding objects.
 * Nothing is looked up or checked here; the caller passes views it has already found.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ContainerBinding;

import de.bellarex.settings.ui.custom.SettingsItemLink;
import de.bellarex.settings.ui.custom.SettingsItemSubline;
import de.bellarex.settings.ui.custom.SettingsItemSwitch;

/**
 * Holds every view of the settings screen as a final field, each set once by the constructor.
 * alexaDivider and subscriptionDivider are nested ContainerBinding objects rather than views, so
 * their views are reached through them.
 */
public final class SettingsScreenBinding implements ViewBinding {
    public final FrameLayout root;

    /**
     * fragmentContainer and contentContainer are distinct views; the binding keeps both and
     * neither shows nor hides either one.
     */
    public final FragmentContainerView fragmentContainer;

    public final ScrollView contentContainer;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * titleText, subtitleText and footerText are three of the four TextViews; versionText, listed
     * last, is the fourth.
     */
    public final TextView footerText;

    public final SettingsItemLink aboutItem;

    public final SettingsItemLink advertisingIdItem;

    public final ContainerBinding alexaDivider;

    public final SettingsItemLink alexaItem;

    public final SettingsItemLink audioItem;

    public final SettingsItemLink connectionCheckItem;

    public final SettingsItemLink creditsItem;

    public final SettingsItemLink deleteAccountItem;

    public final SettingsItemLink helpItem;

    /**
     * privacySubline is a SettingsItemSubline, while privacyItem further down is a
     * SettingsItemLink; they are separate views.
     */
    public final SettingsItemSubline privacySubline;

    public final SettingsItemLink imprintItem;

    public final SettingsItemLink newsItem;

    /**
     * openDataSubline is the other SettingsItemSubline, placed next to the openSourceItem link.
     */
    public final SettingsItemSubline openDataSubline;

    public final SettingsItemLink openSourceItem;

    public final SettingsItemLink privacyItem;

    /**
     * The only SettingsItemSwitch in this binding.
     */
    public final SettingsItemSwitch pushToggle;

    public final SettingsItemLink regionItem;

    public final SettingsItemLink subscriptionItem;

    /**
     * The second nested binding, listed after subscriptionItem.
     */
    public final ContainerBinding subscriptionDivider;

    public final SettingsItemLink updateInfoItem;

    public final SettingsItemLink versionItem;

    /**
     * This has the same FrameLayout type as root, so the two cannot be told apart by type;
     * getRoot() returns root.
     */
    public final FrameLayout loadingIndicator;

    /**
     * A plain TextView, separate from the versionItem link above.
     */
    public final TextView versionText;

    /**
     * Sixteen parameters are SettingsItemLink and four are TextView, so arguments swapped among
     * them compile but bind the wrong view; keep the arguments in field order.
     */
    public SettingsScreenBinding(FrameLayout root, FragmentContainerView fragmentContainer,
                                 ScrollView contentContainer, TextView titleText,
                                 TextView subtitleText, TextView footerText,
                                 SettingsItemLink aboutItem, SettingsItemLink advertisingIdItem,
                                 ContainerBinding alexaDivider, SettingsItemLink alexaItem,
                                 SettingsItemLink audioItem,
                                 SettingsItemLink connectionCheckItem,
                                 SettingsItemLink creditsItem,
                                 SettingsItemLink deleteAccountItem,
                                 SettingsItemLink helpItem, SettingsItemSubline privacySubline,
                                 SettingsItemLink imprintItem, SettingsItemLink newsItem,
                                 SettingsItemSubline openDataSubline, SettingsItemLink openSourceItem,
                                 SettingsItemLink privacyItem,
                                 SettingsItemSwitch pushToggle, SettingsItemLink regionItem,
                                 SettingsItemLink subscriptionItem, ContainerBinding subscriptionDivider,
                                 SettingsItemLink updateInfoItem, SettingsItemLink versionItem,
                                 FrameLayout loadingIndicator, TextView versionText) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.aboutItem = aboutItem;
        this.advertisingIdItem = advertisingIdItem;
        this.alexaDivider = alexaDivider;
        this.alexaItem = alexaItem;
        this.audioItem = audioItem;
        this.connectionCheckItem = connectionCheckItem;
        this.creditsItem = creditsItem;
        this.deleteAccountItem = deleteAccountItem;
        this.helpItem = helpItem;
        this.privacySubline = privacySubline;
        this.imprintItem = imprintItem;
        this.newsItem = newsItem;
        this.openDataSubline = openDataSubline;
        this.openSourceItem = openSourceItem;
        this.privacyItem = privacyItem;
        this.pushToggle = pushToggle;
        this.regionItem = regionItem;
        this.subscriptionItem = subscriptionItem;
        this.subscriptionDivider = subscriptionDivider;
        this.updateInfoItem = updateInfoItem;
        this.versionItem = versionItem;
        this.loadingIndicator = loadingIndicator;
        this.versionText = versionText;
    }

    /**
     * Returns the FrameLayout root, not contentContainer or fragmentContainer.
     */
    @Override
    public final View getRoot() {
        return root;
    }

}
