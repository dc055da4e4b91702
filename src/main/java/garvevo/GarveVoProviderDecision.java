/*
 * Immutable pairing of a provider id with a consent decision, compared by value: two decisions are
 * equal only when both id and consent match.
 */
package garvevo;

import C4.j;

public final class GarveVoProviderDecision {

  public final int id;

  public final boolean consent;

  public GarveVoProviderDecision(int id, boolean consent) {
    this.id = id;
    this.consent = consent;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GarveVoProviderDecision)) {
      return false;
    }
    GarveVoProviderDecision other = (GarveVoProviderDecision) obj;
    if (this.id != other.id) {
      return false;
    }
    return this.consent == other.consent;
  }

  @Override
  public final int hashCode() {
    // Hash is 31 times the id's hash plus the consent's hash, so id 2 with consent true gives 62 +
    // 1231 = 1293.
    return Boolean.hashCode(this.consent) + (Integer.hashCode(this.id) * 31);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("GarveVoProviderDecision(id=");
    sb.append(this.id);
    sb.append(", consent=");
    return j.j(sb, this.consent, ')');
  }
}
