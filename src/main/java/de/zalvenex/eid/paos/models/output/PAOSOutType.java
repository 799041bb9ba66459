/*
 * Base of the output messages: subclasses write into the shared map, and callers may add a message
 * id and a relates-to value. getValueMap returns a read-only live view.
 */
package de.zalvenex.eid.paos.models.output;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PAOSOutType {
    protected final Map<Object, Object> valueMap = new HashMap<>();

    PAOSOutType() {
    }

    public void setMessageId(String messageId) {
        valueMap.put("messageId", messageId);
    }

    public void setRelatesTo(String relatesTo) {
        valueMap.put("relatesTo", relatesTo);
    }

    public Map<Object, Object> getValueMap() {
        return Collections.unmodifiableMap(valueMap);
    }

}
