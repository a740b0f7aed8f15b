/*
 * Holds a set of per-status counters as strings, one pair of accessors per counter, with no logic
 * linking them. Every field starts as an empty string rather than null, so a bean that was created
 * but never filled returns "" from each getter. Any caller doing arithmetic must parse the value
 * and handle that empty case itself, because Integer.parseInt("") throws NumberFormatException.
 */
package mm.com.sgshop.app.model.buyforme;

public class BuyForMeStatusCountBean
{
	/**
	 * All thirteen counters are plain Strings, so nothing here checks that a value is numeric or
	 * non-negative; a setter accepts any text, including null, which then replaces the empty
	 * default.
	 */
	private String tmpordercount = "";
	private String problematiccount = "";
	private String arrivedcount = "";
	private String exchangingcount = "";
	private String sendtosgcount = "";
	private String arrivedsgcount = "";
	private String tmpdeliverycount = "";
	private String collectioncount = "";
	private String completedcount = "";
	/**
	 * The three mall-prefixed counters are stored separately from tmpordercount, problematiccount
	 * and arrivedcount; setting one never changes its unprefixed counterpart, so any total across
	 * both groups has to be summed by the caller.
	 */
	private String malltmpordercount = "";
	private String mallproblematiccount = "";
	private String mallarrivedcount = "";
	private String mydeliverycount = "";

	/**
	 * Each accessor pair only reads and writes its own field, with no side effects, so the order
	 * of calls does not matter.
	 */
	public String getMydeliverycount() {
		return mydeliverycount;
	}

	public void setMydeliverycount(String mydeliverycount) {
		this.mydeliverycount = mydeliverycount;
	}

	public String getMalltmpordercount() {
		return malltmpordercount;
	}

	public void setMalltmpordercount(String malltmpordercount) {
		this.malltmpordercount = malltmpordercount;
	}

	public String getMallproblematiccount() {
		return mallproblematiccount;
	}

	public void setMallproblematiccount(String mallproblematiccount) {
		this.mallproblematiccount = mallproblematiccount;
	}

	public String getMallarrivedcount() {
		return mallarrivedcount;
	}

	public void setMallarrivedcount(String mallarrivedcount) {
		this.mallarrivedcount = mallarrivedcount;
	}

	public String getCompletedcount() {
		return completedcount;
	}

	public void setCompletedcount(String completedcount) {
		this.completedcount = completedcount;
	}

	public String getTmpordercount()
	{
		return tmpordercount;
	}

	public void setTmpordercount(String tmpordercount)
	{
		this.tmpordercount = tmpordercount;
	}

	public String getProblematiccount()
	{
		return problematiccount;
	}

	public void setProblematiccount(String problematiccount)
	{
		this.problematiccount = problematiccount;
	}

	public String getArrivedcount()
	{
		return arrivedcount;
	}

	public void setArrivedcount(String arrivedcount)
	{
		this.arrivedcount = arrivedcount;
	}

	public String getExchangingcount()
	{
		return exchangingcount;
	}

	public void setExchangingcount(String exchangingcount)
	{
		this.exchangingcount = exchangingcount;
	}

	public String getSendtosgcount()
	{
		return sendtosgcount;
	}

	public void setSendtosgcount(String sendtosgcount)
	{
		this.sendtosgcount = sendtosgcount;
	}

	public String getArrivedsgcount()
	{
		return arrivedsgcount;
	}

	public void setArrivedsgcount(String arrivedsgcount)
	{
		this.arrivedsgcount = arrivedsgcount;
	}

	public String getTmpdeliverycount()
	{
		return tmpdeliverycount;
	}

	public void setTmpdeliverycount(String tmpdeliverycount)
	{
		this.tmpdeliverycount = tmpdeliverycount;
	}

	public String getCollectioncount()
	{
		return collectioncount;
	}

	public void setCollectioncount(String collectioncount)
	{
		this.collectioncount = collectioncount;
	}
}
