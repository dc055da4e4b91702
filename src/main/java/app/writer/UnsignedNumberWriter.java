/*
 * Writes byte, short, int and long values as unsigned decimal text, through printQuoted or print
 * depending on quoted. Narrower types are masked into a wider type. A long has no wider primitive,
 * so it gets its own digit loop.
 */
package app.writer;

import text.TokenWriter;

import v4.TextSink;

public final class UnsignedNumberWriter extends TokenWriter {
  public final boolean quoted;

  public UnsignedNumberWriter(TextSink sink, boolean quoted) {
    super(sink, 8, false);
    this.quoted = quoted;
  }

  @Override
  public final void printByte(byte b) {
    if (this.quoted) {
      // Masking with 255 reads the byte as unsigned: -1 becomes 255 and 127 stays 127.
      printQuoted(String.valueOf(b & 255));
    } else {
      print(String.valueOf(b & 255));
    }
  }

  @Override
  public final void printInt(int i) {
    if (this.quoted) {
      // The mask widens to long without sign extension, so -1 prints as 4294967295.
      printQuoted(Long.toString(i & 4294967295L, 10));
    } else {
      print(Long.toString(i & 4294967295L, 10));
    }
  }

  @Override
  public final void printLong(long j) {
    String toString;
    if (this.quoted) {
      if (j != 0) {
        if (j > 0) {
          toString = Long.toString(j, 10);
        } else {
          // Negative values are written as their unsigned 64-bit form
          int i = 64;
          char[] cArr = new char[64];
          // Shifting right by one with >>>1 gives a non-negative value, and dividing that by 5
          // equals the unsigned value divided by 10. For example, -1 (18446744073709551615) gives
          // 1844674407370955161.
          long j6 = (j >>> 1) / 5;
          // With wrapping multiplication, j minus ten times the quotient is the last digit. For -1
          // this is -1 - (-6) = 5.
          cArr[63] = Character.forDigit((int) (j - (j6 * 10)), 10);
          int i6 = 63;
          // Here the unsigned value is at least 2^63, so the quotient is positive and the loop
          // writes the remaining 18 or 19 digits from right to left.
          while (j6 > 0) {
            i6--;
            cArr[i6] = Character.forDigit((int) (j6 % 10), 10);
            j6 /= 10;
          }
          toString = new String(cArr, i6, i - i6);
        }
      } else {
        toString = "0";
      }
      printQuoted(toString);
    } else {
      String toString2;
      if (j != 0) {
        if (j > 0) {
          toString2 = Long.toString(j, 10);
        } else {
          // Negative values are written as their unsigned 64-bit form
          int i = 64;
          char[] cArr = new char[64];
          // Uses the same quotient-and-last-digit method as the quoted branch; only the final call
          // differs.
          long j6 = (j >>> 1) / 5;
          cArr[63] = Character.forDigit((int) (j - (j6 * 10)), 10);
          int i6 = 63;
          while (j6 > 0) {
            i6--;
            cArr[i6] = Character.forDigit((int) (j6 % 10), 10);
            j6 /= 10;
          }
          toString2 = new String(cArr, i6, i - i6);
        }
      } else {
        toString2 = "0";
      }
      print(toString2);
    }
  }

  @Override
  public final void printShort(short s) {
    if (this.quoted) {
      // Masking with 65535 makes -1 print as 65535.
      printQuoted(String.valueOf(s & 65535));
    } else {
      print(String.valueOf(s & 65535));
    }
  }
}
