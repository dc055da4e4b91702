/*
 * Runs one of a fixed set of built-in script operations, chosen by the integer kind. The
 * operations are a property-existence test, array operations (concatenate, every, filter, forEach,
 * indexOf, join, lastIndexOf, map, pop, push, reduce, reduceRight, reverse, shift, slice, some,
 * sort, splice, unshift), ordering and strict-equality comparisons, numeric negation and logical
 * not. call switches on kind, and each branch first checks its argument count and types with
 * Preconditions, which throws IllegalArgumentException on bad input and IllegalStateException on
 * failed state checks. Branches that take a callback invoke the FunctionValue's callable with the
 * environment, the element, its index as a NumberValue and the array, and skip slots that
 * hasElement reports as absent. Some branches change the passed array's backing list in place,
 * while others build and return a new ArrayValue.
 */
package app.dispatch4;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An instance holds nothing but its kind, so one instance can serve any number of calls. The
 * mutating branches change the arrays passed as arguments, never this object.
 */
public final class BuiltinFunction2 extends NativeFunction {
    /**
     * Shared instance for kind 0, the property-existence test; other operations are made by
     * passing their number to the constructor.
     */
    public static final BuiltinFunction2 HAS_PROPERTY = new BuiltinFunction2(0);
    /**
     * Fixed at construction and read only by call. A value outside 0 to 28 is not rejected; it
     * reaches the two-argument comparison at the end of call.
     */
    public final int kind;

    public BuiltinFunction2(int kind) {
        this.kind = kind;
    }

