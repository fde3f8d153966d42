/*
 * One selectable report reason with its id and order value.
 */
package fentario.mchatcore.firebase.database.entity;

//report issue
public class ReportIssueEntity {

  public String reason;
  public int resonId;
  public int order;
}
