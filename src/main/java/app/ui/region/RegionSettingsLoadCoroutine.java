/*
 * Coroutine step object bound to a fragment. create makes a fresh copy that holds the given scope,
 * and invoke runs that copy's body once. The body passes the stored scope, null, a new
 * RegionSettingsCollector for the fragment and 3 to E_2.v.
 */
package app.ui.region;

import de.bellarex.settings.ui.region.RegionSettingsFragment;

import com.google.android.gms.internal.measurement.A1_2;

import Af.e_2;

import Lf.B;
import Lf.E_2;

import nf.z_2;

import coroutines.context.c_2;

import sf.a_2;

import tf.i_2;

public final class RegionSettingsLoadCoroutine extends i_2 implements e_2 {
  /**
   * Set only by create; the public constructor leaves it null, so the body must run on an instance
   * made by create.
   */
  public Object scope;
  public final RegionSettingsFragment fragment;

  public RegionSettingsLoadCoroutine(RegionSettingsFragment fragment, c_2 continuation) {
    super(2, continuation);
    this.fragment = fragment;
  }

  @Override
  public final c_2 create(Object scope, c_2 completion) {
    RegionSettingsLoadCoroutine coroutine = new RegionSettingsLoadCoroutine(fragment, completion);
   coroutine.scope = scope;
    return coroutine;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
      RegionSettingsLoadCoroutine coroutine = (RegionSettingsLoadCoroutine) create((B) scope, (c_2) completion);
    z_2 result = z_2.a;
    coroutine.invokeSuspend(result);
      return result;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    a_2 suspended = a_2.COROUTINE_SUSPENDED;
      A1_2.V(result);
      E_2.v((B) scope, null, new RegionSettingsCollector(fragment, null), 3);
    return z_2.a;
  }
}
