/*
 * Carries eight per-status totals, one per field, each kept as text and read or replaced only
 * through its getter and setter. Every field starts as "", so an unset total reads as an empty
 * string rather than zero. A caller that needs a number must parse the value and handle that empty
 * case itself. Unlike the neighbouring beans, this class does not implement Serializable, so Java
 * serialization cannot write it, either alone or as a field of a serialized object.
 */
package mm.com.sgshop.app.model.shipforme;

public class ShipForMeStatusCountBean
{
    private String submitorder = "";
    private String arrivechnhouse = "";
    private String pendingsubmit = "";
    private String submitparcel = "";
    private String sendsgparcel = "";
    private String arrivesgparcel = "";
    private String problemorder = "";
    private String refundmorder = "";

    public String getSubmitorder()
    {
        return submitorder;
    }

    /**
     * Setters store the value as given, with no check that it holds digits, so any text, including
     * null, can end up in a total.
     */
    public void setSubmitorder(String submitorder)
    {
        this.submitorder = submitorder;
    }

    public String getArrivechnhouse()
    {
        return arrivechnhouse;
    }

    public void setArrivechnhouse(String arrivechnhouse)
    {
        this.arrivechnhouse = arrivechnhouse;
    }

    public String getPendingsubmit()
    {
        return pendingsubmit;
    }

    public void setPendingsubmit(String pendingsubmit)
    {
        this.pendingsubmit = pendingsubmit;
    }

    public String getSubmitparcel()
    {
        return submitparcel;
    }

    public void setSubmitparcel(String submitparcel)
    {
        this.submitparcel = submitparcel;
    }

    public String getSendsgparcel()
    {
        return sendsgparcel;
    }

    public void setSendsgparcel(String sendsgparcel)
    {
        this.sendsgparcel = sendsgparcel;
    }

    public String getArrivesgparcel()
    {
        return arrivesgparcel;
    }

    public void setArrivesgparcel(String arrivesgparcel)
    {
        this.arrivesgparcel = arrivesgparcel;
    }

    public String getProblemorder()
    {
        return problemorder;
    }

    public void setProblemorder(String problemorder)
    {
        this.problemorder = problemorder;
    }

    public String getRefundmorder()
    {
        return refundmorder;
    }

    public void setRefundmorder(String refundmorder)
    {
        this.refundmorder = refundmorder;
    }
}
