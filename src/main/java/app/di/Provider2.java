/*
 * Narrows InstanceProvider to a local type and declares no members of its own.
 */
package app.di;

import inject.InstanceProvider;

public interface Provider2 extends InstanceProvider {}
