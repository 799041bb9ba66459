package de.quavibex.video_ident.plugin

/**
 * Utility helpers to do some useful tasks
 */
class UtilityTool
/**
 * Creates a new Instance of the [UtilityTool]
 */
constructor() {
    /**
     * Method to format an ActionId for example after a portal generates an ActionId with pattern "###XXXXXX"
     *
     * @param actionId the ActionId to be formatted
     * @return the formatted ActionId
     */
    fun formatActionId(actionId: String): String? {
        var aid = actionId
        // A leading "#" drops the first three characters, so "###ABCDEFGHI" becomes "ABCDEFGHI".
        if (aid.startsWith("#")) {
            aid = aid.substring(3)
        }
        // Anything other than exactly nine characters after the prefix gives null.
        if (aid.length != 9) {
            return null
        }
        val result = StringBuilder()
        var count = 1
        for (c in aid.toCharArray()) {
            result.append(c)
            // Adds a dash after every third character except the last, so "ABCDEFGHI" becomes
            // "ABC-DEF-GHI".
            if (count % 3 == 0 && count < aid.length) {
                result.append('-')
            }
            count++
        }
        return result.toString()
    }
}
