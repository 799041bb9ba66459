/*
 * Describes one intro screen item with an image name, a title, a lottie name and a display order,
 * read from entries of the "intro_screen" array or built through the constructor.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowIntroItemData {

    @SerializedName("image")
    private String image;

    @SerializedName("title")
    private String title;

    @SerializedName("lottieName")
    private String lottieName;

    // Nothing here sorts by this value; a missing key leaves it 0.
    @SerializedName("displayOrder")
    private int displayOrder;

    public IDnowIntroItemData(String image, String title, String lottieName, int displayOrder) {
        this.image = image;
        this.title = title;
        this.lottieName = lottieName;
        this.displayOrder = displayOrder;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getImage() {
        return image;
    }

    public String getLottieName() {
        return lottieName;
    }

    public String getTitle() {
        return title;
    }
}
