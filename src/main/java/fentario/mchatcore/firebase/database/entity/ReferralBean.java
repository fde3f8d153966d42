/*
 * Pairs a public open flag with the Share settings.
 */
package fentario.mchatcore.firebase.database.entity;

public class ReferralBean {

  public boolean isOpen;
  public Share share;
}
