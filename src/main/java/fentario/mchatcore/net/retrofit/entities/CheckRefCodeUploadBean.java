/*
 * Two independent flags from the answer; either reads false when absent.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Whether the user's referral code is already verified, and whether the account may still upload
 * one.
 */
@Data
public class CheckRefCodeUploadBean {
    private boolean verified;
    private boolean qualified;
}
