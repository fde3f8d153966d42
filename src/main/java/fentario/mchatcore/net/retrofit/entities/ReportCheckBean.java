/*
 * Result of a report check, with a numeric status and a message, exposed through hand-written
 * getters and setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class ReportCheckBean {
    /**
     * Named values of report_status. This class names no other status codes.
     */
    public static int REPORTED_SAME_USER = 2;
    public static int BANNED = 3;
    private int report_status;
    private String status_message;

    public int getReport_status() {
        return report_status;
    }

    public void setReport_status(int report_status) {
        this.report_status = report_status;
    }

    public String getStatus_message() {
        return status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }
}
