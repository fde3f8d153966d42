/*
 * Carries a ticket-status reply with a code and optional content; both checks treat missing
 * content as false.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class GetTicketContentResponse implements Serializable {

    public TicketContent content;
    public int code;


    public boolean isHasTicket() {
        // Either count above zero is enough, e.g. ticketForClaim 0 and availableTickets 2 gives
        // true.
        return content != null && (content.ticketForClaim > 0 || content.availableTickets > 0);
    }

    public boolean isFreeSpinCash() {
        return content != null && (content.freeSpinCash);
    }


    public static class TicketContent implements Serializable {

        public int ticketForClaim;
        public int availableTickets;
        public boolean freeSpinCash;

    }



}
