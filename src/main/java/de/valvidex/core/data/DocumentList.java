/*
 * Bare holder for a list of documents, null until assigned.
 */
package de.valvidex.core.data;

import java.util.List;

public final class DocumentList {
    public List documents;
}
