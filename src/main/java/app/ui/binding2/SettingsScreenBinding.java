package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import app.ui.binding.ContainerBinding;

import de.bellarex.settings.ui.custom.SettingsItemLink;
import de.bellarex.settings.ui.custom.SettingsItemSubline;
import de.bellarex.settings.ui.custom.SettingsItemSwitch;

/**
 * Holds every view of the settings screen as a final field, each set once by the constructor.
 * accountSection and advancedSection are nested ContainerBinding objects rather than views, so
 * their views are reached through them.
 */
public final class SettingsScreenBinding implements V3.a_2 {
    public final FrameLayout root;

    public final FragmentContainerView fragmentContainer;

    public final ScrollView scrollView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    public final SettingsItemLink accountLink;

    public final SettingsItemLink supportLink;

    public final ContainerBinding accountSection;

    public final SettingsItemLink logoutLink;

    public final SettingsItemLink deleteLink;

    public final SettingsItemLink privacyLink;

    public final SettingsItemLink termsLink;

    public final SettingsItemLink imprintLink;

    public final SettingsItemLink contactLink;

    public final SettingsItemSubline versionSubline;

    public final SettingsItemLink notificationsLink;

    public final SettingsItemLink playbackLink;

    public final SettingsItemSubline qualitySubline;

    public final SettingsItemLink downloadLink;

    public final SettingsItemLink storageLink;

    public final SettingsItemSwitch autoplaySwitch;

    public final SettingsItemLink sleepTimerLink;

    public final SettingsItemLink alarmLink;

    public final ContainerBinding advancedSection;

    public final SettingsItemLink languageLink;

    public final SettingsItemLink themeLink;

    public final FrameLayout bottomContainer;

    public final TextView bottomText;

    /**
     * Takes 29 arguments in a fixed order. Most of them are SettingsItemLink, so swapping two
     * still compiles and silently attaches the wrong row to a field. Keep this parameter order in
     * step with every caller.
     */
    public SettingsScreenBinding(FrameLayout root, FragmentContainerView fragmentContainer,
                                 ScrollView scrollView, TextView titleText,
                                 TextView subtitleText, TextView footerText,
                                 SettingsItemLink accountLink, SettingsItemLink supportLink,
                                 ContainerBinding accountSection, SettingsItemLink logoutLink,
                                 SettingsItemLink deleteLink,
                                 SettingsItemLink privacyLink,
                                 SettingsItemLink termsLink,
                                 SettingsItemLink imprintLink,
                                 SettingsItemLink contactLink, SettingsItemSubline versionSubline,
                                 SettingsItemLink notificationsLink, SettingsItemLink playbackLink,
                                 SettingsItemSubline qualitySubline, SettingsItemLink downloadLink,
                                 SettingsItemLink storageLink,
                                 SettingsItemSwitch autoplaySwitch, SettingsItemLink sleepTimerLink,
                                 SettingsItemLink alarmLink, ContainerBinding advancedSection,
                                 SettingsItemLink languageLink, SettingsItemLink themeLink,
                                 FrameLayout bottomContainer, TextView bottomText) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.accountLink = accountLink;
        this.supportLink = supportLink;
        this.accountSection = accountSection;
        this.logoutLink = logoutLink;
        this.deleteLink = deleteLink;
        this.privacyLink = privacyLink;
        this.termsLink = termsLink;
        this.imprintLink = imprintLink;
        this.contactLink = contactLink;
        this.versionSubline = versionSubline;
        this.notificationsLink = notificationsLink;
        this.playbackLink = playbackLink;
        this.qualitySubline = qualitySubline;
        this.downloadLink = downloadLink;
        this.storageLink = storageLink;
        this.autoplaySwitch = autoplaySwitch;
        this.sleepTimerLink = sleepTimerLink;
        this.alarmLink = alarmLink;
        this.advancedSection = advancedSection;
        this.languageLink = languageLink;
        this.themeLink = themeLink;
        this.bottomContainer = bottomContainer;
        this.bottomText = bottomText;
    }

    /**
     * Returns the FrameLayout root, not scrollView or fragmentContainer.
     */
    @Override
    public final View a() {
        return root;
    }

}
