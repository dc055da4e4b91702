package compose;

import Q.E_2;

import T.o_2;

import app.tasks.r_2;

import f0.j;
import f0.m_2;

import nf.z_2;

/**
 * When the second argument's two low bits equal 2 and x() on the first argument is true, it only
 * calls L(). Otherwise it calls E_2.b with r_2.q(), a size-24 modifier and a colour looked up from
 * resource 2131100544.
 */
public final class IconLambda implements Af.e_2 {

  public IconLambda() {}

  @Override
  public final Object invoke(Object obj, Object obj2) {
    o_2 composerInstance = (o_2) obj;
    int intValue = ((Number) obj2).intValue();
    if ((intValue & 3) == 2 && composerInstance.x()) {
      composerInstance.L();
    } else {
      m_2 sized = androidx.compose.foundation.layout.c_2.f(j.a, (float) 24);
      E_2.b(r_2.q(), null, sized, ng.d_2.t(2131100544, composerInstance), composerInstance, 48, 0);
    }
    return z_2.a;
  }
}
