/*
 * Holds the settings of one start page entry: a query id, display name, image path, description
 * and two display flags. An entry is filled either through its setters or from an XML element. In
 * the XML case, private helpers called by the constructor each read one attribute, or the
 * description child, into its own field. The numeric id and the flags keep their defaults (0 and
 * false) when their attribute is empty.
 */
package edu.dalremex.cider.util;

import edu.dalremex.common.util.global.Validator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StartPageItem {
  
  private long queryId;
  
  private String displayName;
  
  private String imagePath;
  
  private String description;
  
  private boolean displayOnDashboard;
  
  private boolean displayInWorkflow;
  
  public long getQueryId() {
    return queryId;
  }

  public void setQueryId(long qId) {
    this.queryId = qId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String dispName) {
    this.displayName = dispName;
  }

  public String getImagePath() {
    return imagePath;
  }

  public void setImagePath(String imgPath) {
    this.imagePath = imgPath;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String desc) {
    this.description = desc;
  }

  public boolean isDisplayOnDashboard() {
    return displayOnDashboard;
  }

  public void setDisplayOnDashboard(boolean isDisplayOnDashboard) {
    this.displayOnDashboard = isDisplayOnDashboard;
  }

  public boolean isDisplayInWorkflow() {
    return displayInWorkflow;
  }

  public void setDisplayInWorkflow(boolean isDisplayInWorkflow) {
    this.displayInWorkflow = isDisplayInWorkflow;
  }
  
  public StartPageItem() {
    
  }
  
  /**
   * Each helper writes a separate field, so their order does not affect the result. DOM returns ""
   * for a missing attribute, so displayName becomes an empty string rather than null.
   */
  public StartPageItem(final Element xmlElement) {
    setQueyId(xmlElement);
    setDispOnDashboard(xmlElement);
    setDispInWorkflow(xmlElement);
    displayName = xmlElement.getAttribute("display-name");
    setDisplayImagePath(xmlElement);
    setQueryDescription(xmlElement);
  }
  
  private void setQueryDescription(final Element xmlElement) {
    final NodeList nodelist = xmlElement.getElementsByTagName("description");
    // getElementsByTagName searches all descendants. The description is set only when exactly one
    // description element exists anywhere below; zero or several leave it null.
    if (nodelist != null && nodelist.getLength() == 1) {
      Node node = nodelist.item(0);
      description = node.getTextContent();
    }
  }
  
  private void setQueyId(final Element xmlElement) {
    String queryIdString = xmlElement.getAttribute("query-id");
    // An empty or missing attribute leaves queryId at 0, and a non-numeric value throws
    // NumberFormatException.
    if (!Validator.isEmpty(queryIdString)) {
      queryId = Long.parseLong(queryIdString);
    }
  }
  
  private void setDisplayImagePath(final Element xmlElement) {
    StringBuffer imgPathBuffer = new StringBuffer(300);
    // The system property prefix is joined directly to the display-image attribute with no
    // separator. For example, "/img/" and "dash.png" give "/img/dash.png". An unset property makes
    // StringBuffer append the text "null".
    imgPathBuffer.append(System.getProperty("app.startpage.images.path"));
    imgPathBuffer.append(xmlElement.getAttribute("display-image"));
    imagePath = imgPathBuffer.toString();
  }
  
  private void setDispOnDashboard(final Element xmlElement) {
    String dispOnDahcboard = xmlElement.getAttribute("display-on-dashboard");
    if (!Validator.isEmpty(dispOnDahcboard)) {
      // parseBoolean gives true only for "true" in any letter case, so any other non-empty value
      // sets the flag to false.
      displayOnDashboard = Boolean.parseBoolean(dispOnDahcboard);
    }
  }
  
  private void setDispInWorkflow(final Element xmlElement) {
    String dispInWorkflow = xmlElement.getAttribute("display-in-workflow");
    if (!Validator.isEmpty(dispInWorkflow)) {
      displayInWorkflow = Boolean.parseBoolean(dispInWorkflow);
    }    
  }
}
