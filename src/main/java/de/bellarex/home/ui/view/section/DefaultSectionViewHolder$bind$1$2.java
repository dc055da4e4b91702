package de.bellarex.home.ui.view.section;

import media.BaseSection;
import media.Playable;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager whose {@code o()} is true only when the section has more than one item.
 */
public final class DefaultSectionViewHolder$bind$1$2 extends LinearLayoutManager {
  public final Playable section;

  public DefaultSectionViewHolder$bind$1$2(Playable playable) {
    super(0);
    this.section = playable;
  }

  @Override
  public final boolean o() {
    // Data that is not a BaseSection fails this cast with a ClassCastException, and an empty list
    // gives false.
    return ((BaseSection) this.section.data).items.size() > 1;
  }
}
