/*
 * Empty marker interface in the database base package, declaring no members.
 */
package fentario.mchatcore.database.base;

public interface IMoDBTable {
}
