/*
 * Mutable holder for a ticket count and a flag for whether a live game ticket was sent, using
 * hand-written getters and setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class LiveTicketInfo {
    private int tickets;
    private boolean sentLiveGameTicket;

    public int getTickets() {
        return tickets;
    }

    public boolean isSentLiveGameTicket() {
        return sentLiveGameTicket;
    }

    public void setSentLiveGameTicket(boolean sentLiveGameTicket) {
        this.sentLiveGameTicket = sentLiveGameTicket;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }
}
