/*
 * Reports card presence changes and card conditions such as wrong, blocked or deactivated.
 */
package de.zalvenex.eid.core.api.callbacks;

public interface CardStatusCallback {
    void onWaitingForCard();

    void onCardFound();

    void onCardLost();

    void onWrongCard();

    void onCardBlocked();

    void onCardDeactivated();
}
