/*
 * City record with public fields: ids, names, its state and area, and a zip code range.
 */
package mm.com.sgshop.app.model.Member;

import java.io.Serializable;

public class MemberCityBean implements Serializable {

    public String area;
    public String city_id;
    public String city_name;
    public String start_zipcode;
    public String end_zipcode;
    public String id;
    public String state_id;
    public String state_name;
}
