/*
 * Abstract subclass of AbstractBase that declares no members, so it adds no behavior.
 */
package app.base;

import core.AbstractBase;

public abstract class AbstractCaseBase extends AbstractBase {
    
     
}
