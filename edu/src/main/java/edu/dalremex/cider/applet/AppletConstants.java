package edu.dalremex.cider.applet;

/**
 * Contains constants that are used by DM Applet.
 */
public interface AppletConstants {

    /**Attribute name for query object.*/
    String QUERY_OBJECT = "queryObject";
}
