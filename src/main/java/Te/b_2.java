/*
 * Adapts a PrintStream or a PrintWriter to the q_2 line callback F, writing each line with
 * println.
 */
package Te;

import app.tasks.q_2;

import java.io.PrintStream;
import java.io.PrintWriter;

// Prints to a PrintStream (kind 0) or otherwise to a PrintWriter.
public final class b_2 extends q_2 {
    public final int e;
    public final Object f;

    public b_2(Object output, int kind) {
        this.e = kind;
        this.f = output;
    }

    @Override
    public final void F(String line) {
        // Any kind but 0 casts f to PrintWriter, so a mismatched pair fails with
        // ClassCastException on the first line.
        switch (e) {
            case 0:
                ((PrintStream) f).println((Object) line);
                break;
            default:
                ((PrintWriter) f).println((Object) line);
        }
    }
}
