package com.fenvadex.module.hotel.hotelorder.module.concertsales;

import com.fenvadex.module.hotel.hotelorder.bean.ConcertSales;

/**
 * The concert tickets sold with a room abroad: the ticket chosen and how many.
 */
public class ConcertSalesFunction {
    private final ConcertSales concertSales;
    private int ticketCount = 1;
    private boolean selected;

    public ConcertSalesFunction(ConcertSales concertSales) {
        this.concertSales = concertSales;
    }

    public ConcertSales getConcertSales() {
        return concertSales;
    }

    /** The ticket chosen, null when the guest takes none. */
    public ConcertSales getSelectedConcertSales() {
        return selected ? concertSales : null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = Math.max(1, ticketCount);
    }

    /** The tickets sold with the order: the count when a ticket is chosen, else none. */
    public int getSaleCount() {
        return selected ? ticketCount : 0;
    }
}
