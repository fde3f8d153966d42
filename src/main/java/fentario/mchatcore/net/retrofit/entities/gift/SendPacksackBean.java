/*
 * balance is the remaining count and parses as 0 when absent.
 */
package fentario.mchatcore.net.retrofit.entities.gift;

import lombok.Data;

/**
 * Answer of sending a gift from the backpack: how many of that item are left.
 */
@Data
public class SendPacksackBean {
    private int balance;
}
