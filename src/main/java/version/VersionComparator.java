package version;

import app.analytics.forceupdate.TrackingService;
import app.network.auth.ProfileRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VersionComparator {

  public final CoroutineDispatcher settings;
  public final ProfileRepository tracker;
  public final String sdkVersion;
  public final TrackingService storage;

  public VersionComparator(CoroutineDispatcher settings, ProfileRepository tracker, TrackingService storage) {
    this.settings = settings;
    this.tracker = tracker;
    this.sdkVersion = "5.7.3.2783";
    this.storage = storage;
  }

  // True when the first version is greater at the first part where the two versions differ.
  public static boolean isNewerVersion(String str, String str2) {
    Object obj;
    Iterator it = CollectionsKt.zip(parseVersion(str), parseVersion(str2)).iterator();
    while (true) {
      if (!it.hasNext()) {
        obj = null;
        break;
      }
      obj = it.next();
      Pair pair = (Pair) obj;
      if (((Number) pair.getFirst()).intValue() != ((Number) pair.getSecond()).intValue()) {
        break;
      }
    }
    // No differing part means equal versions, which count as not newer. 5.7.3 against 5.7.10 stops
    // at 3 vs 10 and returns false.
    Pair pair2 = (Pair) obj;
    if (pair2 == null || ((Number) pair2.getFirst()).intValue() <= ((Number) pair2.getSecond()).intValue()) {
      return false;
    }
    return true;
  }

  // Splits a dotted version into its numeric parts and keeps the first three.
  public static List parseVersion(String str) {
    Iterable parts = StringsKt.split(str, new String[] { "." }, false, 0);
    ArrayList arrayList = new ArrayList();
    for (String str2 : (Iterable<String>) parts) {
      // Parts that give null are skipped before the cut to three.
      Integer num = StringsKt.toIntOrNull(str2);
      if (num != null) {
        arrayList.add(num);
      }
    }
    // Fewer than three numeric parts are kept as they are. Extra parts, such as the build
    // in 5.7.3.2783, are ignored.
    return CollectionsKt.take(arrayList, 3);
  }
}
