package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

/**
 * The person's data the QES signing flow confirms (api/v1/originalData).
 */
public class IDnowOriginalData {

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getFullname() {
        // Examples: "A", "B" gives "A B"; null, "B" gives "B"; both missing gives an empty string.
        // The space goes only between two parts.
        StringBuilder name = new StringBuilder();
        if (firstname != null && !firstname.isEmpty()) {
            name.append(firstname);
        }
        if (lastname != null && !lastname.isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastname);
        }
        return name.toString();
    }
}
