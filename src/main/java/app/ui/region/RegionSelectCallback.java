package app.ui.region;

import de.bellarex.settings.ui.region.RegionSettingsFragment;

import auth.Quality;

import nf.z_2;

import Af.a_2;

public final class RegionSelectCallback implements a_2 {
  public final RegionSettingsFragment fragment;
  public final int kind;

  public RegionSelectCallback(RegionSettingsFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public Object invoke() {
    // Kinds 0, 1 and 2 pick GERMANY, AUSTRIA and SWISS. Any other value, negatives included, picks
    // INTERNATIONAL. Every branch returns the same z_2.a.
    switch (this.kind) {
      case 0:
        fragment.onRegionSelected(Quality.GERMANY);
        return z_2.a;
      case 1:
        fragment.onRegionSelected(Quality.AUSTRIA);
        return z_2.a;
      case 2:
        fragment.onRegionSelected(Quality.SWISS);
        return z_2.a;
      default:
        fragment.onRegionSelected(Quality.INTERNATIONAL);
        return z_2.a;
    }
  }
}
