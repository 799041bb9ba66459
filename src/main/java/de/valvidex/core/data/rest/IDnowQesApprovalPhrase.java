/*
 * Pairs a phrase with a checked flag that starts false in the constructor and changes only through
 * setChecked; it has no JSON annotations and is built in code.
 */
package de.valvidex.core.data.rest;

@SuppressWarnings({"WeakerAccess", "unused"})
public class IDnowQesApprovalPhrase {

    private String phrase;
    private boolean checked;

    public IDnowQesApprovalPhrase(String phrase) {
        this.phrase = phrase;
        this.checked = false;
    }

    public String getPhrase() {
        return phrase;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }
}
