/*
 * Gson can parse content as T only when the call passes the full parameterized type.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Wrapper of the op2 answers: a result code, a message, and the payload in content, parsed as the
 * type argument of the call.
 */
@Data
public class CommonFruitResponse<T> {
    private int code;
    private String msg;
    private T content;
}
