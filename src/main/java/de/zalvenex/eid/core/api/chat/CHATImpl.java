package de.zalvenex.eid.core.api.chat;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of {@link CHAT} that keeps track of the selected optional rights.
 */
public class CHATImpl implements CHAT {

    /**
     * The required and optional lists are kept apart; a right can appear in both, because nothing
     * checks for overlap.
     */
    private final List<AccessRights> optional;
    private final List<AccessRights> required;

    private final Set<AccessRights> selectedOptionals;

    /**
     * Creates a new CHAT using the provided optional and required rights. All optional rights start selected.
     *
     * @param optional Optional rights
     * @param required Required rights
     */
    public CHATImpl(final List<AccessRights> optional, final List<AccessRights> required) {
        // These are read-only views, so later changes to the caller's lists still show through.
        this.optional = Collections.unmodifiableList(optional);
        this.required = Collections.unmodifiableList(required);
        // All optional rights start selected; the set is a separate copy and changes
        // independently.
        this.selectedOptionals = new HashSet<>(optional);
    }

    CHATImpl(final CHATImpl impl) {
        // The unmodifiable lists are shared, and only the selection is copied, so copies select
        // and deselect independently.
        this.optional = impl.optional;
        this.required = impl.required;
        this.selectedOptionals = new HashSet<>(impl.selectedOptionals);
    }

    @Override
    public List<AccessRights> getOptionalRights() {
        return optional;
    }

    @Override
    public List<AccessRights> getRequiredRights() {
        return required;
    }

    @Override
    public boolean isRequired(final AccessRights right) {
        return required.contains(right);
    }

    @Override
    public boolean isOptional(final AccessRights right) {
        return optional.contains(right);
    }

    @Override
    public boolean selectOptional(final AccessRights right) {
        // Rights that are not optional are refused, so the selection stays a subset of the
        // optional list.
        if (optional.contains(right)) {
            selectedOptionals.add(right);
            return true;
        }

        return false;
    }

    @Override
    public boolean deselectOptional(final AccessRights right) {
        // Returns false when the right is already deselected, so repeated calls report no change.
        if (optional.contains(right) && selectedOptionals.contains(right)) {
            selectedOptionals.remove(right);
            return true;
        }

        return false;
    }

    @Override
    public boolean isOptionalSelected(final AccessRights right) {
        return selectedOptionals.contains(right);
    }

    /**
     * Returns an {@link Set} with the optional roles that are selected.
     *
     * @return Unmodifiable Set with the selected {@link AccessRights}
     */
    public Set<AccessRights> getSelectedOptionals() {
        return Collections.unmodifiableSet(selectedOptionals);
    }
}
