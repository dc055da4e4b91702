package compose;

import T.o_2;

import com.google.android.gms.internal.play_billing.o0_2;

import f0.j;
import f0.m_2;

import nf.z_2;

/**
 * Two-argument function object that forwards its stored fields, with its first argument cast to
 * o_2, to one of two composable calls and returns z_2.a. The constructor used fixes variant at 0
 * or 1. The fields then hold arguments of different types, so invoke casts each one back to the
 * type that constructor took.
 */
public final class ComposeLambda implements Af.e_2 {

  // Selects which composable this lambda renders.
  public final int variant;

  public final m_2 modifier;

  public final Object subject;

  public final Object content;

  public final Object trailingContent;

  public final nf.e_2 callback;

  public final int flags;

  public ComposeLambda(j modifier, Af.a_2 subject, b0.a_2 content, b0.a_2 trailingContent, b0.a_2 callback,
                       int flags) {
    this.variant = 0;
    this.modifier = modifier;
    this.subject = subject;
    this.content = content;
    this.trailingContent = trailingContent;
    this.callback = callback;
    this.flags = flags;
  }

  public ComposeLambda(m_2 modifier, Ab.j subject, M0.D_2 content, C0.j trailingContent, Af.c_2 callback,
                       int changed, int flags) {
    this.variant = 1;
    this.modifier = modifier;
    this.subject = subject;
    this.content = content;
    this.trailingContent = trailingContent;
    this.callback = callback;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (variant) {
      case 0: {
        o_2 composer = (o_2) obj;
        // Variant 0 passes T.d_2.S of the stored flags with the low bit set, so flags 6 gives
        // T.d_2.S(7).
        int changed = T.d_2.S(this.flags | 1);
        b0.a_2 trailing = (b0.a_2) this.trailingContent;
        b0.a_2 lambda = (b0.a_2) this.callback;
        o0_2.a((j) modifier, (Af.a_2) subject, (b0.a_2) content, trailing, lambda, composer, changed);
        return z_2.a;
      }
      default: {
        o_2 composer = (o_2) obj;
        // Variant 1 always passes T.d_2.S(3073) and hands the stored flags over separately as the
        // last argument.
        int changed = T.d_2.S(3073);
        C0.j trailing = (C0.j) this.trailingContent;
        Af.c_2 lambda = (Af.c_2) this.callback;
        P5.e_2.i(modifier, (Ab.j) subject, (M0.D_2) content, trailing, lambda, composer, changed, this.flags);
        return z_2.a;
      }
    }
  }
}
