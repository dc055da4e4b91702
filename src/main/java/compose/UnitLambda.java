package compose;

import T.o_2;

import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.play_billing.o0_2;

import f0.j;

import nf.z_2;

/**
 * Two-argument function object that passes its stored modifier and action, with its first argument
 * cast to o_2, to one of two composable calls chosen by variant. A variant of 0 goes to o0_2.d and
 * any other value goes to B1_2.a. Both pass T.d_2.S(1) and return z_2.a.
 */
public final class UnitLambda implements Af.e_2 {

  // Selects which composable this lambda renders.
  public final int variant;

  public final j modifier;

  public final Af.a_2 action;

  public UnitLambda(j modifier, Af.a_2 action, int changed, int variant) {
    this.variant = variant;
    this.modifier = modifier;
    this.action = action;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int variant = this.variant;
    o_2 composer = (o_2) obj;
    switch (variant) {
      case 0: {
        int changed = T.d_2.S(1);
        o0_2.d(modifier, action, composer, changed);
        return z_2.a;
      }
      default: {
        int changed = T.d_2.S(1);
        B1_2.a(modifier, action, composer, changed);
        return z_2.a;
      }
    }
  }
}
