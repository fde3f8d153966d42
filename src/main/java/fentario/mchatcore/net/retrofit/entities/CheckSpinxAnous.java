/*
 * display parses as false and msg as null when the answer omits them.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Whether to show the spin guide (the finger or the big speaker) now, and its text.
 */
@Data
public class CheckSpinxAnous {
    private boolean display;
    private String msg;
}
