/*
 * Declares an empty final subclass of Rf.i_2 that adds no members.
 */
package Tf;

public final class f_2 extends Rf.i_2 {}
