package app.coroutines2;

import com.usercentrics.sdk.errors.UsercentricsTimeoutException;

/**
 * A ticket-based guard: each call takes a ticket and spins until that ticket is being served.
 * If it is not served within 15 seconds, the next ticket is served and a
 * {@link UsercentricsTimeoutException} is thrown.
 */
public final class TimeoutGuard {

  /**
   * Both counters are volatile so spinning threads see each other's writes.
   */
  public volatile int ticket = 0;
  public volatile int served = 0;

  /**
   * Obtain a ticket and wait for it to be served. An exception is thrown if the timeout is
   * reached while waiting.
   */
  @SuppressWarnings("BusyWait")
  public final void awaitTurn() {
    final int ticket;
    synchronized (this) {
      // The first caller is served right away
      if (this.ticket == 0) served = 1;
      // Obtain a ticket
      this.ticket++;
      // Copied into a local because this.ticket keeps rising as later callers take tickets.
      ticket = this.ticket;
    }
    // Wait up to 15 seconds for the ticket to be served
    final long start = System.currentTimeMillis();
    // A busy spin with no sleep, so each waiter uses CPU for up to 15000 ms.
    while (System.currentTimeMillis() - start < 15000) {
      // Check if we are being served
      if (ticket != served) continue;
      return;
    }
    // Serve the next person
    served++;
    // served is advanced before throwing so the next ticket holder is not left waiting on this
    // one.
    throw sneakyThrow(new UsercentricsTimeoutException());
  }

  // Throws the exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so a checked exception also passes through undeclared. The
    // return type only lets callers write throw.
    throw (T) thrown;
  }
}
