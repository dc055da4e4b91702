/*
 * Callback that passes one region, chosen by the kind given at construction, to the fragment's
 * onRegionSelected each time it is invoked.
 */
package app.ui.region;

import de.bellarex.settings.ui.region.RegionSettingsFragment;

import auth.Quality;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RegionSelectCallback implements Function0<Unit> {
  /**
   * The fragment is held strongly for as long as the callback lives.
   */
  public final RegionSettingsFragment fragment;
  /**
   * Fixed for the callback's life, so repeated invokes always report the same region.
   */
  public final int kind;

  public RegionSelectCallback(RegionSettingsFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public Unit invoke() {
    // Kinds 0, 1 and 2 pick GERMANY, AUSTRIA and SWISS. Any other value, negatives included, picks
    // INTERNATIONAL. Every branch returns Unit.
    switch (this.kind) {
      case 0:
        fragment.onRegionSelected(Quality.GERMANY);
        return Unit.INSTANCE;
      case 1:
        fragment.onRegionSelected(Quality.AUSTRIA);
        return Unit.INSTANCE;
      case 2:
        fragment.onRegionSelected(Quality.SWISS);
        return Unit.INSTANCE;
      default:
        fragment.onRegionSelected(Quality.INTERNATIONAL);
        return Unit.INSTANCE;
    }
  }
}
