/*
 * Holds a named instruction and its argument list as a typed value whose value is its text form.
 */
package app.dispatch4;

import java.util.ArrayList;

import app.style.BrushStyleFormatter;

public final class InstructionCall extends TypedValue2 {
    public final String name;
    public final ArrayList arguments;

    public InstructionCall(String name, ArrayList arguments) {
        com.google.android.gms.common.internal.G_2.i(name, "Instruction name must be a string.");
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public final Object getValue() {
        // The value is the string form, not the name or the argument list.
        return this.toString();
    }

    @Override
    public final String toString() {
        String args = this.arguments.toString();
        // The text is built from "*", the name, ": " and the argument list's own toString.
        return BrushStyleFormatter.appendAndBuild(new StringBuilder("*"), this.name, ": ", args);
    }
}
