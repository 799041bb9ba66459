package de.zalvenex.eid.core.api.chat;

import java.util.List;

/**
 * The CHAT ({@link CHAT}) represents the {@link AccessRights}, that are required or can be used (optionally) by the requestor
 * for a specific transaction. They can be received as the parameter of a
 * {@link de.zalvenex.eid.core.api.callbacks.AuthenticationCallback} callback.
 */
public interface CHAT {


    /**
     * Returns all {@link AccessRights} that optionally supported for a transaction.
     *
     * @return list of optional {@link AccessRights}
     */
    List<AccessRights> getOptionalRights();

    /**
     * Returns all the {@link AccessRights} that are required for the transaction.
     *
     * @return list of required {@link AccessRights}
     */
    List<AccessRights> getRequiredRights();

    /**
     * Checks whether the provided {@link AccessRights} is marked as required by the provider to execute the transaction.
     *
     * @param right right to check
     * @return whether it is required or not
     */
    boolean isRequired(AccessRights right);

    /**
     * Checks whether the provided {@link AccessRights} is marked as optional by the provider to execute the transaction.
     *
     * @param right right to check
     * @return whether it is optional or not
     */
    boolean isOptional(AccessRights right);

    /**
     * Selects an {@link AccessRights} that was marked as optional, for usage in a transaction.
     *
     * This {@link AccessRights} must be one of the optional ones.
     *
     * @param right to be marked
     * @return true if right was optional, false otherwise
     */
    boolean selectOptional(AccessRights right);

    /**
     * Removes a {@link AccessRights} that was marked as optional, and therefore was allowed to be selected, from usage in the transaction.
     *
     * This {@link AccessRights} must be one of the optional ones.
     *
     * @param right to be deselected
     * @return true if right was optional and selected and therefore is now deselected, false otherwise
     */
    boolean deselectOptional(AccessRights right);

    /**
     * Checks whether the provided {@link AccessRights} is selected.
     *
     * @param right right to check
     * @return whether it is selected or not
     */
    boolean isOptionalSelected(AccessRights right);
}
