/*
 * Keeps a list of document types and picks out those equal to either of two given types.
 */
package de.valvidex.core.data;

import de.valvidex.ai.websocket.DocumentType;

import java.util.ArrayList;
import java.util.List;

public final class DocumentTypeFilter {
    public final List documentTypes;

    public DocumentTypeFilter(List documentTypes) {
        new ArrayList();
        this.documentTypes = documentTypes;
    }

    /**
     * Appends each matching entry to the caller's list, in stored order and with duplicates kept,
     * then returns that same list; a null type matches nothing, and stored entries must be
     * DocumentType.
     */
    public final List filterDocumentTypes(ArrayList arrayList, DocumentType documentType, DocumentType documentType2) {
        for (DocumentType documentType3 : (List<DocumentType>) documentTypes) {
            if (documentType3.equals(documentType) || documentType3.equals(documentType2)) {
                arrayList.add(documentType3);
            }
        }
        return arrayList;
    }
}
