/*
 * Lombok data holder for an upload result: link, success flag, message, status code and two
 * stamps.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class UploadFileBean {

    private String url;
    private boolean success;
    private String message;
    private String timestamp;
    private int statusCode;
    private long ts;
}
