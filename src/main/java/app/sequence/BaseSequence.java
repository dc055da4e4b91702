/*
 * Abstract base that adds no members to ConsentNavigator; subclasses inherit its behavior
 * unchanged.
 */
package app.sequence;

import app.navigation.ConsentNavigator;

public abstract class BaseSequence extends ConsentNavigator {

}
