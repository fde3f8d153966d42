/*
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString for the report
 * fields.
 */
package fentario.mchatcore.model;

import lombok.Data;

/**
 * What a user report is about: the reported user, where in the app it was made, and the live
 * session, title, message text and message id it refers to.
 */
@Data
public class ReportModel {
    private int uid;
    private String location;
    private String sessionId;
    private String title;
    private String detail;
    private long msgId;
}
