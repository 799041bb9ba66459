/*
 * Pairs an array of image strings with an array of allowed-document entries.
 */
package de.valvidex.sdk.models;

public class Models_Documenttype {


    String[]images;
    Models_AllowedDocuments[] alloweddocuments;

    /**
     * Both arrays are stored by reference. Because the getters return those same arrays, a change
     * made through one holder is seen by the others.
     */
    public Models_Documenttype(String[] images, Models_AllowedDocuments[] alloweddocuments) {
        this.images = images;
        this.alloweddocuments=alloweddocuments;
    }

    public String [] getImages () {
        return images;
    }

    public void setImages(String [] images) {
        this.images = images;
    }

    public Models_AllowedDocuments[] getAlloweddocuments () {
        return alloweddocuments;
    }

    public void setAlloweddocuments(Models_AllowedDocuments[] alloweddocuments) {
        this.alloweddocuments = alloweddocuments;
    }

}
