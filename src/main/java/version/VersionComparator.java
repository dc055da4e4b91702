package version;

import Ec.i_2;

import If.k_2;
import If.r_2;

import Lf.x_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nf.j;

import app.collections.l_2;

public final class VersionComparator {

  public final x_2 settings;
  public final i_2 tracker;
  public final String sdkVersion;
  public final ee.e_2 storage;

  public VersionComparator(x_2 settings, i_2 tracker, ee.e_2 storage) {
    this.settings = settings;
    this.tracker = tracker;
    this.sdkVersion = "5.7.3.2783";
    this.storage = storage;
  }

  // True when the first version is greater at the first part where the two versions differ.
  public static boolean isNewerVersion(String str, String str2) {
    Object obj;
    Iterator it = l_2.d1(parseVersion(str), parseVersion(str2)).iterator();
    while (true) {
      if (!it.hasNext()) {
        obj = null;
        break;
      }
      obj = it.next();
      j pair = (j) obj;
      if (((Number) pair.d).intValue() != ((Number) pair.h).intValue()) {
        break;
      }
    }
    // No differing part means equal versions, which count as not newer. 5.7.3 against 5.7.10 stops
    // at 3 vs 10 and returns false.
    j pair2 = (j) obj;
    if (pair2 == null || ((Number) pair2.d).intValue() <= ((Number) pair2.h).intValue()) {
      return false;
    }
    return true;
  }

  // Splits a dotted version into its numeric parts and keeps the first three.
  public static List parseVersion(String str) {
    Iterable parts = k_2.J0(str, new String[] { "." });
    ArrayList arrayList = new ArrayList();
    for (String str2 : (Iterable<String>) parts) {
      // Parts that give null are skipped before the cut to three.
      Integer num = r_2.l0(str2);
      if (num != null) {
        arrayList.add(num);
      }
    }
    // At least three numeric parts are required or subList throws. Extra parts, such as the build
    // in 5.7.3.2783, are ignored.
    return arrayList.subList(0, 3);
  }
}
