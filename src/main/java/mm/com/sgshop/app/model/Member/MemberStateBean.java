/*
 * State record with public fields: id, state id, state name and area.
 */
package mm.com.sgshop.app.model.Member;

import java.io.Serializable;

public class MemberStateBean implements Serializable {

    public String area;
    public String id;
    public String state_id;
    public String state_name;
}
