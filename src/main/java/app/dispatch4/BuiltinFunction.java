/*
 * Runs one of a fixed set of interpreter builtins, chosen by an integer opcode, over arguments
 * that have already been turned into TypedValue2 values. The single apply method switches on the
 * opcode. Each case checks arity and argument classes with Preconditions, then either computes a
 * plain value or runs statement lists held in ArrayValue items through Interpreter. Break,
 * continue and return travel as ControlSignal values. Blocks, loops, if and switch hand those
 * signals back up, so the enclosing construct can stop. The arithmetic cases handle NaN, infinity
 * and zero by explicit branches, and the string cases take their receiver string as the first
 * argument.
 */
package app.dispatch4;

import app.core.Strings;
import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Native function whose behaviour is fixed by the opcode given at construction. The opcode is its
 * only field, and apply never writes to it, so one instance can serve any number of calls.
 */
public final class BuiltinFunction extends NativeFunction {
    /**
     * Selects the branch of apply. Values 0 to 28 each have their own case, and any other value,
     * negatives included, runs the substring code under default.
     */
    public final int opcode;

    public BuiltinFunction(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final TypedValue2 apply(Environment environment, TypedValue2... args) {
        // These aliases are compared by identity (==) throughout, so a signal or null/undefined
        // value only matches when it is the shared instance itself.
        ControlSignal continueSignal = ControlSignal.CONTINUE;
        ControlSignal breakSignal = ControlSignal.BREAK;
        // Used as the pattern text when match or search receive only the subject string.
        String emptyPattern = "";
        TypedValue2 nullValue = ControlSignal.NULL;
        TypedValue2 undefined = ControlSignal.UNDEFINED;
        switch (this.opcode) {
            case 0:
                // Returns the first of exactly two arguments and ignores the second.
                Preconditions.checkArgument(args.length == 2);
                return args[0];
            case 1:
                // Returns its single argument unchanged.
                Preconditions.checkArgument(args.length == 1);
                return args[0];
            case 2: {
                // typeof
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(!(args[0] instanceof InstructionCall));
                Preconditions.checkArgument(!Interpreter.isInternal(args[0]));
                TypedValue2 operand = args[0];
                // The checks run in order: undefined is tested by identity first, then the four
                // value classes. Anything that matches none of them falls through to "object".
                String typeName = operand == undefined ? "undefined"
                        : operand instanceof BooleanValue ? "boolean"
                        : operand instanceof NumberValue ? "number"
                        : operand instanceof StringValue ? "string"
                        : operand instanceof FunctionValue ? "function" : "object";
                return new StringValue(typeName);
            }
            // There are two lookup paths. An entry in the object's own properties map must hold a
            // FunctionValue, which is called with the listed arguments only. Otherwise the object
            // must report the name through hasProperty, and the method from getMethod receives the
            // object itself as an extra first argument. For example, with an own function property
            // f and arguments [a, b], the call is f(a, b). With a method m found through
            // getMethod, the call is m(obj, a, b).
            case 3: {
                // calls a named method of an object with the given arguments
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[1] instanceof StringValue);
                Preconditions.checkArgument(args[2] instanceof ArrayValue);
                TypedValue2 obj = args[0];
                String methodName = ((StringValue) args[1]).value;
                ArrayList<TypedValue2> vals = ((ArrayValue) args[2]).items;
                HashMap<String, TypedValue2> properties = obj.properties;
                TypedValue2 result;
                // The properties map may be null, and then only the getMethod path is tried.
                if (properties != null && properties.containsKey(methodName)) {
                    TypedValue2 property = obj.get(methodName);
                    if (!(property instanceof FunctionValue)) {
                        throw new IllegalArgumentException(
                                Strings.concat("Apply TypeError: ", methodName, " is not a function"));
                    }
                    result = ((FunctionValue) property).callable.call(environment,
                            vals.toArray(new TypedValue2[vals.size()]));
                } else {
                    if (!obj.hasProperty(methodName)) {
                        throw new IllegalArgumentException(
                                Strings.concat("Apply TypeError: object has no ", methodName, " property"));
                    }
                    Callable2 method = obj.getMethod(methodName);
                    // The receiver is inserted at index 0 of the same list held by the ArrayValue
                    // passed in args[2], so that list grows by one element.
                    vals.add(0, obj);
                    result = method.call(environment, vals.toArray(new TypedValue2[vals.size()]));
                }
                return result;
            }
            // Assignment only updates a name that the environment already reports through has, and
            // it never creates a binding. It returns the assigned value, so an assignment can be
            // used as an expression.
            case 4: {
                // assignment to an existing variable
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String name = ((StringValue) args[0]).value;
                if (!environment.has(name)) {
                    throw new IllegalStateException(
                            "Attempting to assign to undefined variable ".concat(String.valueOf(name)));
                }
                environment.assign(args[1], name);
                return args[1];
            }
            case 5: {
                // block: runs statements until break, continue or return
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                // An empty statement list, or one that finishes without a signal, yields
                // undefined. The values of ordinary statements are discarded.
                TypedValue2 result = undefined;
                ArrayList<TypedValue2> statements = ((ArrayValue) args[0]).items;
                for (TypedValue2 statement : statements) {
                    TypedValue2 evaluated = Interpreter.evaluate(environment, statement);
                    // The first BREAK, CONTINUE or abrupt signal stops the block and is returned
                    // unchanged, so the loop or function around it can act on it. The remaining
                    // statements are not evaluated.
                    if (evaluated instanceof ControlSignal
                            && (evaluated == breakSignal || evaluated == continueSignal
                                    || ((ControlSignal) evaluated).isAbrupt)) {
                        result = evaluated;
                        break;
                    }
                }
                return result;
            }
            case 6: {
                // array literal
                ArrayList<TypedValue2> vals = new ArrayList<>();
                for (int i = 0; i < args.length; i++) {
                    TypedValue2 element = args[i];
                    Preconditions.checkArgument(
                            !(element instanceof ControlSignal) || element == undefined || element == nullValue);
                    vals.add(element);
                }
                return new ArrayValue(vals);
            }
            case 7: {
                // object literal from key/value pairs
                HashMap<String, TypedValue2> map = new HashMap<>();
                // Keys sit at even indexes and values at the following odd index. With an odd
                // argument count the last key has no value and is skipped. For example, three
                // arguments run the loop only for i = 0. A repeated key keeps the value of its
                // last pair, because put overwrites.
                for (int i = 0; i < args.length - 1; i += 2) {
                    String key = Interpreter.toStr(args[i]);
                    TypedValue2 value = args[i + 1];
                    if (value instanceof ControlSignal && value != nullValue && value != undefined) {
                        throw new IllegalStateException("Illegal InternalType found in CreateObject.");
                    }
                    map.put(key, value);
                }
                return new ListWrapper(map);
            }
            case 8: {
                // Evaluates to the last of one or more arguments. For example, (a, b, c) yields c.
                int length = args.length;
                Preconditions.checkArgument(length > 0);
                return args[length - 1];
            }
            case 9: {
                // for-in loop over the keys of a value
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String name = ((StringValue) args[0]).value;
                // The loop variable must already be bound, because each key is stored with assign
                // rather than declared.
                Preconditions.checkArgument(environment.has(name));
                TypedValue2 iterable = args[1];
                Preconditions.checkNotNull(iterable);
                TypedValue2 bodyValue = args[2];
                Preconditions.checkArgument(bodyValue instanceof ArrayValue);
                ArrayList<TypedValue2> body = ((ArrayValue) bodyValue).items;
                TypedValue2 result = undefined;
                Iterator<?> iterator = iterable.keys();
                while (iterator.hasNext()) {
                    // The cast requires keys() to yield TypedValue2 elements, otherwise a
                    // ClassCastException is thrown. Each key is bound before the body runs, so the
                    // body sees the current key.
                    environment.assign((TypedValue2) iterator.next(), name);
                    ControlSignal signal = Interpreter.executeStatements(environment, body);
                    // BREAK is tested before isAbrupt, so a break ends the loop and is consumed
                    // here, with undefined as the result. An abrupt signal is passed out, and any
                    // other signal moves on to the next key.
                    if (signal == breakSignal) {
                        break;
                    }
                    if (signal.isAbrupt) {
                        result = signal;
                        break;
                    }
                }
                return result;
            }
            case 10: {
                // property read
                Preconditions.checkArgument(args.length == 2);
                TypedValue2 target = args[0];
                boolean isString = target instanceof StringValue;
                TypedValue2 keyValue = args[1];
                // Strings are exempt from the nullish check so their length and characters can be
                // read. Every other target must be a real object.
                Preconditions.checkArgument(isString || !Interpreter.isNullish(target));
                Preconditions.checkArgument(!Interpreter.isInternal(target));
                Preconditions.checkArgument(!Interpreter.isInternal(keyValue));
                String key = Interpreter.toStr(keyValue);
                // For arrays, "length" gives the list size. An index is accepted only when the key
                // text equals Integer.toString of its integral value, so "1" reads element 1,
                // while any other spelling, and any element that is undefined, falls through to
                // target.get(key).
                if (target instanceof ArrayValue) {
                    ArrayValue array = (ArrayValue) target;
                    if ("length".equals(key)) {
                        return new NumberValue((double) array.items.size());
                    }
                    double number = Interpreter.toNumber(keyValue);
                    // This test is false for NaN and for fractions. It is true for infinities, but
                    // the int cast then saturates to Integer.MAX_VALUE or MIN_VALUE, whose text
                    // never equals "Infinity", so those keys take the generic path.
                    if (number == Math.floor(number)) {
                        int index = (int) number;
                        if (key.equals(Integer.toString(index))) {
                            TypedValue2 element = array.getElement(index);
                            if (element != undefined) {
                                return element;
                            }
                        }
                    }
                } else if (isString) {
                    // Strings never reach target.get. "length" counts UTF-16 chars, an in-range
                    // canonical index yields a one-char string, and every other key yields
                    // undefined.
                    StringValue string = (StringValue) target;
                    if ("length".equals(key)) {
                        return new NumberValue((double) string.value.length());
                    }
                    double number = Interpreter.toNumber(keyValue);
                    if (number == Math.floor(number)) {
                        int index = (int) number;
                        if (key.equals(Integer.toString(index))) {
                            if (index >= 0) {
                                String value = string.value;
                                if (index < value.length()) {
                                    return new StringValue(String.valueOf(value.charAt(index)));
                                }
                                return undefined;
                            }
                            return undefined;
                        }
                    }
                    return undefined;
                }
                return target.get(key);
            }
            case 11: {
                // if / else
                int length = args.length;
                // The condition comes first, then the then-branch list, and optionally the
                // else-branch list. Both lists must be ArrayValues.
                Preconditions.checkArgument(length == 2 || length == 3);
                Preconditions.checkArgument(args[1] instanceof ArrayValue);
                if (length == 3) {
                    Preconditions.checkArgument(args[2] instanceof ArrayValue);
                }
                // When the condition is false and there is no else list, this empty list is
                // executed, which leaves the case with only signal handling.
                ArrayList<TypedValue2> branch = new ArrayList<>();
                if (Interpreter.toBoolean(args[0])) {
                    branch = ((ArrayValue) args[1]).items;
                } else if (length > 2) {
                    branch = ((ArrayValue) args[2]).items;
                }
                ControlSignal signal = Interpreter.executeStatements(environment, branch);
                // Only a signal that Interpreter.isInternal accepts escapes the if. Anything else
                // becomes undefined, so the if has no value of its own.
                return Interpreter.isInternal(signal) ? signal : undefined;
            }
            case 12: {
                // return
                int length = args.length;
                // At most one argument is allowed. A bare return carries undefined, and each call
                // wraps its value in a fresh ControlSignal.
                Preconditions.checkArgument(length <= 1);
                TypedValue2 value = length > 0 ? args[0] : undefined;
                return new ControlSignal(value);
            }
            case 13: {
                // property write
                Preconditions.checkArgument(args.length == 3);
                TypedValue2 target = args[0];
                TypedValue2 keyValue = args[1];
                TypedValue2 newValue = args[2];
                // Writes to null or undefined are rejected outright, unlike reads, where strings
                // get a special path.
                Preconditions.checkArgument(target != nullValue);
                Preconditions.checkArgument(target != undefined);
                Preconditions.checkArgument(!Interpreter.isInternal(target));
                Preconditions.checkArgument(!Interpreter.isInternal(keyValue));
                Preconditions.checkArgument(!Interpreter.isInternal(newValue));
                if (!Interpreter.isNullish(target)) {
                    String key = Interpreter.toStr(keyValue);
                    if (target instanceof ListWrapper) {
                        ListWrapper object = (ListWrapper) target;
                        // A locked ListWrapper ignores the write silently, but the case still
                        // returns newValue as if it had been stored.
                        if (!object.locked) {
                            object.set(newValue, key);
                        }
                    } else {
                        if (target instanceof ArrayValue) {
                            ArrayValue array = (ArrayValue) target;
                            // Setting "length" requires a finite integral number, which is passed
                            // to setLength after the int cast. For example, 2.5 fails the check
                            // and throws IllegalArgumentException.
                            if ("length".equals(key)) {
                                double newLength = Interpreter.toNumber(newValue);
                                Preconditions.checkArgument(!Double.isInfinite(newLength)
                                        && newLength == Math.floor(newLength));
                                array.setLength((int) newLength);
                                return newValue;
                            }
                            double number = Interpreter.toNumber(keyValue);
                            // NaN, negative and infinite keys skip the index path and are stored
                            // through target.set as ordinary named properties.
                            if (!Double.isInfinite(number) && number >= 0.0) {
                                int index = (int) number;
                                // Fractional keys are excluded here. For example, "2.5" truncates
                                // to 2, and "2" differs from "2.5", so it is written as a named
                                // property instead.
                                if (key.equals(Integer.toString(index))) {
                                    if (index < 0) {
                                        throw new IndexOutOfBoundsException();
                                    }
                                    ArrayList<TypedValue2> items = array.items;
                                    // items.set needs index < size, so the array is first
                                    // lengthened to index + 1. For example, a two-element array
                                    // written at "5" is lengthened to 6 and then slot 5 is set.
                                    if (index >= items.size()) {
                                        array.setLength(1 + index);
                                    }
                                    items.set(index, newValue);
                                    return newValue;
                                }
                            }
                        }
                        target.set(newValue, key);
                    }
                }
                return newValue;
            }
            case 14: {
                // switch: cases and bodies, with an optional trailing default body
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[1] instanceof ArrayValue);
                Preconditions.checkArgument(args[2] instanceof ArrayValue);
                TypedValue2 discriminant = args[0];
                ArrayList<TypedValue2> cases = ((ArrayValue) args[1]).items;
                ArrayList<TypedValue2> bodies = ((ArrayValue) args[2]).items;
                // A matched case needs a body at the same index. One extra trailing body acts as
                // the default.
                Preconditions.checkArgument(bodies.size() <= cases.size() + 1);
                boolean fallThrough = false;
                for (int i = 0; i < cases.size(); i++) {
                    // Case expressions are evaluated lazily, in order, and compared with
                    // strictEquals. After a body finishes without a ControlSignal, fallThrough is
                    // set and later bodies run without evaluating their cases. For example, with
                    // cases [1, 2], bodies [A, B, D] and discriminant 1, A matches, then B runs,
                    // and after the loop D runs too.
                    if (fallThrough
                            || Interpreter.strictEquals(discriminant, Interpreter.evaluate(environment, cases.get(i)))) {
                        TypedValue2 evaluated = Interpreter.evaluate(environment, bodies.get(i));
                        // CONTINUE and abrupt signals leave the switch unchanged for an enclosing
                        // loop or function, while BREAK ends only the switch and becomes
                        // undefined.
                        if (evaluated instanceof ControlSignal) {
                            if (evaluated == continueSignal || ((ControlSignal) evaluated).isAbrupt) {
                                return evaluated;
                            }
                            if (evaluated == breakSignal) {
                                return undefined;
                            }
                        } else {
                            fallThrough = true;
                        }
                    }
                }
                TypedValue2 result = undefined;
                // The default body runs whenever the loop did not return, whether or not a case
                // matched. Only CONTINUE or an abrupt signal from it is passed out.
                if (cases.size() < bodies.size()) {
                    TypedValue2 evaluated = Interpreter.evaluate(environment, bodies.get(bodies.size() - 1));
                    if (evaluated instanceof ControlSignal
                            && (evaluated == continueSignal || ((ControlSignal) evaluated).isAbrupt)) {
                        result = evaluated;
                    }
                }
                return result;
            }
            case 15: {
                // addition or string concatenation
                Preconditions.checkArgument(args.length == 2);
                TypedValue2 left = args[0];
                boolean leftInternal = left instanceof ControlSignal;
                TypedValue2 right = args[1];
                // Undefined and null are allowed as operands, but every other control signal is
                // rejected so a break or return marker never enters arithmetic.
                if (leftInternal && left != undefined && left != nullValue
                        || right instanceof ControlSignal && right != undefined && right != nullValue) {
                    throw new IllegalArgumentException("Illegal InternalType passed to Add.");
                }
                // Objects, arrays and functions are first converted to strings, so adding an array
                // to a number concatenates text instead of adding.
                if (left instanceof ListWrapper || left instanceof ArrayValue || left instanceof FunctionValue) {
                    left = new StringValue(Interpreter.toStr(left));
                }
                if (right instanceof ListWrapper || right instanceof ArrayValue || right instanceof FunctionValue) {
                    right = new StringValue(Interpreter.toStr(right));
                }
                TypedValue2 result;
                // Numeric addition happens only when neither side is a string after conversion.
                // For example, 2 + "x" joins toStr(2) with "x".
                if (!(left instanceof StringValue) && !(right instanceof StringValue)) {
                    result = new NumberValue(Interpreter.addNumbers(left, right));
                } else {
                    String leftText = Interpreter.toStr(left);
                    String rightText = Interpreter.toStr(right);
                    result = new StringValue(String.valueOf(leftText).concat(String.valueOf(rightText)));
                }
                return result;
            }
            case 16: {
                // division
                Preconditions.checkArgument(args.length == 2);
                double dividend = Interpreter.toNumber(args[0]);
                double divisor = Interpreter.toNumber(args[1]);
                NumberValue result;
                if (!Double.isNaN(dividend) && !Double.isNaN(divisor)) {
                    if (Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                        result = new NumberValue(Double.NaN);
                    } else {
                        // Double.compare orders -0.0 below 0.0, so a negative zero counts as
                        // negative. For example, 1 / -0.0 takes the divisor == 0.0 branch with
                        // negative true and yields -Infinity.
                        boolean negative = (Double.compare(dividend, 0.0) < 0) ^ (Double.compare(divisor, 0.0) < 0);
                        if (Double.isInfinite(dividend) && !Double.isInfinite(divisor)) {
                            result = new NumberValue(negative ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
                        } else if (!Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                            // A finite value divided by infinity yields positive zero whatever the
                            // signs. The same holds for 0 divided by any nonzero finite number in
                            // the next branch.
                            result = new NumberValue(0.0);
                        } else if (dividend == 0.0) {
                            if (divisor == 0.0) {
                                result = new NumberValue(Double.NaN);
                            } else {
                                result = new NumberValue(0.0);
                            }
                        } else if (!Double.isInfinite(dividend) && dividend != 0.0 && divisor == 0.0) {
                            result = new NumberValue(negative ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
                        } else {
                            result = new NumberValue(dividend / divisor);
                        }
                    }
                } else {
                    result = new NumberValue(Double.NaN);
                }
                return result;
            }
            case 17: {
                // remainder
                Preconditions.checkArgument(args.length == 2);
                double dividend = Interpreter.toNumber(args[0]);
                double divisor = Interpreter.toNumber(args[1]);
                NumberValue result;
                if (!Double.isNaN(dividend) && !Double.isNaN(divisor)) {
                    // A NaN operand, an infinite dividend or a zero divisor gives NaN. An infinite
                    // divisor or a zero dividend returns the dividend itself.
                    if (!Double.isInfinite(dividend) && divisor != 0.0) {
                        if (!Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                            result = new NumberValue(dividend);
                        } else if (dividend == 0.0 && divisor != 0.0 && !Double.isInfinite(divisor)) {
                            result = new NumberValue(dividend);
                        } else {
                            // Java's % keeps the sign of the dividend. For example, -7 % 3 yields
                            // -1.
                            result = new NumberValue(dividend % divisor);
                        }
                    } else {
                        result = new NumberValue(Double.NaN);
                    }
                } else {
                    result = new NumberValue(Double.NaN);
                }
                return result;
            }
            case 18: {
                // multiplication
                Preconditions.checkArgument(args.length == 2);
                double left = Interpreter.toNumber(args[0]);
                double right = Interpreter.toNumber(args[1]);
                NumberValue result;
                if (!Double.isNaN(left) && !Double.isNaN(right)) {
                    // Infinity times zero is NaN. Finite products multiply directly, and the
                    // remaining cases have at least one infinite, nonzero operand and yield an
                    // infinity signed by the operands' signs, so -Infinity × 2 gives -Infinity.
                    if (Double.isInfinite(left) && right == 0.0 || left == 0.0 && Double.isInfinite(right)) {
                        result = new NumberValue(Double.NaN);
                    } else if (!Double.isInfinite(left) && !Double.isInfinite(right)) {
                        result = new NumberValue(left * right);
                    } else {
                        boolean negative = (Double.compare(left, 0.0) < 0) ^ (Double.compare(right, 0.0) < 0);
                        result = new NumberValue(negative ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
                    }
                } else {
                    result = new NumberValue(Double.NaN);
                }
                return result;
            }
            case 19: {
                // subtraction as addition of the negated right operand
                Preconditions.checkArgument(args.length == 2);
                // Only the right operand is converted to a number here. The left operand is passed
                // to addNumbers as it stands.
                NumberValue negated = new NumberValue(-Interpreter.toNumber(args[1]));
                return new NumberValue(Interpreter.addNumbers(args[0], negated));
            }
            case 20: {
                // charAt
                int length = args.length;
                Preconditions.checkArgument(length == 1 || length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                int index;
                if (length == 2) {
                    // A missing index means 0, and the index is truncated to int. An out-of-range
                    // index yields an empty string instead of the undefined that a property read
                    // gives.
                    index = (int) Interpreter.toInteger(args[1]);
                } else {
                    index = 0;
                }
                StringValue result;
                if (index >= 0 && index < value.length()) {
                    result = new StringValue(String.valueOf(value.charAt(index)));
                } else {
                    result = new StringValue("");
                }
                return result;
            }
            case 21: {
                // concat
                Preconditions.checkArgument(args.length > 0);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                StringBuilder builder = new StringBuilder(value);
                // Each further argument is converted with toStr and appended. With only the
                // receiver, the result is a new StringValue holding the same text.
                for (int i = 1; i < args.length; i++) {
                    builder.append(Interpreter.toStr(args[i]));
                }
                return new StringValue(builder.toString());
            }
            case 22: {
                // indexOf
                int length = args.length;
                Preconditions.checkArgument(length == 2 || length == 3);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                String search = Interpreter.toStr(args[1]);
                // The start is clamped to [0, length]. For example, "abc" with start -5 searches
                // from 0, and with start 10 searches from 3. String.indexOf reports a miss as -1.
                int start = (int) Math.min(Math.max(length < 3 ? 0.0 : Interpreter.toInteger(args[2]), 0.0),
                        value.length());
                return new NumberValue((double) value.indexOf(search, start));
            }
            case 23: {
                // lastIndexOf
                int length = args.length;
                Preconditions.checkArgument(length == 2 || length == 3);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                String search = Interpreter.toStr(args[1]);
                // An absent or NaN start becomes +Infinity and is then clamped to the string
                // length, so the search runs from the end. For example, "abcabc" searching "c"
                // starts at 6 and returns 5.
                int start = (int) Math.min(Math.max(length == 3 && !Double.isNaN(Interpreter.toNumber(args[2]))
                        ? Interpreter.toInteger(args[2])
                        : Double.POSITIVE_INFINITY, 0.0), value.length());
                return new NumberValue((double) value.lastIndexOf(search, start));
            }
            case 24: {
                // match: first match as a one-element array, or null
                int length = args.length;
                Preconditions.checkArgument(length == 1 || length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                // The pattern is compiled as a java.util.regex pattern on every call, so invalid
                // syntax throws PatternSyntaxException.
                Matcher matcher = Pattern.compile(length >= 2 ? Interpreter.toStr(args[1]) : emptyPattern)
                        .matcher(value);
                TypedValue2 result = nullValue;
                // Only the whole text of the first match is returned, with no capture groups. A
                // miss gives null.
                if (matcher.find()) {
                    ArrayList<TypedValue2> matches = new ArrayList<>();
                    matches.add(new StringValue(matcher.group()));
                    result = new ArrayValue(matches);
                }
                return result;
            }
            case 25: {
                // replace the first occurrence, optionally through a function
                int length = args.length;
                Preconditions.checkArgument(length > 0 && length <= 3);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                StringValue result;
                if (length == 1) {
                    result = new StringValue(value);
                } else {
                    // The search text is matched literally with indexOf, not as a regex, and only
                    // its first occurrence is replaced.
                    String search = Interpreter.toStr(args[1]);
                    TypedValue2 replacement = undefined;
                    if (length >= 3) {
                        replacement = args[2];
                    }
                    int indexOf = value.indexOf(search);
                    if (indexOf == -1) {
                        result = new StringValue(value);
                    } else {
                        // A function replacement is called with the matched text, its index and
                        // the whole string, and its result is converted with toStr. For example,
                        // "a-b" with "-" replaced by "+" finds index 1 and joins "a", "+" and "b".
                        if (replacement instanceof FunctionValue) {
                            Callable2 callable = ((FunctionValue) replacement).callable;
                            replacement = callable.call(environment, new StringValue(search),
                                    new NumberValue((double) indexOf), new StringValue(value));
                        }
                        String replacementText = Interpreter.toStr(replacement);
                        result = new StringValue(Strings.join(value.substring(0, indexOf), replacementText,
                                value.substring(search.length() + indexOf)));
                    }
                }
                return result;
            }
            case 26: {
                // search
                int length = args.length;
                Preconditions.checkArgument(length == 1 || length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                // Like match, the pattern text is compiled on every call. The result is the start
                // index of the first match, or -1 if there is none.
                Matcher matcher = Pattern.compile(length >= 2 ? Interpreter.toStr(args[1]) : emptyPattern)
                        .matcher(value);
                NumberValue result;
                if (matcher.find()) {
                    result = new NumberValue((double) matcher.start());
                } else {
                    result = new NumberValue(-1.0);
                }
                return result;
            }
            case 27: {
                // slice
                int length = args.length;
                Preconditions.checkArgument(length > 0 && length <= 3);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                double start;
                if (length < 2) {
                    start = 0.0;
                } else {
                    start = Interpreter.toInteger(args[1]);
                }
                double end = value.length();
                if (length == 3) {
                    TypedValue2 endArg = args[2];
                    if (endArg != undefined) {
                        end = Interpreter.toInteger(endArg);
                    }
                }
                // A negative position counts back from the end, and both positions are clamped to
                // the string. For example, "hello" with start -3 gives from = 2 and end 5, so the
                // result is "llo".
                int from = (int) (start < 0.0 ? Math.max(value.length() + start, 0.0)
                        : Math.min(start, value.length()));
                // The end is never allowed before from. For example, "hello" with start 3 and end
                // 1 gives to = max(0, 1 - 3) + 3 = 3, which yields an empty string.
                int to = Math.max(0,
                        (int) (end < 0.0 ? Math.max(value.length() + end, 0.0) : Math.min(end, value.length()))
                                - from) + from;
                return new StringValue(value.substring(from, to));
            }
            case 28: {
                // split
                int length = args.length;
                Preconditions.checkArgument(length == 1 || length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                ArrayList<TypedValue2> parts = new ArrayList<>();
                if (length == 1) {
                    // Without a separator, the result is a one-element array holding the receiver
                    // StringValue itself.
                    parts.add(args[0]);
                } else {
                    String value = ((StringValue) args[0]).value;
                    String separator = Interpreter.toStr(args[1]);
                    boolean empty = separator.isEmpty();
                    // The separator is used as a regex by String.split. With a non-empty
                    // separator, limit -1 keeps trailing empty pieces, so "a,b," split on ","
                    // gives "a", "b" and an empty third piece.
                    String[] pieces = value.split(separator, empty ? 0 : -1);
                    int first = 0;
                    // an empty separator yields a leading empty piece that is skipped
                    if (empty && pieces.length > 0 && pieces[0].isEmpty()) {
                        first = 1;
                    }
                    for (int i = first; i < pieces.length; i++) {
                        parts.add(new StringValue(pieces[i]));
                    }
                }
                return new ArrayValue(parts);
            }
            default: {
                // substring
                int length = args.length;
                Preconditions.checkArgument(length > 0 && length <= 3);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                String value = ((StringValue) args[0]).value;
                // A missing start is passed to toInteger as undefined. Any opcode outside 0 to 28
                // also lands in this case.
                int start = (int) Interpreter.toInteger(length < 2 ? undefined : args[1]);
                int end = value.length();
                if (length == 3) {
                    TypedValue2 endArg = args[2];
                    if (endArg != undefined) {
                        end = (int) Interpreter.toInteger(endArg);
                    }
                }
                // Both ends are clamped to [0, length] and swapped when reversed. For example,
                // "hello" with 4 and 1 becomes substring(1, 4), which is "ell".
                int from = Math.min(Math.max(start, 0), value.length());
                int to = Math.min(Math.max(end, 0), value.length());
                return new StringValue(value.substring(Math.min(from, to), Math.max(from, to)));
            }
        }
    }
}
