/*
 * Recompose callback that redraws either a list or a grid from the captured state, items and
 * callback, chosen by the index given at construction.
 */
package compose.lambda;

import functions.BooleanConsumer;

import functions.Function2;

import app.core.Composables;

import app.core.Composer;

import ui.Modifier;

import java.util.List;

import lang.Unit;

import shared.ViewUtils;

public final class ComposableRecomposeLambda implements Function2 {
  /**
   * 0 selects renderList; any other value selects renderGrid.
   */
  public final int index;
  public final Modifier state;
  public final List items;
  public final BooleanConsumer callback;
  public final int flags;

  public ComposableRecomposeLambda(Modifier state, List items, BooleanConsumer callback, int flags, int index) {
    this.index = index;
    this.state = state;
    this.items = items;
    this.callback = callback;
    this.flags = flags;
  }

  @Override
  public Object invoke(Object composer, Object changedFlags) {
    final int index = this.index;
    Composer composer1 = (Composer) composer;
    int flags = ((Integer) changedFlags).intValue();

    // The incoming changed flags are cast and then replaced: the renderer gets the captured flags
    // with bit 1 set, passed through updateChangedFlags.
    flags = Composables.updateChangedFlags(this.flags | 1);

    switch (index) {
      case 0:
        ViewUtils.renderList(state, items, callback, composer1, flags);
        return Unit.INSTANCE;
      default:
        ViewUtils.renderGrid(state, items, callback, composer1, flags);
        return Unit.INSTANCE;
    }
  }
}
