/*
 * Abstract class extending AbstractBase with no fields or methods of its own.
 */
package app.base;

import core.AbstractBase;

public abstract class AbstractIfBase extends AbstractBase {
    
     
}
