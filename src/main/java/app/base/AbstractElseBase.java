/*
 * Declares nothing beyond extending AbstractBase, so it cannot be instantiated and adds no
 * behavior.
 */
package app.base;

import core.AbstractBase;

public abstract class AbstractElseBase extends AbstractBase {
    
     
}
