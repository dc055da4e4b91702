/*
 * Recompose callback that redraws one station view from the captured state, side, result, callback
 * and provider.
 */
package compose.lambda;

import functions.BooleanConsumer;

import functions.ClickCallback;

import functions.Function2;

import app.core.Composables;

import app.core.Composer;

import app.ui.semantics.PlayerSide;

import app.ui.semantics.StationResult;

import ui.Modifier;

import lang.Unit;

import shared.ViewUtils;

public final class ComposableWrapperLambda implements Function2 {

  public final Modifier state;
  public final PlayerSide side;
  public final StationResult result;
  public final BooleanConsumer callback;
  public final ClickCallback provider;

  public ComposableWrapperLambda(Modifier state, PlayerSide side, StationResult result, BooleanConsumer callback, ClickCallback provider, int flags) {
    this.state = state;
    this.side = side;
    this.result = result;
    this.callback = callback;
    this.provider = provider;
  }

  @Override
  public Object invoke(Object composer, Object changedFlags) {
    Composer composer1 = (Composer) composer;
    ((Integer) changedFlags).intValue();

    // The renderer always gets updateChangedFlags(1); changedFlags is only cast, which throws
    // ClassCastException when it is not an Integer.
    int newFlags = Composables.updateChangedFlags(1);

    ViewUtils.renderStation(state, side, result, callback, provider, composer1, newFlags);

    return Unit.INSTANCE;
  }
}
