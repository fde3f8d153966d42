/*
 * Carries a guest-selection room message: Gson fills guestId from the JSON key guest_id, and under
 * its default naming it fills ticket and version from keys named the same as the fields.
 */
package fentario.mchatcore.net.websocket.chat;

import com.google.gson.annotations.SerializedName;

import fentario.mchatcore.net.retrofit.entities.ZegoTicketBean;

public class SelectGuestMsg extends RoomMsg
{
    /**
     * Maps the snake_case key onto the camelCase field, because Gson's default naming would
     * otherwise look for the key guestId.
     */
    @SerializedName("guest_id")
    private int guestId;

    private ZegoTicketBean ticket;
    private long version;

    public int getGuestId()
    {
        return guestId;
    }

    public ZegoTicketBean getTicket()
    {
        return ticket;
    }

    public long getVersion()
    {
        return version;
    }

    public void setGuestId(int guestId)
    {
        this.guestId = guestId;
    }

    public void setTicket(ZegoTicketBean ticket)
    {
        this.ticket = ticket;
    }

    public void setVersion(long version)
    {
        this.version = version;
    }

    @Override
    public String toString()
    {
        return "SelectGuestMsg{" +
                "guestId=" + guestId +
                ", ticket=" + ticket +
                ", version=" + version +
                '}';
    }
}
