/*
 * Declares an empty abstract base class with no fields or methods.
 */
package fentario.mchatcore.logic.statistics;

public abstract class StatisticsBase {

}
