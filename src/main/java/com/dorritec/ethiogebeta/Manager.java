package com.dorritec.ethiogebeta;

/**
 * Implemented by each package fragment: DailyRecyclerAdapter hands it the tapped row's amount and
 * price, and it opens the buy-or-send dialog for them.
 */
public interface Manager {
    /**
     * Gets the row's texts as the row shows them; the dialog must show both unchanged.
     */
    void showdialoug(String amount, String price);
}