    @Override
    public final TypedValue2 call(Environment env, TypedValue2... args) {
        // One reference to ControlSignal.UNDEFINED serves two purposes: forEach, and pop and shift
        // on an empty array, return it, and indexOf and join compare omitted optional arguments
        // against it by identity rather than by conversion.
        TypedValue2 undefined = ControlSignal.UNDEFINED;

        switch (kind) {
            case 0: {
                Preconditions.checkArgument(args.length == 2);
                TypedValue2 object = args[0];
                TypedValue2 property = args[1];

                Preconditions.checkArgument(!TagLogger.isUndefined(object));
                Preconditions.checkArgument(!TagLogger.isUndefined(property));

                // The converted key is used both to recognise "length" and to check below that a
                // numeric key is written in canonical integer form.
                String key = TagLogger.toStr(property);

                // For arrays and strings, "length" counts as present even when the value is empty.
                if (object instanceof ArrayValue) {
                    if ("length".equals(key)) {
                        return new BooleanValue(true);
                    }
                    double d = TagLogger.toNumber(property);
                    // Rejects fractional numbers and NaN, since NaN never equals itself. Infinity
                    // passes this test but fails the text comparison below, because its cast gives
                    // Integer.MAX_VALUE, whose text differs from "Infinity".
                    if (d == Math.floor(d)) {
                        int idx = (int) d;
                        // Requiring the key to equal the integer's own text lets "1" match index 1
                        // while "01" or "1.0" cannot. For a three-element array, "2" gives true
                        // and "3" falls through to the properties map.
                        if (key.equals(Integer.toString(idx)) && idx >= 0 && idx < ((ArrayValue) object).elements.size()) {
                            return new BooleanValue(true);
                        }
                    }
                    // Not a valid index: fall back to the property lookup below
                } else if (object instanceof StringValue) {
                    if ("length".equals(key)) {
                        return new BooleanValue(true);
                    }
                    double d = TagLogger.toNumber(property);
                    if (d == Math.floor(d)) {
                        int idx = (int) d;
                        if (key.equals(Integer.toString(idx)) && idx >= 0 && idx < ((StringValue) object).value.length()) {
                            return new BooleanValue(true);
                        }
                    }
                    // For a string value only "length" and in-range indexes count; its properties
                    // map is never consulted.
                    return new BooleanValue(false);
                }
                // Reached for arrays whose key is not a valid index and for every other value
                // type. A missing properties map means the property is absent.
                return new BooleanValue(object.properties != null && object.properties.containsKey(key));
            }
            // Concatenation: the copy goes into a new list, so neither the first array nor any
            // argument array is modified. [a] with arguments [b,c] and d gives [a,b,c,d], while an
            // array nested inside an argument array stays nested.
            case 1: {
                Preconditions.checkArgument(args.length > 0);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue result = (ArrayValue) args[0];
                ArrayList<TypedValue2> elements = new ArrayList<>();

                for (TypedValue2 runtimeValue : result.elements)
                    elements.add(runtimeValue);

                // Array arguments are flattened one level, others are appended as they are
                for (int i = 1; i < args.length; ++i) {
                    TypedValue2 next = args[i];
                    if (next instanceof ArrayValue) {
                        for (TypedValue2 runtimeValuex : ((ArrayValue) next).elements)
                            elements.add(runtimeValuex);
                        continue;
                    }
                    elements.add(next);
                }
                return new ArrayValue(elements);
            }
            // Every-test: true only if the callback result is truthy for each present element. The
            // loop stops at the first falsy result, and an empty array or one made only of holes
            // gives true.
            case 2: {
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue array = (ArrayValue) args[0];
                FunctionValue predicate = (FunctionValue) args[1];
                ArrayList<TypedValue2> elements = array.elements;
                int size = elements.size();
                boolean b = true;
                // Two bounds apply. size is captured before the loop, so elements the callback
                // appends are not visited, and the live size check stops the loop if the callback
                // shrinks the array.
                for (int i = 0; b && i < size && i < array.elements.size(); ++i) {
                    if (array.hasElement(i)) {
                        TypedValue2 idx = predicate.callable.invoke(env, elements.get(i), new NumberValue((double) i), array);
                        b = TagLogger.toBoolean(idx);
                    }
                }
                return new BooleanValue(b);
            }
            // Filter: keeps elements whose callback result is truthy, in a new array. The element
            // added is read from the list again after the callback returns.
            case 3: {
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue array = (ArrayValue) args[0];
                FunctionValue predicate = (FunctionValue) args[1];
                ArrayList<TypedValue2> result2 = array.elements;
                int size = result2.size();
                ArrayList<TypedValue2> array2 = new ArrayList<>();
                for (int i = 0; i < size && i < array.elements.size(); ++i) {
                    if (array.hasElement(i)) {
                        if (TagLogger.toBoolean(predicate.callable.invoke(env, result2.get(i), new NumberValue((double) i), array)))
                            array2.add(result2.get(i));
                    }
                }
                return new ArrayValue(array2);
            }
            // forEach: calls the callback once per present element up to the starting size and
            // always returns undefined.
            case 4: {
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue array = (ArrayValue) args[0];
                FunctionValue predicate = (FunctionValue) args[1];
                ArrayList<TypedValue2> result2 = array.elements;
                int size = result2.size();
                for (int i = 0; i < size && i < array.elements.size(); ++i) {
                    if (array.hasElement(i))
                        predicate.callable.invoke(env, result2.get(i), new NumberValue((double) i), array);
                }
                return undefined;
            }
            // indexOf: one to three arguments. An omitted search value is undefined, so a
            // one-argument call looks for undefined elements.
            case 5: {
                int length = args.length;
                Preconditions.checkArgument(length > 0 && length <= 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue array = (ArrayValue) args[0];
                TypedValue2 runtimeValue = length < 2 ? undefined : args[1];
                TypedValue2 fromIndex = length < 3 ? undefined : args[2];
                ArrayList<TypedValue2> result2 = array.elements;
                int n = result2.size();
                int index = 0;
                // An explicitly passed undefined is treated the same as an omitted start. A
                // negative start counts back from the end: with five elements, -2 starts at 3 and
                // -9 is clamped to 0. A start at or past the length skips the loop and yields -1.
                if (fromIndex != undefined) {
                    index = (int) TagLogger.toInteger(fromIndex);
                    if (index < 0)
                        index = Math.max(n - Math.abs(index), 0);
                }

                for (; index < n; ++index) {
                    if (array.hasElement(index) && TagLogger.strictEquals(runtimeValue, result2.get(index)))
                        break;
                }
                // The loop only leaves early on a match, so an index that reached n means nothing
                // was found.
                if (index >= n)
                    index = -1;
                return new NumberValue((double) index);
            }
            // join: an omitted or undefined separator means ","; any other separator is converted
            // with toStr.
            case 6: {
                int length = args.length;
                Preconditions.checkArgument(length == 1 || length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayList<TypedValue2> array3 = ((ArrayValue) args[0]).elements;
                TypedValue2 separator = length < 2 ? undefined : args[1];
                String defaultSeparator = separator == undefined ? "," : TagLogger.toStr(separator);
                ArrayList<String> parts = new ArrayList<>();
                for (TypedValue2 runtimeValue3 : array3) {
                    // null and undefined elements become empty text, so three elements whose text
                    // is x, null and y join as "x,,y" by default.
                    if (runtimeValue3 != ControlSignal.NULL && runtimeValue3 != undefined)
                        parts.add(TagLogger.toStr(runtimeValue3));
                    else
                        parts.add("");
                }
                return new StringValue(TextUtils.join(defaultSeparator, parts));
            }
            // lastIndexOf: searches backwards from the last index, or from a start given as the
            // third argument.
            case 7: {
                int length = args.length;
                Preconditions.checkArgument(length > 0 && length <= 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue array = (ArrayValue) args[0];
                TypedValue2 searchElement = length < 2 ? undefined : args[1];
                ArrayList<TypedValue2> array3 = array.elements;
                int size = array3.size();
                int idx3 = size - 1;
                // Only the argument count decides here, so an explicit undefined third argument
                // goes through toInteger. A negative start counts back: with four elements, -1
                // starts at 3 and -10 gives -1, which skips the loop. A large positive start is
                // clamped to the last index.
                if (length == 3) {
                    int fromIndex = (int) TagLogger.toInteger(args[2]);
                    if (fromIndex < 0) {
                        idx3 = Math.max(size - Math.abs(fromIndex), -1);
                    } else {
                        idx3 = Math.min(fromIndex, size - 1);
                    }
                }
                // Ends at -1 when nothing matches
                for (; idx3 >= 0; --idx3) {
                    if (array.hasElement(idx3) && TagLogger.strictEquals(searchElement, array3.get(idx3)))
                        break;
                }
                return new NumberValue((double) idx3);
            }
            // map: builds a new array of callback results, one entry per index up to the starting
            // size.
            case 8: {
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue array = (ArrayValue) args[0];
                FunctionValue predicate = (FunctionValue) args[1];
                ArrayList<TypedValue2> result2 = array.elements;
                int size = result2.size();
                ArrayList<TypedValue2> mapped = new ArrayList<>();
                for (int i = 0; i < size && i < array.elements.size(); ++i) {
                    TypedValue2 elements2;
                    // A callback returning undefined fails the checkState with
                    // IllegalStateException. A hole becomes a Java null entry, so result positions
                    // stay aligned with source indexes.
                    if (array.hasElement(i)) {
                        elements2 = predicate.callable.invoke(env, result2.get(i), new NumberValue((double) i), array);
                        Preconditions.checkState(!TagLogger.isUndefined(elements2));
                    } else {
                        elements2 = null;
                    }
                    mapped.add(elements2);
                }
                return new ArrayValue(mapped);
            }
            // pop: removes and returns the last element, or returns undefined when the array is
            // empty.
            case 9: {
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayList<TypedValue2> result2 = ((ArrayValue) args[0]).elements;
                if (!result2.isEmpty())
                    return result2.remove(result2.size() - 1);
                return undefined;
            }
            // push: appends the remaining arguments in order and returns the new length.
            case 10: {
                Preconditions.checkArgument(args.length > 0);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue array = (ArrayValue) args[0];
                int startIndex = array.elements.size();
                // Grows the array to its final length first, so each set below targets an existing
                // slot. Pushing two values onto three elements fills indexes 3 and 4 and returns
                // 5.
                array.setLength(args.length + startIndex - 1);
                for (int i = 1; i < args.length; ++i) {
                    TypedValue2 runtimeValue7 = args[i];
                    if (startIndex >= 0) {
                        ArrayList<TypedValue2> result2 = array.elements;
                        if (startIndex >= result2.size())
                            array.setLength(startIndex + 1);
                        result2.set(startIndex, runtimeValue7);
                        ++startIndex;
                    } else {
                        throw new IndexOutOfBoundsException();
                    }
                }
                return new NumberValue((double) startIndex);
            }
            // reduce: folds present elements from left to right through the callback.
            case 11: {
                int length = args.length;
                Preconditions.checkArgument(length == 2 || length == 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) args[0];
                FunctionValue functionValue = (FunctionValue) args[1];
                ArrayList<TypedValue2> result2 = arrayValue.elements;
                int size = result2.size();

                int idx1;
                TypedValue2 accumulator;
                // Without an initial value, the array must be non-empty and hold at least one
                // present element, or IllegalStateException is thrown. For [hole, 4, 5] the
                // accumulator starts as 4 and folding starts at index 2.
                if (length != 3) {
                    Preconditions.checkState(size > 0);
                    accumulator = arrayValue.getElement(0);
                    // Without an initial value, the first present element seeds the accumulator
                    int first = 0;
                    while (first < size && !arrayValue.hasElement(first))
                        ++first;
                    if (first < size)
                        accumulator = arrayValue.getElement(first);
                    Preconditions.checkState(first < size);
                    idx1 = first + 1;
                } else {
                    // With an initial value, folding starts at index 0, and an empty array returns
                    // that value unchanged.
                    idx1 = 0;
                    accumulator = args[2];
                }

                for (int i = idx1; i < size && i < arrayValue.elements.size(); ++i) {
                    if (arrayValue.hasElement(i)) {
                        // The callback receives the accumulator, the element, its index and the
                        // array, in that order, and its result becomes the next accumulator.
                        accumulator = functionValue.callable.invoke(env, accumulator, result2.get(i), new NumberValue((double) i), arrayValue);
                    }
                }

                return accumulator;
            }
            // reduceRight: the mirror of reduce, folding present elements from the highest index
            // down.
            case 12: {
                int length = args.length;
                Preconditions.checkArgument(length == 2 || length == 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue array = (ArrayValue) args[0];
                FunctionValue predicate = (FunctionValue) args[1];
                ArrayList<TypedValue2> result2 = array.elements;
                int size = result2.size();
                int index = size - 1;

                TypedValue2 runtimeValue;
                // Without an initial value, [1, 2, hole] is seeded with 2 from index 1, and
                // folding continues at index 0. With an initial value, folding starts at the last
                // index.
                if (length != 3) {
                    Preconditions.checkState(size > 0);
                    runtimeValue = array.getElement(index);
                    // Without an initial value, the last present element seeds the accumulator
                    while (index >= 0 && !array.hasElement(index))
                        --index;
                    if (index >= 0)
                        runtimeValue = array.getElement(index);
                    Preconditions.checkState(index >= 0);
                    --index;
                } else {
                    runtimeValue = args[2];
                }

                for (; index >= 0; --index) {
                    if (array.hasElement(index)) {
                        runtimeValue = predicate.callable.invoke(env, runtimeValue, result2.get(index), new NumberValue((double) index), array);
                    }
                }
                return runtimeValue;
            }
            // Reverses the backing list in place and returns the same array object.
            case 13:
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Collections.reverse(((ArrayValue) args[0]).elements);
                return args[0];
            // shift: removes and returns the first element, moving the rest down by one; returns
            // undefined when the array is empty.
            case 14: {
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayList<TypedValue2> result2 = ((ArrayValue) args[0]).elements;
                if (!result2.isEmpty())
                    return result2.remove(0);
                return undefined;
            }
            // slice: copies a range into a new array and leaves the source unchanged.
            case 15: {
                int length = args.length;
                Preconditions.checkArgument(length == 2 || length == 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue array = (ArrayValue) args[0];
                int n = (int) TagLogger.toInteger(args[1]);
                int start;
                // Start and end both count back from the end when negative and are clamped to 0
                // through size. With five elements, (1, -1) copies indexes 1 to 3, and (-2) alone
                // copies indexes 3 and 4.
                if (n < 0) {
                    start = Math.max(array.elements.size() + n, 0);
                } else {
                    start = Math.min(n, array.elements.size());
                }
                int end = array.elements.size();
                ArrayList<TypedValue2> elements = array.elements;
                if (length == 3) {
                    n = (int) TagLogger.toInteger(args[2]);
                    if (n < 0)
                        end = Math.max(elements.size() + n, 0);
                    else
                        end = Math.min(n, elements.size());
                }

                // An end before the start yields an empty copy instead of letting subList throw.
                end = Math.max(start, end);
                return new ArrayValue(new ArrayList<>(elements.subList(start, end)));
            }
            // some: true as soon as a callback result is truthy; an empty array gives false.
            case 16: {
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                Preconditions.checkArgument(args[1] instanceof FunctionValue);
                ArrayValue array = (ArrayValue) args[0];
                FunctionValue predicate = (FunctionValue) args[1];
                ArrayList<TypedValue2> result2 = array.elements;
                int size = result2.size();

                boolean found = false;
                for (int i = 0; !found && i < size && i < array.elements.size(); ++i) {
                    if (array.hasElement(i))
                        found = TagLogger.toBoolean(predicate.callable.invoke(env, result2.get(i), new NumberValue((double) i), array));
                }
                return new BooleanValue(found);
            }
            // sort: sorts the array in place and returns the same object.
            case 17: {
                int length = args.length;
                Preconditions.checkArgument(length == 1 || length == 2);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue array4 = (ArrayValue) args[0];
                FunctionValue functionValue2;
                if (length == 2) {
                    Preconditions.checkArgument(args[1] instanceof FunctionValue);
                    functionValue2 = (FunctionValue) args[1];
                } else {
                    // Without a comparator argument, a DefaultComparator of kind 0, wrapped as a
                    // FunctionValue, supplies the ordering.
                    functionValue2 = new FunctionValue(new DefaultComparator(0));
                }
                List<TypedValue2> list = array4.elements;
                // SortComparator receives the function and the environment. Collections.sort keeps
                // equal elements in order and may throw IllegalArgumentException if the ordering
                // it sees is inconsistent.
                Collections.sort(list, new SortComparator(functionValue2, env));
                return args[0];
            }
            // splice: needs a start and a delete count. It removes that range, inserts any further
            // arguments there and returns the removed elements as a new array.
            case 18: {
                Preconditions.checkArgument(args.length >= 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue arrayValue2 = (ArrayValue) args[0];
                int n = (int) TagLogger.toInteger(args[1]);
                int start;
                if (n < 0)
                    start = Math.max(arrayValue2.elements.size() + n, 0);
                else
                    start = Math.min(n, arrayValue2.elements.size());
                // The delete count is clamped between 0 and the elements left after start. With
                // five elements, a start of -2 becomes 3, and a count of 10 removes only indexes 3
                // and 4.
                int end = Math.min(Math.max((int) TagLogger.toInteger(args[2]), 0), arrayValue2.elements.size() - start) + start;
                ArrayList<TypedValue2> newElements = arrayValue2.elements;
                // The removed elements are copied before the range is cleared, because the subList
                // view no longer holds them afterwards.
                ArrayList<TypedValue2> removedElements = new ArrayList<>(newElements.subList(start, end));
                newElements.subList(start, end).clear();

                ArrayList<TypedValue2> list2 = new ArrayList<>();
                for (int i = 3; i < args.length; ++i)
                    list2.add(args[i]);
                // Arguments from the fourth onward are inserted at start in their given order,
                // directly into the passed array's list.
                newElements.addAll(start, list2);
                return new ArrayValue(removedElements);
            }
            // unshift: inserts the remaining arguments at the front, keeping their order.
            // Unshifting a and b onto [c] gives [a,b,c] and returns 3.
            case 19: {
                Preconditions.checkArgument(args.length > 0);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue array = (ArrayValue) args[0];
                ArrayList<TypedValue2> arrayList3 = new ArrayList<>();

                for (int i = 1; i < args.length; ++i)
                    arrayList3.add(args[i]);
                array.elements.addAll(0, arrayList3);
                return new NumberValue((double) array.elements.size());
            }
            // Returns TagLogger.lessOrEqual with the arguments in their given order; the fallback
            // at the end of call uses the same helper swapped and negated.
            case 20:
                Preconditions.checkArgument(args.length == 2);
                return new BooleanValue(TagLogger.lessOrEqual(args[0], args[1]));
            // Uses the same helper as kind 25 with the operands swapped, so it reports lessThan of
            // the second argument against the first.
            case 21:
                Preconditions.checkArgument(args.length == 2);
                return new BooleanValue(TagLogger.lessThan(args[1], args[0]));
            case 22: {
                Preconditions.checkArgument(args.length == 2);
                TypedValue2 left = args[0];
                TypedValue2 right = args[1];
                // Lists, arrays and functions are turned into StringValues first. The result is
                // false unless both operands are strings or both convert to numbers other than
                // NaN; otherwise it is the negation of lessThan(left, right).
                if (left instanceof ListWrapper || left instanceof ArrayValue || left instanceof FunctionValue) {
                    left = new StringValue(TagLogger.toStr(left));
                }
                if (right instanceof ListWrapper || right instanceof ArrayValue || right instanceof FunctionValue) {
                    right = new StringValue(TagLogger.toStr(right));
                }
                // Only two strings or two numbers (neither NaN) are comparable
                boolean b = (left instanceof StringValue && right instanceof StringValue)
                        || (!Double.isNaN(TagLogger.toNumber(left)) && !Double.isNaN(TagLogger.toNumber(right)))
                        ? !TagLogger.lessThan(left, right)
                        : false;
                return new BooleanValue(b);
            }
            // Strict equality through TagLogger.strictEquals, with the second argument passed
            // first.
            case 23:
                Preconditions.checkArgument(args.length == 2);
                return new BooleanValue(TagLogger.strictEquals(args[1], args[0]));
            // The negation of the strict-equality test used by kind 23.
            case 24:
                Preconditions.checkArgument(args.length == 2);
                return new BooleanValue(!TagLogger.strictEquals(args[1], args[0]));
            // lessThan with the arguments in their given order.
            case 25:
                Preconditions.checkArgument(args.length == 2);
                return new BooleanValue(TagLogger.lessThan(args[0], args[1]));
            // Same conversion and NaN guard as kind 22, but lessThan is applied with the operands
            // swapped, negating lessThan(right, left).
            case 26: {
                Preconditions.checkArgument(args.length == 2);
                TypedValue2 left = args[0];
                TypedValue2 right = args[1];
                if (left instanceof ListWrapper || left instanceof ArrayValue || left instanceof FunctionValue) {
                    left = new StringValue(TagLogger.toStr(left));
                }
                if (right instanceof ListWrapper || right instanceof ArrayValue || right instanceof FunctionValue) {
                    right = new StringValue(TagLogger.toStr(right));
                }
                // Only two strings or two numbers (neither NaN) are comparable
                boolean b = (left instanceof StringValue && right instanceof StringValue)
                        || (!Double.isNaN(TagLogger.toNumber(left)) && !Double.isNaN(TagLogger.toNumber(right)))
                        ? !TagLogger.lessThan(right, left)
                        : false;
                return new BooleanValue(b);
            }
            // Numeric negation after toNumber: a value converting to 3 gives -3, and NaN stays
            // NaN.
            case 27: {
                Preconditions.checkArgument(args.length == 1);
                double d = TagLogger.toNumber(args[0]);
                return new NumberValue(-d);
            }
            // Logical not of the argument's toBoolean value.
            case 28:
                Preconditions.checkArgument(args.length == 1);
                return new BooleanValue(!TagLogger.toBoolean(args[0]));
        }

        // Reached by every kind not matched above. It needs two arguments and returns the negation
        // of TagLogger.lessOrEqual with them swapped.
        Preconditions.checkArgument(args.length == 2);
        return new BooleanValue(!TagLogger.lessOrEqual(args[1], args[0]));
    }
}
