/*
 * balance is an int count of diamonds; message is null when the server sends none.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Result of converting diamonds to coins: whether it went through, the diamonds left, and the
 * server's message when it did not.
 */
@Data
public class CovertToCoinResultBean {
    private boolean success;
    private int balance;
    private String message;
}
