/*
 * Marker subtype of ContextElement that adds no members of its own.
 */
package coroutines.context;

public interface InterceptorElement extends ContextElement {}
