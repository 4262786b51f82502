/*
 * Base bean with id, title and logo strings, filled by Gson from the server's JSON.
 */
package tsou.lib.base;

public class TsouBean {
	protected String id;
	protected String title;
	protected String logo;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
