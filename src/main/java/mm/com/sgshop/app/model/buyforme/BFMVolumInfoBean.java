/*
 * A parcel's length, width and height are text that stays null until set, so check each for null
 * before parsing.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/** Volumetric size of a parcel (BFMOrderOrderBean.volumatricInfo). */
public class BFMVolumInfoBean implements Serializable {
    private String length;
    private String width;
    private String height;

    public String getLength() { return length; }
    public void setLength(String length) { this.length = length; }
    public String getWidth() { return width; }
    public void setWidth(String width) { this.width = width; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
}
